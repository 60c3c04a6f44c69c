package uk.co.valroro.model

/**
 * A sticker together with the pack it belongs to, as the sticker browser hands it out.
 */
class StickerInPack(val sticker: Sticker, val stickerPack: StickerPack)
