package uk.co.valroro.disciple.core.kernel.model.entity

/**
 * How open a group is, with the name shown for it.
 */
enum class GroupPrivacy(val displayName: String) {
    PUBLIC("Public"),
    PRIVATE("Private"),
    SECRET("Secret"),
    MANDATORY("Mandatory")
}
