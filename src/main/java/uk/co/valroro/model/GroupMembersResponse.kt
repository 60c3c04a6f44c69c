package uk.co.valroro.model

/**
 * A page of users: the members of a group, or the users who liked a post.
 */
class GroupMembersResponse(
        val users: List<Participant>?,
        override val meta: MetaPagination
) : WithMeta
