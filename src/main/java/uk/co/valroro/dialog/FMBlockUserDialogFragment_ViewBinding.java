/*
 * Connects the block dialog's fields to the views of its inflated layout and sends button clicks
 * to the fragment's click methods. The constructor looks up each required view by id and casts it
 * to the field's type. It keeps the two button views so unbind can remove their listeners. unbind
 * clears every field and listener and can only succeed once.
 */
package uk.co.valroro.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uk.co.valroro.rollingstones.R;

public class FMBlockUserDialogFragment_ViewBinding implements Unbinder {
  private FMBlockUserDialogFragment target;
  private View viewButton1;
  private View viewButton2;

  public FMBlockUserDialogFragment_ViewBinding(final FMBlockUserDialogFragment fragment, View view) {
    this.target = fragment;
    View view1;
    // findRequiredView fails with this description if the id is missing, so the layout must
    // contain every id looked up here.
    view1 = Utils.findRequiredView(view, R.id.button1, "field 'buttonCancel' and method 'onClickButtonCancel'");
    viewButton1 = view1;
    fragment.buttonCancel = Utils.castView(view1, R.id.button1, "field 'buttonCancel'", Button.class);
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClickButtonCancel();
      }
    });
    view1 = Utils.findRequiredView(view, R.id.button2, "field 'buttonBlock' and method 'onClickButtonBlock'");
    viewButton2 = view1;
    fragment.buttonBlock = Utils.castView(view1, R.id.button2, "field 'buttonBlock'", Button.class);
    // DebouncingOnClickListener ignores a click that comes straight after another, so a quick
    // double tap does not send the block request twice.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClickButtonBlock();
      }
    });
    fragment.title = Utils.findRequiredViewAsType(view, com.facebook.stetho.R.id.alertTitle, "field 'title'", TextView.class);
    fragment.description = Utils.findRequiredViewAsType(view, R.id.message, "field 'description'", TextView.class);
    fragment.icon = Utils.findRequiredViewAsType(view, butterknife.R.id.icon, "field 'icon'", ImageView.class);
    fragment.viewSwitcher = Utils.findRequiredViewAsType(view, R.id.viewSwitcher, "field 'viewSwitcher'", ViewSwitcher.class);
  }

  @Override
  public void unbind() {
    FMBlockUserDialogFragment target = this.target;
    // target is cleared on the first unbind, so a second call fails here instead of touching the
    // fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonCancel = null;
    target.buttonBlock = null;
    target.title = null;
    target.description = null;
    target.icon = null;
    target.viewSwitcher = null;

    // The stored button views are needed here because the fragment's button fields were already
    // set to null above.
    viewButton1.setOnClickListener(null);
    viewButton1 = null;
    viewButton2.setOnClickListener(null);
    viewButton2 = null;
  }
}
