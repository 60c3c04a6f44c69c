package app.kernel.model.entity

import app.network.error.FriendRelation
import app.network.model.ListItem
import uk.co.valroro.disciple.core.kernel.model.entity.CustomValue
import uk.co.valroro.disciple.core.kernel.model.value.ImageFromApi

/**
 * Another user as the signed-in user sees them. The relation and the following flag change in
 * place when the user acts on them.
 */
class Friend @JvmOverloads constructor(
        override val id: String,
        val displayName: String,
        relationship: FriendRelation,
        @get:JvmName("getAcceptsFriendsRequests") val acceptsFriendRequests: Boolean,
        @get:JvmName("isVerified") val verified: Boolean,
        val avatar: ImageFromApi? = null,
        val friendsCount: Int = 0,
        val postsCount: Int = 0,
        followed: Boolean = false,
        val followable: Boolean = false,
        val customUserValues: ArrayList<CustomValue> = arrayListOf()
) : ListItem {

    var relation: FriendRelation = relationship

    var isFollowing: Boolean = followed

    /**
     * The relation, as the status of the friend request that set it.
     */
    val status: FriendRelation
        get() = relation

    val name: String
        get() = displayName

    /**
     * The name the user is mentioned by.
     */
    val username: String
        get() = displayName

    val isVerified: Boolean
        @JvmName("verifiedFlag") get() = verified
}
