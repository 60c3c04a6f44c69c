/*
 * An indeterminate progress bar is the only content of an alert dialog with no title or buttons,
 * so it stays open until code dismisses it.
 */
package app.client.core.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

/**
 * A spinner shown while something loads; the user can't dismiss it.
 */
public class LoadingDialog extends BaseDialog {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a DialogFragment this also blocks back presses and outside taps.
        setCancelable(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireActivity())
                .setView(new ProgressBar(requireActivity()))
                .create();
    }
}
