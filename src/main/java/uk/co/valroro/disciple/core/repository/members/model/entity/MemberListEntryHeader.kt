package uk.co.valroro.disciple.core.repository.members.model.entity

/**
 * The section headers of a group's member list.
 */
enum class MemberListEntryHeader {
    REQUEST_HEADER,
    MEMBERS_HEADER
}
