/*
 * Builds core Group entities from the groups service's GroupDto. It accepts a nullable DTO and
 * parses each enum-like field through that type's fromValue.
 */
package app.groups.repository

import uk.co.valroro.disciple.core.kernel.model.entity.Group
import uk.co.valroro.disciple.core.kernel.model.value.GroupLayout
import uk.co.valroro.disciple.core.kernel.model.entity.MembershipStatus
import uk.co.valroro.disciple.core.kernel.model.value.MembershipType
import uk.co.valroro.disciple.core.kernel.model.value.UserRole
import posts.converters.PostsConverter
import uk.co.valroro.disciple.core.repository.posts.model.state.PostingPermission
import uk.co.valroro.disciple.core.service.groups.dto.GroupDto

class GroupConverter {
    companion object {

        /**
         * A null dto still produces a Group. Its nullable fields stay null, hottestFilterEnabled
         * becomes false, each enum field gets fromValue of an empty string, and image is null. The
         * image is converted with PostsConverter.toImage only when it is present.
         */
        fun toGroup(dto: GroupDto?) = Group(
                name = dto?.name,
                key = dto?.key,
                membershipType = MembershipType.fromValue(dto?.membershipType.orEmpty()),
                postingPermission = PostingPermission.fromValue(dto?.postingPermission.orEmpty()),
                hottestFilterEnabled = dto?.hottestFilterEnabled ?: false,
                membersCount = dto?.membersCount,
                userRole = UserRole.fromValue(dto?.userRole.orEmpty()),
                description = dto?.description,
                layout = GroupLayout.fromValue(dto?.layout.orEmpty()),
                image = dto?.image?.let { PostsConverter.toImage(it) },
                id = "-1",
                membershipStatus = MembershipStatus.fromValue(dto?.membershipStatus.orEmpty())
        )
    }
}
