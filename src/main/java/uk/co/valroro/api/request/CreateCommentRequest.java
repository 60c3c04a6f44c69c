package uk.co.valroro.api.request;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.trackers.AnalyticsTracker.MediaType;

/**
 * The body of a new comment: its text, the kind of media attached, if any, and the attachments.
 */
public class CreateCommentRequest {

    @SerializedName("text")
    public final String text;
    @SerializedName("media_type")
    public final String mediaType;
    @SerializedName("giphy_gif_ids")
    public final List<String> giphyGifIds = new ArrayList<>();
    @SerializedName("image_keys")
    public final List<String> imageKeys = new ArrayList<>();
    @SerializedName("video_keys")
    public final List<String> videoKeys = new ArrayList<>();
    @SerializedName("external_link_url")
    public String externalLinkUrl;
    @SerializedName("mentioned_user_ids")
    public final List<Long> mentionedUserIds = new ArrayList<>();

    /**
     * A null media type means the comment carries text only; it is sent in lower case, e.g.
     * "photo".
     */
    public CreateCommentRequest(String text, MediaType mediaType) {
        this.text = text;
        this.mediaType = mediaType == null ? null : mediaType.name().toLowerCase(Locale.ROOT);
    }

    /**
     * A null id adds nothing.
     */
    public void addGiphyGif(String gifId) {
        if (gifId != null) {
            giphyGifIds.add(gifId);
        }
    }

    public void addImage(String key) {
        imageKeys.add(key);
    }

    public void addVideo(String key) {
        videoKeys.add(key);
    }

    public void setExternalLinkUrl(String externalLinkUrl) {
        this.externalLinkUrl = externalLinkUrl;
    }
}
