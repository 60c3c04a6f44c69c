package uk.co.valroro.disciple.core.repository.friendrequests.model.entity

/**
 * Why a friend request action failed; NONE when there is nothing to tell the user.
 */
enum class FriendRequestErrorType {
    IGNORED, ALREADY_EXISTS, DISABLED, CANNOT_BE_ANONYMOUS, CANNOT_SEND_TO_ITSELF, ERROR_404, ERROR_400, NONE
}
