package uk.co.valroro.api.service;

import android.graphics.Bitmap;

import rx.subjects.PublishSubject;

import app.avatar.upload.AvatarUploadThread;
import app.rx.relay.BaseRelay;

import uk.co.valroro.api.DiscipleApi;

/**
 * Uploads a new avatar for the user and makes it the user's avatar, on a thread of its own.
 * Subscribers follow the upload through its statuses.
 */
public class AvatarUploadService extends BaseRelay<AvatarUploadService.AvatarUploadStatus> {

    public DiscipleApi discipleApi;

    public AvatarUploadService() {
        subject = PublishSubject.create();
    }

    public void update(AvatarUploadParams params) {
        onNext(AvatarUploadStatus.UPLOADING);
        AvatarUploadThread thread = new AvatarUploadThread();
        thread.api = discipleApi;
        thread.avatarBitmap = params.bitmap;
        thread.fileName = params.path;
        thread.listener = new AvatarUploadThread.UploadListener() {
            @Override
            public void onSuccess() {
                onNext(AvatarUploadStatus.UPLOADED);
            }

            @Override
            public void onError() {
                onNext(AvatarUploadStatus.FAILED);
            }
        };
        thread.start();
    }

    /**
     * The picked image, already scaled, and the path of the file it came from.
     */
    public static class AvatarUploadParams {

        public final Bitmap bitmap;
        public final String path;

        public AvatarUploadParams(Bitmap bitmap, String path) {
            this.bitmap = bitmap;
            this.path = path;
        }
    }

    public enum AvatarUploadStatus {
        UPLOADING, UPLOADED, FAILED
    }
}
