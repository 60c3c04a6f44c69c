package uk.co.valroro.model;

/**
 * The image link of a post: where the image points to and whether it may be shared.
 */
public class ImageLink {

    public String url;
    public boolean shareable;

    public ImageLink(String url, boolean shareable) {
        this.url = url;
        this.shareable = shareable;
    }

    public static ImageLink fromCore(app.poll.model.ImageLink link) {
        return link == null ? null : new ImageLink(link.getUrl(), link.getShareable());
    }

    public String getUrl() {
        return url;
    }

    public boolean isShareable() {
        return shareable;
    }
}
