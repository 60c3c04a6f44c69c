package app.helper.alert;

import android.app.Activity;

import uk.co.valroro.helpers.AlertHelper;

/**
 * Tells the user what went wrong, in an alert with a title and a message.
 */
public final class ErrorAlert {

    private ErrorAlert() {
    }

    public static void show(Activity activity, String title, String message) {
        AlertHelper.INSTANCE.show(activity, title, message);
    }
}
