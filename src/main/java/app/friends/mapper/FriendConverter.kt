/*
 * Converts friend DTOs from the friends-and-followings service into Friend entities and fills
 * missing values with defaults. convertFriend maps the top-level fields and passes the avatar to
 * convertAvatar. convertAvatar runs each entry of the avatar's versions map through
 * convertImageVersion and builds a map again from the pairs.
 */
package app.friends.mapper

import app.kernel.model.entity.Friend
import app.network.error.FriendRelation
import uk.co.valroro.disciple.core.kernel.model.value.ImageFromApi
import uk.co.valroro.disciple.core.kernel.model.value.ImageVersion2
import uk.co.valroro.disciple.core.kernel.model.value.ImageVersions2
import uk.co.valroro.disciple.core.service.friendsandfollowings.dto.FriendAvatarDto
import uk.co.valroro.disciple.core.service.friendsandfollowings.dto.FriendDto
import uk.co.valroro.disciple.core.service.friendsandfollowings.dto.FriendsImageVersionDto

object FriendConverter {

    /**
     * Returns null when the DTO has no id, so a caller mapping a list can drop that entry. A
     * missing relationship is treated as "no_relation" before FriendRelation.fromValue parses it.
     */
    fun convertFriend(it: FriendDto): Friend? {
        val id = it.id ?: return null
        val displayName = it.displayName.orEmpty()
        val relationshipValue = it.relationship ?: "no_relation"
        val relationship = FriendRelation.fromValue(relationshipValue)
        return Friend(
                id.toString(),
                displayName,
                relationship,
                it.acceptsFriendsRequests,
                it.verified,
                convertAvatar(it.avatar),
                it.friendsCount,
                it.postsCount
        )
    }

    fun convertAvatar(dto: FriendAvatarDto?): ImageFromApi? {
        // A null DTO, or a DTO without an id, gives no image at all.
        val id = dto?.id ?: return null
        return ImageFromApi(id.toString(), ImageVersions2(dto.versions.map(this::convertImageVersion).toMap()))
    }

    fun convertImageVersion(entry: Map.Entry<String, FriendsImageVersionDto>): Pair<String, ImageVersion2> {
        val key = entry.key
        val baseUrl = entry.value.baseUrl.orEmpty()
        val thumbnailUrl = entry.value.thumbnailUrl.orEmpty()
        val extension = entry.value.extension.orEmpty()
        val mimeType = entry.value.mimeType.orEmpty()
        // An entry that has only a baseUrl maps to width 0 and height 0, with an empty thumbnail
        // URL, extension and mime type.
        val width = entry.value.width ?: 0
        val height = entry.value.height ?: 0
        val version = ImageVersion2(
                baseUrl = baseUrl,
                thumbnailUrl = thumbnailUrl,
                extension = extension,
                mimeType = mimeType,
                width = width,
                height = height)
        return Pair(key, version)
    }

}
