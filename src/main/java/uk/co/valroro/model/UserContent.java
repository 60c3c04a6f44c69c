package uk.co.valroro.model;

import android.graphics.Bitmap;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.network.error.MediaType;

/**
 * Content a user published: its text, author, media and the mentions, hashtags and links found in
 * the text. mediaType is the API's value ("image", "video", "gif", "audio" or "text").
 */
public abstract class UserContent {

    public long id;
    public User author;
    public String content;
    public DateTime publishedAt;
    public String mediaType;
    public List<PostImage> images = new ArrayList<>();
    public List<PostVideo> videos = new ArrayList<>();
    public List<WallGif> gifs = new ArrayList<>();
    public List<ExternalLink> externalLinks = new ArrayList<>();
    public transient List<Mention> mentions = new ArrayList<>();
    public transient List<Hashtag> hashtags = new ArrayList<>();
    /**
     * The picture or video thumbnail this device just uploaded, kept for showing the new content
     * before its remote images load. It is never sent or stored.
     */
    public transient Bitmap localBitmap;

    public enum Type {
        TEXT, IMAGE, VIDEO, AUDIO, GIF
    }

    public abstract DateTime getPublishedAt();

    public long getId() {
        return id;
    }

    /**
     * An unknown or missing media type counts as text.
     */
    public Type getType() {
        if (mediaType == null) {
            return Type.TEXT;
        }
        for (Type type : Type.values()) {
            if (type.name().equals(mediaType.toUpperCase(Locale.ROOT))) {
                return type;
            }
        }
        return Type.TEXT;
    }

    /**
     * The media type reported to analytics. Content whose media is still uploading is reported
     * by the type it was created with, like any other.
     */
    public MediaType getTrackerMediaType(boolean mediaPending) {
        return MediaType.Companion.fromValue(mediaType);
    }

    /**
     * The first image, or null for content without images.
     */
    public PostImage getImage() {
        return images == null || images.isEmpty() ? null : images.get(0);
    }

    /**
     * The first video, or null for content without videos.
     */
    public PostVideo getVideo() {
        return videos == null || videos.isEmpty() ? null : videos.get(0);
    }

    /**
     * Width over height of the first image; content without images counts as square.
     */
    public float getAspectRatio() {
        PostImage image = getImage();
        return image == null ? 1 : image.getVersions().getAspectRatio();
    }

    public Bitmap getLocalBitmap() {
        return localBitmap;
    }

    public void setLocalBitmap(Bitmap localBitmap) {
        this.localBitmap = localBitmap;
    }

    public List<Mention> getMentions() {
        return mentions;
    }

    public void setMentions(List<Mention> mentions) {
        this.mentions = mentions;
    }

    public List<Hashtag> getHashtags() {
        return hashtags;
    }

    public void setHashtags(List<Hashtag> hashtags) {
        this.hashtags = hashtags;
    }

    public List<ExternalLink> getExternalLinks() {
        return externalLinks;
    }

    public void setExternalLinks(List<ExternalLink> externalLinks) {
        this.externalLinks = externalLinks;
    }
}
