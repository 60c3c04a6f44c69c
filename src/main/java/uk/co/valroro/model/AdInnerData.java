package uk.co.valroro.model;

/**
 * One rendition of an ad video.
 */
public class AdInnerData {

    public String url;

    public String getUrl() {
        return url;
    }
}
