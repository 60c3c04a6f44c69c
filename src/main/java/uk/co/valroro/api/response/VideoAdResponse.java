package uk.co.valroro.api.response;

import com.google.gson.annotations.SerializedName;

/**
 * The ad to play before a video; a null url means no ad.
 */
public class VideoAdResponse {

    @SerializedName("url")
    public String url;

    public String getUrl() {
        return url;
    }
}
