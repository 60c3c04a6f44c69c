package uk.co.valroro.api.response;

import com.google.gson.annotations.SerializedName;

import uk.co.valroro.model.Post;

/**
 * The created post, or, for a comment, the created comment; the other one is null.
 */
public class CreatePostResponse {

    @SerializedName("post")
    public Post post;

    @SerializedName("comment")
    public Post comment;

    public Post getPost() {
        return post;
    }

    public Post getComment() {
        return comment;
    }
}
