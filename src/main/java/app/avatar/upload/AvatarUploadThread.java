/*
 * Runs an avatar upload on its own thread: run fetches S3 upload parameters through api, gives
 * avatarBitmap and fileName to an S3ImageUploader, and reacts to the progress codes the uploader
 * reports. On code 4 it registers the uploaded name as the avatar through api and then reports
 * success. The codes grouped as failures report an error. api must be set before start, which
 * AvatarUploadThreadInjector does; fileName, avatarBitmap and listener are public fields the
 * caller fills in first.
 */
package app.avatar.upload;

import android.graphics.Bitmap;

import com.amazonaws.event.ProgressEvent;
import com.amazonaws.event.ProgressListener;

import uk.co.valroro.logging.Logger;
import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.request.CreateAvatarRequest;
import uk.co.valroro.api.service.S3ImageUploader;
import uk.co.valroro.model.s3.S3UploadParameters;

public class AvatarUploadThread extends Thread {

    public String fileName;

    public Bitmap avatarBitmap;

    /**
     * Optional. Every callback site checks it for null and reads it when the event arrives, so a
     * listener set after start still gets later callbacks.
     */
    public UploadListener listener;

    public DiscipleApi api;

    public interface UploadListener {
        void onSuccess();

        void onError();
    }

    @Override
    public void run() {

        try {
            // An exception thrown here, by the uploader constructor, or by the upload call itself
            // goes to the catch below and is reported through onError.
            final S3UploadParameters params = api.retrieveUploadParameters("");

            final S3ImageUploader uploader = new S3ImageUploader(avatarBitmap, fileName);
            uploader.upload(new ProgressListener() {
                @Override
                public void progressChanged(ProgressEvent progressEvent) {

                    Logger.debug("progresschanged");

                    // Codes not listed in the switch fall through with no effect, just like 1, 2,
                    // 1024 and 2048.
                    switch (progressEvent.getEventCode()) {

                        // upload finished: register the uploaded file as the avatar
                        case 4:
                            Logger.debug("fileurl: " + uploader.getName());
                            CreateAvatarRequest data = new CreateAvatarRequest(uploader.getName());
                            // The avatar is registered before onSuccess runs, so if this call
                            // throws, the listener never hears of success.
                            api.createAvatarRequest(data);
                            if (getListener(AvatarUploadThread.this) != null) {
                                getListener(AvatarUploadThread.this).onSuccess();
                            }
                            Logger.info("Image uploaded");
                            break;
                        case 1:
                        case 2:
                            break;
                        // codes reported as an upload failure
                        case 8:
                        case 16:
                        case 32:
                        case 4096:
                            if (getListener(AvatarUploadThread.this) != null) {
                                getListener(AvatarUploadThread.this).onError();
                            }
                            break;
                        case 1024:
                        case 2048:
                            //  Nothing to do
                            break;
                    }
                }
            }, params);

        } catch (Exception e) {
            Logger.info("Exception getting S3UpoadParams: " + e.getMessage());
            if (listener != null) {
                listener.onError();
            }
        }
    }

    public static UploadListener getListener(AvatarUploadThread thread) {
        return thread.listener;
    }

}
