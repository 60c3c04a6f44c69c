package uk.co.valroro.model

import java.io.Serializable

/**
 * A set of stickers; a pack with a product name is sold in the store.
 */
class StickerPack(
        val id: Long,
        val name: String?,
        val productName: String?,
        val image: PostImage?,
        val stickers: List<Sticker> = emptyList()
) : Serializable
