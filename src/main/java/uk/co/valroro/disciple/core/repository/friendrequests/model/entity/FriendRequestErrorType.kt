package uk.co.valroro.disciple.core.repository.friendrequests.model.entity

import friendrequests.error.SendRequestError

/**
 * Why a friend request action failed; NONE when there is nothing to tell the user.
 */
typealias FriendRequestErrorType = SendRequestError
