package uk.co.valroro.fragment;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uk.co.valroro.rollingstones.R;

public class MusicServiceInfoFragment_ViewBinding implements Unbinder {

  public MusicServiceInfoFragment_ViewBinding(MusicServiceInfoFragment target, View source) {
    // Debounced, so repeated taps on close run onClose once.
    Utils.findRequiredView(source, R.id.close, "method 'onClose'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClose();
      }
    });
  }
}
