package app.network.model

/**
 * A report of a post or comment: who reported it, what it is (reportableType with
 * reportableId) and why.
 */
data class ReportEntity(
        val id: Long,
        val authorId: Long,
        val reportableType: String,
        val reportableId: Long,
        val reason: String
)
