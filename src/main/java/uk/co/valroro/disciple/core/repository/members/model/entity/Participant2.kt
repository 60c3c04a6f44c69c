package uk.co.valroro.disciple.core.repository.members.model.entity

import app.network.error.FriendRelation
import uk.co.valroro.disciple.core.kernel.model.entity.WithEntityId
import uk.co.valroro.disciple.core.kernel.model.value.ImageFromApi

/**
 * A member of a group as the members list shows it.
 */
class Participant2(
        override val id: String,
        val avatar: ImageFromApi?,
        val description: String?,
        val verified: Boolean,
        val canBeFriended: Boolean,
        val name: String?,
        val relationship: FriendRelation,
        val friendsCount: Int,
        val followable: Boolean,
        val followed: Boolean,
        val postsCount: Int
) : WithEntityId
