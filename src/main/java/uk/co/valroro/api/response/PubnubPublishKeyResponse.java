package uk.co.valroro.api.response;

import com.google.gson.annotations.SerializedName;

/**
 * The key a streaming user publishes live chat messages with. Null when the user has none.
 */
public class PubnubPublishKeyResponse {

    @SerializedName("pubnub_publish_key")
    public String pubnubPublishKey;

    public String getPubnubPublishKey() {
        return pubnubPublishKey;
    }
}
