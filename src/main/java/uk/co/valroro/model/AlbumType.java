package uk.co.valroro.model;

/**
 * A section of the music archive; the value is what the API expects as album_type.
 */
public enum AlbumType {
    ALBUM("album"),
    SINGLE("single");

    public final String value;

    AlbumType(String value) {
        this.value = value;
    }
}
