/*
 * Connects MusicServiceInfoFragment's close view to onClose with a debounced click listener;
 * unbind removes the listener and drops both references.
 */
package uk.co.valroro.fragment;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uk.co.valroro.rollingstones.R;

public class MusicServiceInfoFragment_ViewBinding implements Unbinder {
  private MusicServiceInfoFragment target;
  private View viewClose;

  public MusicServiceInfoFragment_ViewBinding(MusicServiceInfoFragment target, View source) {
    this.target = target;
    // The lookup throws if the layout has no close id.
    viewClose = Utils.findRequiredView(source, R.id.close, "method 'onClose'");
    viewClose.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClose();
      }
    });
  }

  @Override
  public void unbind() {
    MusicServiceInfoFragment target = this.target;
    // Calling unbind twice throws instead of silently passing, because target is nulled on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
