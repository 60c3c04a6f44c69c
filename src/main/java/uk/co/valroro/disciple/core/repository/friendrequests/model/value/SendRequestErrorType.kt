package uk.co.valroro.disciple.core.repository.friendrequests.model.value

import friendrequests.error.SendRequestError

/**
 * Why sending a friend request failed; NONE when there is nothing to tell the user.
 */
typealias SendRequestErrorType = SendRequestError
