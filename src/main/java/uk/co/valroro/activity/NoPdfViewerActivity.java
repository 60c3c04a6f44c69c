/*
 * Shows a dialog as soon as it is created, with no layout of its own. The dialog offers to open
 * the store page of a PDF viewer app or to cancel. Either button finishes the activity, so the
 * screen lives only as long as the dialog.
 */
package uk.co.valroro.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import app.di.BaseActionBarActivity;

import uk.co.valroro.rollingstones.R;

public class NoPdfViewerActivity extends BaseActionBarActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showNoPdfDialog(this);
    }

    public void showNoPdfDialog(Context context) {
        new AlertDialog.Builder(context)
                .setTitle("No PDF Viewer App")
                .setMessage("You don't have an app to view PDF files on your device but you can install the Google PDF Viewer to access this content")
                .setPositiveButton("Download", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The store intent is started before finish, so leaving the store does not
                        // return to this empty activity.
                        openStoreListing("com.google.android.apps.pdfviewer");
                        finish();
                    }
                })
                .setNegativeButton(R.string.cancel_button, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .show();
    }

    public final void openStoreListing(String packageName) {
        try {
            // Tries the market: scheme first. If no app handles it, ActivityNotFoundException
            // triggers the web store URL for the same package id.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
