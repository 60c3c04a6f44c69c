package uk.co.valroro.api.response;

import com.google.gson.annotations.SerializedName;

/**
 * A public link to a post, for sharing outside the app.
 */
public class PostShareLinkResponse {

    @SerializedName("url")
    public String url;

    public String getUrl() {
        return url;
    }
}
