package uk.co.valroro.model

import uk.co.valroro.disciple.core.kernel.model.value.ImageFromApi

/**
 * A sticker that can be posted as a comment.
 */
class Sticker(val id: Long, val image: ImageFromApi?)
