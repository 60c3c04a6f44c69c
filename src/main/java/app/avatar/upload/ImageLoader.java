package app.avatar.upload;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.IOException;

import app.client.main.util.BitmapLoader;
import app.client.main.util.FilePathResolver;
import app.datastore.ContactsApi;
import app.navigation.PermissionRequester;
import app.ui.common.RequestCode;
import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.logging.Logger;
import uk.co.valroro.model.Configuration;

/**
 * Uploads the picture the user picked as the new avatar. The pick is started under
 * RequestCode.CHANGE_AVATAR once the storage permission was granted (see PermissionRequester);
 * its result reaches the activity in front, which hands it here. The upload runs on a thread of its
 * own, so it goes on when the user leaves the screen. Between start and stop the loader knows the
 * activity in front.
 */
public class ImageLoader {

    public DiscipleApi api;

    public PermissionRequester permissionRequester;

    public ContactsApi contactsApi;

    private Activity activity;

    private boolean enabled = true;

    public void start(Activity activity, Configuration configuration) {
        this.activity = activity;
    }

    public void stop() {
        activity = null;
    }

    /**
     * A disabled loader ignores the pictures picked.
     */
    public void enable(boolean enabled) {
        this.enabled = enabled;
    }

    public void setup(Activity activity, Configuration configuration) {
        start(activity, configuration);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != RequestCode.CHANGE_AVATAR.ordinal() || resultCode != Activity.RESULT_OK
                || data == null || data.getData() == null || activity == null || !enabled) {
            return;
        }
        String path = FilePathResolver.INSTANCE.getRealPath(activity, data.getData());
        Bitmap bitmap;
        try {
            bitmap = BitmapLoader.INSTANCE.load(activity, Uri.fromFile(new File(path)));
        } catch (IOException e) {
            Logger.error("Avatar not readable", e);
            return;
        }
        AvatarUploadThread upload = new AvatarUploadThread();
        upload.api = api;
        upload.avatarBitmap = bitmap;
        upload.fileName = new File(path).getName();
        upload.listener = new AvatarUploadThread.UploadListener() {
            @Override
            public void onSuccess() {
                // The avatar was sent to the server, which counts as its latest access.
                contactsApi.resetAccessTime();
            }

            @Override
            public void onError() {
                Logger.error("Avatar upload failed");
            }
        };
        upload.start();
    }
}
