package uk.co.valroro.model;

/**
 * The signed-in user's membership of a group.
 */
public enum UserMembership {
    MEMBER,
    REQUESTED,
    NOT_MEMBER
}
