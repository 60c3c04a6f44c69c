package uk.co.valroro.api.response;

import com.google.gson.annotations.SerializedName;

import uk.co.valroro.model.Post;

public class PostResponse {

    /**
     * Null when the response carries no post.
     */
    @SerializedName("post")
    public Post post;

    public Post getPost() {
        return post;
    }
}
