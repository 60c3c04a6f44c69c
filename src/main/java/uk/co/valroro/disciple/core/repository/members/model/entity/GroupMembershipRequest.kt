/*
 * Pairs a group with a requesting user; its id joins the group id and the user id with an
 * underscore, such as "g1_u7".
 */
package uk.co.valroro.disciple.core.repository.members.model.entity

import uk.co.valroro.disciple.core.kernel.model.entity.WithEntityId

import uk.co.valroro.disciple.core.kernel.model.entity.Group

class GroupMembershipRequest(
  val group: Group,
  val user: Participant2
) : WithEntityId {

  override val id: String =
    group.id() + "_" + user.id

}
