package uk.co.valroro.fragment;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uk.co.valroro.rollingstones.R;

public class MusicServiceChooserFragment_ViewBinding implements Unbinder {

  public MusicServiceChooserFragment_ViewBinding(MusicServiceChooserFragment target, View source) {
    // Both choices are debounced, so a double tap cannot save, notify or open the info dialog
    // twice.
    Utils.findRequiredView(source, R.id.choose_spotify, "method 'onChooseSpotify'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChooseSpotify();
      }
    });
    Utils.findRequiredView(source, R.id.choose_other, "method 'onChooseOther'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChooseOther();
      }
    });
  }
}
