/*
 * Gson sends the public fields under their SerializedName keys. Text, group, take-over flag, media
 * type and tags are fixed by the constructor, while gifs, images, videos and the link are added
 * afterwards through the add methods and the setter before the request is sent.
 */
package uk.co.valroro.api.request;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The body of a new post. The options are copied when the request is built, so changing them
 * afterwards does not change the request.
 */
public class CreatePostRequest {

    @SerializedName("text")
    public final String text;
    @SerializedName("group_key")
    public final String groupKey;
    @SerializedName("take_over")
    public final boolean takeOver;
    @SerializedName("media_type")
    public final String mediaType;
    @SerializedName("tag_ids")
    public final List<Long> tagIds;
    @SerializedName("giphy_gif_ids")
    public final List<String> giphyGifIds = new ArrayList<>();
    @SerializedName("image_keys")
    public final List<String> imageKeys = new ArrayList<>();
    @SerializedName("video_keys")
    public final List<String> videoKeys = new ArrayList<>();
    /**
     * Not final, unlike the other fields, so it stays null until setExternalLinkUrl is called.
     */
    @SerializedName("external_link_url")
    public String externalLinkUrl;

    /**
     * A null tag list is sent as no tags.
     */
    public CreatePostRequest(String text, PostRequestOptions options, List<Long> tagIds) {
        this.text = text;
        this.groupKey = options.getGroupKey();
        this.takeOver = options.isTakeOver();
        // The enum name is lowered with Locale.ROOT so every device locale gives the same string,
        // and a null media type stays null.
        this.mediaType = options.getMediaType() == null ? null : options.getMediaType().name().toLowerCase(Locale.ROOT);
        // The list is copied, so later changes to the caller's list do not reach the request, and
        // a null list becomes an empty one.
        this.tagIds = tagIds == null ? new ArrayList<Long>() : new ArrayList<>(tagIds);
    }

    /**
     * Null gif ids are skipped, but addImage and addVideo add every key they are given, null
     * included.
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
