package uk.co.valroro.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;

import f.b.b;
import f.b.c;

import uk.co.valroro.rollingstones.R;

public class FMBlockUserDialogFragment_ViewBinding implements Unbinder {
  public FMBlockUserDialogFragment_ViewBinding(final FMBlockUserDialogFragment fragment, View view) {
    View view1;
    // button1 is Cancel and button2 is Block. Swapping the ids swaps both the labels set in
    // onCreateDialog and the actions.
    view1 = c.a(view, R.id.button1, "field 'buttonCancel' and method 'onClickButtonCancel'");
    fragment.buttonCancel = c.a(view1, R.id.button1, "field 'buttonCancel'", Button.class);
    view1.setOnClickListener(new b() {
      @Override
      public void a(View v) {
        fragment.onClickButtonCancel();
      }
    });
    view1 = c.a(view, R.id.button2, "field 'buttonBlock' and method 'onClickButtonBlock'");
    fragment.buttonBlock = c.a(view1, R.id.button2, "field 'buttonBlock'", Button.class);
    view1.setOnClickListener(new b() {
      @Override
      public void a(View v) {
        fragment.onClickButtonBlock();
      }
    });
    // The title and icon ids come from library R classes rather than the app's R. The inflated
    // layout must still use those ids.
    fragment.title = c.c(view, com.facebook.stetho.R.id.alertTitle, "field 'title'", TextView.class);
    fragment.description = c.c(view, R.id.message, "field 'description'", TextView.class);
    fragment.icon = c.c(view, butterknife.R.id.icon, "field 'icon'", ImageView.class);
    fragment.viewSwitcher = c.c(view, R.id.viewSwitcher, "field 'viewSwitcher'", ViewSwitcher.class);
  }
}
