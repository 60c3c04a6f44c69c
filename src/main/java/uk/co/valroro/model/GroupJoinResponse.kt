package uk.co.valroro.model

/**
 * The result of a join request: whether the user is now a member or awaits approval.
 */
class GroupJoinResponse(val membershipStatus: UserMembership?)
