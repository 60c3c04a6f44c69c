/*
 * Holds one flag per notification kind, telling whether that kind is blocked, and Gson maps each
 * flag to a slash-separated JSON key. Each flag defaults to false, so a kind missing from the JSON
 * counts as not blocked. The getters and setters only read and write the public fields.
 */
package uk.co.valroro.model;

import com.google.gson.annotations.SerializedName;

public class NotificationBlocks {

    /**
     * These keys contain slashes, so SerializedName spells out each exact JSON name, since no
     * field-naming policy could derive it from the Java field name.
     */
    @SerializedName(value = "artist_post/new")
    public boolean newArtistPostBlocked;

    @SerializedName(value = "livestream/start")
    public boolean livestreamStartBlocked;

    @SerializedName(value = "conversation/new_message")
    public boolean newMessageInConversationBlocked;

    @SerializedName(value = "friendship/request")
    public boolean newFriendshipRequestBlocked;

    @SerializedName(value = "user_post/new_comment")
    public boolean newCommentInUserPostBlocked;

    @SerializedName(value = "user_post/friend_comment")
    public boolean newFriendCommentInUserPostBlocked;

    @SerializedName(value = "mention/new")
    public boolean newMentionBlocked;

    public boolean isLivestreamStartBlocked() {
        return livestreamStartBlocked;
    }

    public boolean isNewArtistPostBlocked() {
        return newArtistPostBlocked;
    }

    public boolean isNewCommentInUserPostBlocked() {
        return newCommentInUserPostBlocked;
    }

    public boolean isNewFriendCommentInUserPostBlocked() {
        return newFriendCommentInUserPostBlocked;
    }

    public boolean isNewFriendshipRequestBlocked() {
        return newFriendshipRequestBlocked;
    }

    public boolean isNewMentionBlocked() {
        return newMentionBlocked;
    }

    public boolean isNewMessageInConversationBlocked() {
        return newMessageInConversationBlocked;
    }

    /**
     * Each setter changes only the flag on this object; none of them sends the new value anywhere.
     */
    public void setLivestreamStartBlocked(boolean livestreamStartBlocked) {
        this.livestreamStartBlocked = livestreamStartBlocked;
    }

    public void setNewArtistPostBlocked(boolean newArtistPostBlocked) {
        this.newArtistPostBlocked = newArtistPostBlocked;
    }

    public void setNewCommentInUserPostBlocked(boolean newCommentInUserPostBlocked) {
        this.newCommentInUserPostBlocked = newCommentInUserPostBlocked;
    }

    public void setNewFriendCommentInUserPostBlocked(boolean newFriendCommentInUserPostBlocked) {
        this.newFriendCommentInUserPostBlocked = newFriendCommentInUserPostBlocked;
    }

    public void setNewFriendshipRequestBlocked(boolean newFriendshipRequestBlocked) {
        this.newFriendshipRequestBlocked = newFriendshipRequestBlocked;
    }

    public void setNewMentionBlocked(boolean newMentionBlocked) {
        this.newMentionBlocked = newMentionBlocked;
    }

    public void setNewMessageInConversationBlocked(boolean newMessageInConversationBlocked) {
        this.newMessageInConversationBlocked = newMessageInConversationBlocked;
    }
}
