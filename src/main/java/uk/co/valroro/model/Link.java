/*
 * Wraps an optional ImageLink and converts it to and from the core ImageLink; a missing image
 * reads as a null url that is not shareable.
 */
package uk.co.valroro.model;

public class Link {

    public ImageLink image;

    public Link(ImageLink image) {

        this.image = image;
    }

    public static Link fromCore(app.poll.model.ImageLink link) {
        return link == null ? null : new Link(ImageLink.fromCore(link));
    }

    public String getUrl() {
        return image != null ? image.getUrl() : null;
    }

    public boolean isShareable() {
        return image != null && image.isShareable();
    }

    public app.poll.model.ImageLink toCore() {

        // A null image still gives a core link, with a null url and shareable set to false.
        return new app.poll.model.ImageLink(image != null ? image.url : null,
                image != null && image.shareable);
    }
}
