/*
 * Gives S3Uploader a video file read from disk as it is: the length comes from the file, the type
 * from its extension, and each openContent call opens a new stream. The uploaded key is added to
 * post and comment requests as a video.
 */
package uk.co.valroro.api.service;

import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Locale;

import uk.co.valroro.api.request.CreateCommentRequest;
import uk.co.valroro.api.request.CreatePostRequest;

/**
 * Uploads a video file as it is.
 */
public class S3VideoUploader extends S3Uploader {

    public final File file;

    public S3VideoUploader(File file) {
        super(file.getName());
        this.file = file;
    }

    @Override
    public long getContentLength() {
        return file.length();
    }

    /**
     * Taken from the file's extension; a file without a known video extension is sent as MP4.
     */
    @Override
    public String getContentType() {
        String fileName = file.getName();
        // Text after the last dot, lower-cased, e.g. clip.MOV gives mov; a name with no dot has
        // lastIndexOf -1, so the whole name is taken.
        String extension = fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        return type != null && type.startsWith("video/") ? type : "video/mp4";
    }

    @Override
    public InputStream openContent() throws FileNotFoundException {
        return new FileInputStream(file);
    }

    @Override
    public void addMediaTo(CreatePostRequest request) {
        request.addVideo(getName());
    }

    @Override
    public void addMediaTo(CreateCommentRequest request) {
        request.addVideo(getName());
    }
}
