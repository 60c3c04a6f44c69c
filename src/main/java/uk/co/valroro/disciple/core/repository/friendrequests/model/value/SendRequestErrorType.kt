package uk.co.valroro.disciple.core.repository.friendrequests.model.value

/**
 * Why sending a friend request failed; NONE when there is nothing to tell the user.
 */
enum class SendRequestErrorType {
    IGNORED, ALREADY_EXISTS, DISABLED, CANNOT_BE_ANONYMOUS, CANNOT_SEND_TO_ITSELF, ERROR_404, ERROR_400, NONE
}
