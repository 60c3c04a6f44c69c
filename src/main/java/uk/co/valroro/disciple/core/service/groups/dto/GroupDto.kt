package uk.co.valroro.disciple.core.service.groups.dto

import com.google.gson.annotations.SerializedName
import uk.co.valroro.disciple.core.service.common.CommonImageVersionsDto

/**
 * A group as the signed-in user sees it: userRole and membershipStatus are that user's own. The
 * text values (membership type, posting permission, layout...) are parsed by the converters.
 */
class GroupDto(
        @SerializedName("name") val name: String?,
        @SerializedName("key") val key: String?,
        @SerializedName("membership_type") val membershipType: String?,
        @SerializedName("posting_permission") val postingPermission: String?,
        @SerializedName("hottest_filter_enabled") val hottestFilterEnabled: Boolean,
        @SerializedName("members_count") val membersCount: Int,
        @SerializedName("user_role") val userRole: String?,
        @SerializedName("description") val description: String?,
        @SerializedName("layout") val layout: String?,
        @SerializedName("membership_status") val membershipStatus: String?,
        @SerializedName("image") val image: CommonImageVersionsDto?
)
