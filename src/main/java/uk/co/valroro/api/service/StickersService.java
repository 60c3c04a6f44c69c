package uk.co.valroro.api.service;

import uk.co.valroro.api.StickersApi;
import uk.co.valroro.model.StickerPackList;

/**
 * Loads the sticker packs that can be used in comments.
 */
public class StickersService extends BaseService<StickerPackList, Void> {

    public StickersApi stickersApi;

    @Override
    public StickerPackList doWork(Void nothing) {
        return stickersApi.getStickerPacks();
    }
}
