package uk.co.valroro.api.service;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.model.ArchiveItems;

/**
 * Loads the tracks of a music album, page by page.
 */
public class MusicTracksService extends BaseService<ArchiveItems, Long> {

    public DiscipleApi discipleApi;

    @Override
    public ArchiveItems doWork(Long albumId) {
        ArchiveItems tracks = discipleApi.getMusicTracks(String.valueOf(albumId));
        setMetaPagination(tracks.getMeta());
        return tracks;
    }
}
