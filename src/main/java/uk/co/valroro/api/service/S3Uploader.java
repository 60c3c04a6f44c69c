package uk.co.valroro.api.service;

import android.os.Handler;
import android.os.Looper;

import com.amazonaws.DefaultRequest;
import com.amazonaws.Request;
import com.amazonaws.auth.AWS4Signer;
import com.amazonaws.auth.BasicSessionCredentials;
import com.amazonaws.event.ProgressEvent;
import com.amazonaws.event.ProgressListener;
import com.amazonaws.http.HttpMethodName;
import com.amazonaws.util.BinaryUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;

import uk.co.valroro.api.request.CreateCommentRequest;
import uk.co.valroro.api.request.CreatePostRequest;
import uk.co.valroro.logging.Logger;
import uk.co.valroro.model.s3.S3UploadParameters;

/**
 * Uploads one file to S3 with the temporary credentials of the upload parameters, as a signed
 * (AWS signature version 4) PUT of the object named by getName().
 * <p>
 * upload() returns at once; the transfer runs on a thread of its own. Progress is reported with
 * the event codes of {@link ProgressEvent}: STARTED, then code 0 with the bytes sent since the
 * last event, then COMPLETED or FAILED. Events reach the listener on the thread that called
 * upload() when that thread has a Looper (e.g. the main thread), otherwise on the transfer thread.
 */
public abstract class S3Uploader {

    public static final OkHttpClient client = new OkHttpClient();

    public final String name;

    /**
     * @param fileName the name of the local file; the object is named after it, behind a random
     *                 prefix so that uploads of files with the same name do not collide.
     */
    public S3Uploader(String fileName) {
        this.name = UUID.randomUUID() + "-" + fileName.replaceAll("[^A-Za-z0-9._-]", "_");
    }

    /**
     * The key the file is stored under in the bucket.
     */
    public String getName() {
        return name;
    }

    public abstract long getContentLength();

    public abstract String getContentType();

    /**
     * Opens the content anew; it is read once for its hash and once for the transfer.
     */
    public abstract InputStream openContent() throws IOException;

    /**
     * Names the uploaded file in the request as its image or video.
     */
    public abstract void addMediaTo(CreatePostRequest request);

    public abstract void addMediaTo(CreateCommentRequest request);

    public void upload(final ProgressListener listener, final S3UploadParameters parameters) {
        Looper looper = Looper.myLooper();
        final Handler handler = looper == null ? null : new Handler(looper);
        new Thread("S3Uploader " + name) {
            @Override
            public void run() {
                report(handler, listener, new ProgressEvent(ProgressEvent.STARTED_EVENT_CODE, 0));
                try {
                    transfer(handler, listener, parameters);
                    report(handler, listener, new ProgressEvent(ProgressEvent.COMPLETED_EVENT_CODE, 0));
                } catch (Exception e) {
                    Logger.error("S3 upload of " + name + " failed", e);
                    report(handler, listener, new ProgressEvent(ProgressEvent.FAILED_EVENT_CODE, 0));
                }
            }
        }.start();
    }

    public void transfer(final Handler handler, final ProgressListener listener, S3UploadParameters parameters) throws IOException {
        String contentHash = contentHash();

        DefaultRequest<Void> request = new DefaultRequest<>("Amazon S3");
        request.setHttpMethod(HttpMethodName.PUT);
        request.setEndpoint(URI.create(parameters.endpoint));
        request.setResourcePath(parameters.bucket + "/" + name);
        request.addHeader("Content-Type", getContentType());
        request.addHeader("x-amz-content-sha256", contentHash);
        S3Signer signer = new S3Signer(contentHash);
        signer.setServiceName("s3");
        signer.setRegionName(parameters.region);
        signer.sign(request, new BasicSessionCredentials(parameters.accessKeyId, parameters.secretAccessKey, parameters.sessionToken));

        okhttp3.Request.Builder builder = new okhttp3.Request.Builder()
                .url(parameters.endpoint.replaceAll("/+$", "") + "/" + parameters.bucket + "/" + name)
                .put(new RequestBody() {
                    @Override
                    public MediaType contentType() {
                        return MediaType.parse(getContentType());
                    }

                    @Override
                    public long contentLength() {
                        return getContentLength();
                    }

                    @Override
                    public void writeTo(BufferedSink sink) throws IOException {
                        byte[] buffer = new byte[64 * 1024];
                        try (InputStream content = openContent()) {
                            int read;
                            while ((read = content.read(buffer)) != -1) {
                                sink.write(buffer, 0, read);
                                report(handler, listener, new ProgressEvent(read));
                            }
                        }
                    }
                });
        // OkHttp sets Host itself, to the same value the signature covers.
        for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
            if (!"Host".equalsIgnoreCase(header.getKey())) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        try (Response response = client.newCall(builder.build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("S3 answered " + response.code() + " " + response.message());
            }
        }
    }

    public String contentHash() throws IOException {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        byte[] buffer = new byte[64 * 1024];
        try (InputStream content = openContent()) {
            int read;
            while ((read = content.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
        }
        return BinaryUtils.toHex(digest.digest());
    }

    public static void report(Handler handler, final ProgressListener listener, final ProgressEvent event) {
        if (handler == null) {
            listener.progressChanged(event);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.progressChanged(event);
                }
            });
        }
    }

    /**
     * S3 signs the hash of the payload given in x-amz-content-sha256, which is worked out before
     * the request is built, so the content is not read by the signer.
     */
    public static class S3Signer extends AWS4Signer {

        public final String contentHash;

        public S3Signer(String contentHash) {
            super(false);
            this.contentHash = contentHash;
        }

        @Override
        protected String calculateContentHash(Request<?> request) {
            return contentHash;
        }
    }
}
