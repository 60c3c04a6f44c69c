package uk.co.valroro.api.service;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.model.AlbumType;
import uk.co.valroro.model.ArchiveItems;

/**
 * Loads the music albums of one section of the music archive, page by page.
 */
public class MusicAlbumsService extends UncachedService<ArchiveItems, AlbumType> {

    public DiscipleApi discipleApi;

    @Override
    public ArchiveItems doWork(AlbumType albumType) {
        ArchiveItems albums = discipleApi.getMusicAlbums(albumType.value);
        setMetaPagination(albums.getMeta());
        return albums;
    }
}
