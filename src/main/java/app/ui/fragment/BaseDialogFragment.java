/*
 * Builds a title-less dialog from a subclass-supplied layout, binds that layout's views onto the
 * fragment, and passes typed results to an optional callback. show adds the fragment in a
 * transaction, and the framework then calls onCreateDialog, which keeps the inflated view in
 * contentView.
 */
package app.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import rx.functions.Action1;

public abstract class BaseDialogFragment<T> extends DialogFragment {
    public View contentView;
    public Action1<T> callback;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        contentView = getActivity().getLayoutInflater().inflate(getLayoutResId(), null);

        // Inside this anonymous Dialog, dismiss() resolves to Dialog.dismiss, so Back closes the
        // window directly rather than going through DialogFragment.dismiss.
        Dialog dialog = new Dialog(getActivity()) {
            @Override
            public void onBackPressed() {
                dismiss();
            }
        };

        // Window features must be requested before content is set, so this call has to stay ahead
        // of setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(contentView);

        ButterKnife.bind(this, contentView);

        return dialog;
    }

    public abstract int getLayoutResId();

    /**
     * Drops the reference to the inflated content view. The dialog itself stays shown.
     */
    public void clearCachedViews() {
        contentView = null;
    }

    public void setCallback(Action1<T> callback) {
        this.callback = callback;
    }

    public void notifyResult(T value) {
        // With no callback set, the result is dropped.
        if (callback != null) {
            callback.call(value);
        }
    }

    public void show(FragmentActivity activity) {
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        ft.add(this, "");
        ft.commit();
    }
}
