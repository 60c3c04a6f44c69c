/*
 * Looks up the progress bar in a dialog layout by id and assigns it to SimpleProgressDialog's
 * progressBar field; unbind clears that field. A missing view fails at bind time, and a second
 * unbind throws.
 */
package uk.co.valroro.dialog;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import uk.co.valroro.rollingstones.R;

public class SimpleProgressDialog_ViewBinding implements Unbinder {
  private SimpleProgressDialog target;

  public SimpleProgressDialog_ViewBinding(SimpleProgressDialog target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.dialog_progressbar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    SimpleProgressDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
  }
}
