package uk.co.valroro.model

/**
 * A mention of a user in a post's text, with the start and end index of where it appears.
 */
class Mention(val userId: Long, val indices: List<Int>) {

    fun toCore(): app.kernel.model.Mention = app.kernel.model.Mention(userId, indices)

    companion object {
        fun fromCore(mention: app.kernel.model.Mention): Mention = Mention(mention.userId(), mention.indices)
    }
}
