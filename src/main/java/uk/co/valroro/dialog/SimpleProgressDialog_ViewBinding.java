package uk.co.valroro.dialog;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import uk.co.valroro.rollingstones.R;

public class SimpleProgressDialog_ViewBinding implements Unbinder {
  public SimpleProgressDialog_ViewBinding(SimpleProgressDialog target, View source) {
    // The id dialog_progressbar fills progressBar, the only view this dialog binds.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.dialog_progressbar, "field 'progressBar'", ProgressBar.class);
  }
}
