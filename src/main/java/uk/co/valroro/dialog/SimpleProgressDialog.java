package uk.co.valroro.dialog;

import android.widget.ProgressBar;

import androidx.fragment.app.DialogFragment;

/**
 * A very simple progress dialog box.
 */
public class SimpleProgressDialog extends DialogFragment {

    /**
     * Assigned by SimpleProgressDialog_ViewBinding from dialog_progressbar, so it is unset before
     * binding.
     */
    public ProgressBar progressBar;

}
