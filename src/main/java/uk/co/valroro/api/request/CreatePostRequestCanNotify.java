package uk.co.valroro.api.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A post by a user who may notify followers; it also carries the notify choice of the options.
 */
public class CreatePostRequestCanNotify extends CreatePostRequest {

    @SerializedName("notify")
    public final boolean notify;

    public CreatePostRequestCanNotify(String text, PostRequestOptions options, List<Long> tagIds) {
        super(text, options, tagIds);
        this.notify = options.isNotify();
    }
}
