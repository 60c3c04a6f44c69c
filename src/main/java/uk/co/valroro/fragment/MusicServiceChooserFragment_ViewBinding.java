/*
 * Connects MusicServiceChooserFragment's two choice views to its handlers: debounced clicks on the
 * Spotify option call onChooseSpotify and on the other option call onChooseOther. Both views are
 * required, so a layout missing either id fails at bind time.
 */
package uk.co.valroro.fragment;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uk.co.valroro.rollingstones.R;

public class MusicServiceChooserFragment_ViewBinding implements Unbinder {
  private MusicServiceChooserFragment target;
  private View viewChooseSpotify;
  private View viewChooseOther;

  public MusicServiceChooserFragment_ViewBinding(MusicServiceChooserFragment target, View source) {
    this.target = target;
    viewChooseSpotify = Utils.findRequiredView(source, R.id.choose_spotify, "method 'onChooseSpotify'");
    viewChooseSpotify.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChooseSpotify();
      }
    });
    viewChooseOther = Utils.findRequiredView(source, R.id.choose_other, "method 'onChooseOther'");
    viewChooseOther.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChooseOther();
      }
    });
  }

  @Override
  public void unbind() {
    MusicServiceChooserFragment target = this.target;
    // A second unbind throws, since the target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listeners stops a late click from calling into the fragment after unbind.
    viewChooseSpotify.setOnClickListener(null);
    viewChooseSpotify = null;
    viewChooseOther.setOnClickListener(null);
    viewChooseOther = null;
  }
}
