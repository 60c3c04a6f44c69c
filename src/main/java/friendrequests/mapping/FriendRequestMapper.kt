/*
 * Maps friend request DTOs into Friend entities and wraps failures in FriendRequestError.
 * mapResponse hands the receiver to mapUser, which calls mapAvatar, which sends each version entry
 * through mapVersionEntry.
 */
package friendrequests.mapping

import app.network.error.BasicError
import app.network.error.FriendRelation
import app.kernel.model.entity.Friend
import friendrequests.error.FriendRequestError
import uk.co.valroro.disciple.core.kernel.model.value.ImageFromApi
import uk.co.valroro.disciple.core.kernel.model.value.ImageVersion2
import uk.co.valroro.disciple.core.kernel.model.value.ImageVersions2
import uk.co.valroro.disciple.core.service.friendrequests.dto.RequestResponseDto
import uk.co.valroro.disciple.core.service.friendrequests.dto.RequestUserAvatarDto
import uk.co.valroro.disciple.core.service.friendrequests.dto.RequestUserDto
import uk.co.valroro.disciple.core.service.friendrequests.dto.SendRequestParamsDto
import uk.co.valroro.disciple.core.service.friendrequests.dto.UserImageVersionDto

object FriendRequestMapper {
    /**
     * Null when the response has no friend request, receiver or receiver id.
     */
    fun mapResponse(response: RequestResponseDto): Friend? {
        return mapUser(response.friendRequest?.receiver)
    }

    fun toError(id: Long, basicError: BasicError): FriendRequestError {
        return FriendRequestError(id, basicError)
    }

    fun toSendRequestParams(id: Long): SendRequestParamsDto {
        return SendRequestParamsDto(id)
    }

    fun mapUser(dto: RequestUserDto?): Friend? {
        // A user without an id gives null; a missing relationship is parsed as "no_relation".
        val id = dto?.id ?: return null
        return Friend(
            id.toString(),
            dto.displayName ?: "",
            FriendRelation.parse(dto.relationship ?: "no_relation"),
            dto.acceptsFriendsRequests,
            dto.verified,
            mapAvatar(dto.avatar)
        )
    }

    fun mapAvatar(dto: RequestUserAvatarDto?): ImageFromApi? {
        // An avatar without an id gives null, and the Friend is still built with no avatar.
        val id = dto?.id ?: return null
        val versions = dto.versions
        return ImageFromApi(
            id.toString(),
            ImageVersions2(versions.entries.map(this::mapVersionEntry).toMap())
        )
    }

    /**
     * Same defaults as the event image conversion: missing strings become empty, missing width or
     * height 0, and the map key is kept.
     */
    fun mapVersionEntry(entry: Map.Entry<String, UserImageVersionDto>): Pair<String, ImageVersion2> {
        return entry.key to ImageVersion2(
            entry.value.baseUrl ?: "",
            entry.value.thumbnailUrl ?: "",
            entry.value.extension ?: "",
            entry.value.mimeType ?: "",
            entry.value.width ?: 0,
            entry.value.height ?: 0)
    }
}
