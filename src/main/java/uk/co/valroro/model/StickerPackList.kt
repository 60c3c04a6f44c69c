package uk.co.valroro.model

/**
 * The sticker packs available to the user.
 */
class StickerPackList(val stickerPacks: List<StickerPack>)
