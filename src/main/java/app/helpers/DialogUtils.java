package app.helpers;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import app.navigation.PathUtils;
import uk.co.valroro.helpers.AlertHelper;

/**
 * What the post composer needs besides its own views: alerting the user, and reading the path of
 * media picked from a content provider.
 */
public final class DialogUtils {

    public static final DialogUtils dialogs = new DialogUtils();

    private DialogUtils() {
    }

    public void show(Activity activity, String title, String message) {
        AlertHelper.INSTANCE.show(activity, title, message);
    }

    /**
     * Content from a provider is copied into the app's cache, since providers hand out no paths.
     */
    public String getPath(Context context, Uri uri) {
        return PathUtils.resolver.resolve(context, uri);
    }
}
