package uk.co.valroro.dialog;

import android.widget.ProgressBar;

import e.l.d.b;

/**
 * A very simple progress dialog box.
 */
public class SimpleProgressDialog extends b {

    /**
     * Assigned by SimpleProgressDialog_ViewBinding from dialog_progressbar, so it is unset before
     * binding.
     */
    public ProgressBar progressBar;

}
