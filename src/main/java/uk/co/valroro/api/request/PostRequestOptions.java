package uk.co.valroro.api.request;

import java.io.Serializable;

import app.trackers.AnalyticsTracker.MediaType;

/**
 * How a new post is published: the group it goes to, whether it takes over the wall, whether
 * its followers are notified, and the kind of media attached.
 */
public class PostRequestOptions implements Serializable {

    public String groupKey;
    public boolean takeOver;
    public boolean notify;
    public MediaType mediaType;

    public PostRequestOptions(String groupKey, boolean takeOver, boolean notify, MediaType mediaType) {
        this.groupKey = groupKey;
        this.takeOver = takeOver;
        this.notify = notify;
        this.mediaType = mediaType;
    }

    public String getGroupKey() {
        return groupKey;
    }

    public boolean isTakeOver() {
        return takeOver;
    }

    public boolean isNotify() {
        return notify;
    }

    public MediaType getMediaType() {
        return mediaType;
    }

    public void setMediaType(MediaType mediaType) {
        this.mediaType = mediaType;
    }
}
