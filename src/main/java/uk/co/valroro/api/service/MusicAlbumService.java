/*
 * Fetches one album through discipleApi by its numeric id and returns the response as is, without
 * recording any pagination meta.
 */
package uk.co.valroro.api.service;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.response.MusicAlbumResponse;

/**
 * Loads one music album by its id.
 */
public class MusicAlbumService extends UncachedService<MusicAlbumResponse, Long> {

    public DiscipleApi discipleApi;

    @Override
    public MusicAlbumResponse doWork(Long albumId) {
        return discipleApi.getMusicAlbum(albumId);
    }
}
