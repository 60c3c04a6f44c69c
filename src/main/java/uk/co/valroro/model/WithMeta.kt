package uk.co.valroro.model

/**
 * A list response that carries its pagination block.
 */
interface WithMeta {
    val meta: MetaPagination
}
