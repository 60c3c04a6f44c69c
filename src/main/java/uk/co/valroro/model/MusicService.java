package uk.co.valroro.model;

/**
 * The streaming service the user listens with. The name is what the settings store.
 */
public enum MusicService {
    SPOTIFY("spotify"),
    APPLE_MUSIC("apple_music"),
    OTHER("other");

    public final String name;

    MusicService(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
