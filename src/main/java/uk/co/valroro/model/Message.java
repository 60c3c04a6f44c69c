/*
 * One message and its author; the author-derived getters return null instead of throwing when no
 * author is set, and getDisplayText turns null content into an empty string.
 */
package uk.co.valroro.model;

import org.joda.time.DateTime;

/**
 * One private message in a conversation.
 */
public class Message implements WithId {

    public long id;
    public String content;
    public DateTime createdAt;
    public Participant author;

    public Message() {
    }

    /**
     * The boxed id is unboxed into the primitive field, so it must not be null.
     */
    public Message(Long id, String content, DateTime createdAt, Participant author) {
        this.id = id;
        this.content = content;
        this.createdAt = createdAt;
        this.author = author;
    }

    @Override
    public long getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    /**
     * Returns createdAt; no separate update time is kept.
     */
    public DateTime getLastUpdated() {
        return createdAt;
    }

    public Participant getAuthor() {
        return author;
    }

    public String getAuthorAvatar() {
        return author == null ? null : author.getAvatar();
    }

    public String getDisplayName() {
        return author == null ? null : author.getDisplayName();
    }

    /**
     * The text shown for this message in the conversation list.
     */
    public String getDisplayText() {
        return content == null ? "" : content;
    }

    /**
     * True only when both sides exist and their ids match; a null user or author gives false.
     */
    public boolean isFrom(User user) {
        return user != null && author != null && author.getId() == user.getId();
    }
}
