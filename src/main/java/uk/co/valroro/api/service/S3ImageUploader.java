package uk.co.valroro.api.service;

import android.graphics.Bitmap;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;

import uk.co.valroro.api.request.CreateCommentRequest;
import uk.co.valroro.api.request.CreatePostRequest;

/**
 * Uploads a bitmap as a JPEG image, named after the file it was picked from.
 */
public class S3ImageUploader extends S3Uploader {

    public final byte[] jpeg;

    /**
     * The bitmap is compressed here, once, so its length is known before the upload starts.
     */
    public S3ImageUploader(Bitmap bitmap, String path) {
        super(jpegName(path));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        jpeg = out.toByteArray();
    }

    /**
     * The file's name with a .jpg extension in place of its own, e.g. IMG_1.png becomes IMG_1.jpg.
     */
    public static String jpegName(String path) {
        String fileName = new File(path).getName();
        int dot = fileName.lastIndexOf('.');
        return (dot > 0 ? fileName.substring(0, dot) : fileName) + ".jpg";
    }

    @Override
    public long getContentLength() {
        return jpeg.length;
    }

    @Override
    public String getContentType() {
        return "image/jpeg";
    }

    @Override
    public InputStream openContent() {
        return new ByteArrayInputStream(jpeg);
    }

    @Override
    public void addMediaTo(CreatePostRequest request) {
        request.addImage(getName());
    }

    @Override
    public void addMediaTo(CreateCommentRequest request) {
        request.addImage(getName());
    }
}
