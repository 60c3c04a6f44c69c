/*
 * Outcomes FriendRequestError can report; NONE when no code or status matches.
 */
package friendrequests.error

enum class SendRequestError {
    IGNORED, ALREADY_EXISTS, DISABLED, CANNOT_BE_ANONYMOUS, CANNOT_SEND_TO_ITSELF, ERROR_404, ERROR_400, NONE
}
