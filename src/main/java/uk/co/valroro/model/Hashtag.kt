package uk.co.valroro.model

/**
 * A hashtag in a post's text, with the start and end index of where it appears.
 */
class Hashtag(val text: String, val indices: List<Int>) {

    fun toCore(): app.kernel.model.Hashtag = app.kernel.model.Hashtag(text, indices)

    companion object {
        fun fromCore(hashtag: app.kernel.model.Hashtag): Hashtag = Hashtag(hashtag.text, hashtag.indices)
    }
}
