package uk.co.valroro.api;

import retrofit.http.GET;

import uk.co.valroro.model.StickerPackList;

/**
 * The stickers part of the legacy Retrofit 1 API.
 */
public interface StickersApi {
    @GET("/api/v1/sticker_packs")
    StickerPackList getStickerPacks();
}
