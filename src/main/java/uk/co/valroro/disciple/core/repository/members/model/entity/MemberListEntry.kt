/*
 * Models the rows of a member list: two header rows keyed by header name, members keyed by
 * participant id, and pending requests keyed by group-and-user id. Being sealed, it lets
 * when-expressions cover every row kind.
 */
package uk.co.valroro.disciple.core.repository.members.model.entity

import uk.co.valroro.disciple.core.kernel.model.entity.WithEntityId

sealed class MemberListEntry(override val id: String) : WithEntityId {

  class RequestHeader : MemberListEntry(MemberListEntryHeader.REQUEST_HEADER.name)
  class MembersHeader : MemberListEntry(MemberListEntryHeader.MEMBERS_HEADER.name)
  class Member(val participant2: Participant2) : MemberListEntry(participant2.id)
  class MemberRequest(val groupMembershipRequest: GroupMembershipRequest) :
    MemberListEntry(groupMembershipRequest.id)
}
