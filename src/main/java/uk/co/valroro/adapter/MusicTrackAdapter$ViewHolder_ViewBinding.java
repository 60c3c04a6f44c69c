/*
 * Binds the three text views of a music track row into a MusicTrackAdapter.ViewHolder and clears
 * them again. The constructor looks up each view by id in the row, and unbind nulls the same
 * fields.
 */
package uk.co.valroro.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import uk.co.valroro.rollingstones.R;

public class MusicTrackAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MusicTrackAdapter.ViewHolder target;

  public MusicTrackAdapter$ViewHolder_ViewBinding(MusicTrackAdapter.ViewHolder holder, View view) {
    this.target = holder;

    // Each lookup fails at construction if the row lacks the id or the view found is not a
    // TextView.
    holder.trackTitle = Utils.findRequiredViewAsType(view, R.id.track_name, "field 'trackTitle'", TextView.class);
    holder.trackSubtitle = Utils.findRequiredViewAsType(view, R.id.track_details, "field 'trackSubtitle'", TextView.class);
    holder.trackIndex = Utils.findRequiredViewAsType(view, R.id.track_position, "field 'trackIndex'", TextView.class);
  }

  @Override
  public void unbind() {
    MusicTrackAdapter.ViewHolder target = this.target;
    // Clearing target first means a second unbind call throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.trackTitle = null;
    target.trackSubtitle = null;
    target.trackIndex = null;
  }
}
