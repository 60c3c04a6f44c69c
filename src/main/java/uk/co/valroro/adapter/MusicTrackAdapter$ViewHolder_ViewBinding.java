package uk.co.valroro.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import uk.co.valroro.rollingstones.R;

/**
 * ButterKnife.bind finds this class from the holder's class name. Each id must exist in the layout
 * being bound as a TextView, or binding throws.
 */
public class MusicTrackAdapter$ViewHolder_ViewBinding implements Unbinder {
  public MusicTrackAdapter$ViewHolder_ViewBinding(MusicTrackAdapter.ViewHolder holder, View view) {
    holder.trackTitle = Utils.findRequiredViewAsType(view, R.id.track_name, "field 'trackTitle'", TextView.class);
    holder.trackSubtitle = Utils.findRequiredViewAsType(view, R.id.track_details, "field 'trackSubtitle'", TextView.class);
    holder.trackIndex = Utils.findRequiredViewAsType(view, R.id.track_position, "field 'trackIndex'", TextView.class);
  }
}
