package app.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import butterknife.ButterKnife;

public abstract class BaseDialogFragment<T> extends e.l.d.b {
    public View contentView;
    public s.i.b<T> callback;

    @Override
    public Dialog a(Bundle savedInstanceState) {
        // Inflated with no parent, so layout params on the root of the layout resource are not
        // applied.
        contentView = getActivity().getLayoutInflater().inflate(getLayoutResId(), null);

        Dialog dialog = new Dialog(getActivity()) {
            @Override
            public void onBackPressed() {
                // Back dismisses the dialog directly.
                dismiss();
            }
        };

        // The no-title feature must be requested before setContentView, because Android rejects
        // feature requests once content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(contentView);

        ButterKnife.a(this, contentView);

        return dialog;
    }

    public abstract int getLayoutResId();

    public void setCallback(s.i.b<T> callback) {
        this.callback = callback;
    }

    public void notifyResult(T value) {
        // With no callback set, the result is dropped without error.
        if (callback != null) {
            callback.call(value);
        }
    }

    public void show(e.l.d.c activity) {
        e.l.d.p_2 ft = activity.o().beginTransaction();
        // The fragment is added with an empty tag, so it cannot be found later by a meaningful
        // tag.
        ft.a(this, "");
        ft.a();
    }
}
