package uk.co.valroro.disciple.core.service.account.dto

import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime

/**
 * The signed-in user's own account, with the private fields (email, push, legal consent) that
 * other users' accounts leave out.
 */
class AccountDto(
        @SerializedName("id") val id: Long,
        @SerializedName("email") val email: String,
        @SerializedName("display_name") val displayName: String,
        @SerializedName("avatar") val avatar: AccountAvatarDto?,
        @SerializedName("relationship") val relationship: String?,
        @SerializedName("born_at") private val bornAtValue: String?,
        @SerializedName("sex") val sex: String?,
        @SerializedName("accepts_friend_requests") val acceptsFriendRequests: Boolean,
        @SerializedName("facebook_uid") val facebookUid: String?,
        @SerializedName("can_push") val canPush: Boolean,
        @SerializedName("accessible_walls") val accessibleWalls: ArrayList<String>,
        @SerializedName("role") val role: String,
        @SerializedName("verified") val verified: Boolean,
        @SerializedName("email_confirmation_required") val emailConfirmationRequired: Boolean,
        @SerializedName("email_confirmed") val emailConfirmed: Boolean,
        @SerializedName("followed") val followed: Boolean,
        @SerializedName("followable") val followable: Boolean,
        @SerializedName("friends_count") val friendsCount: Int,
        @SerializedName("posts_count") val postsCount: Int,
        @SerializedName("custom_user_values") val customUserValues: List<CustomValueDto>,
        @SerializedName("trial_taken") val trialTaken: Boolean,
        @SerializedName("agreed_legal") val agreedLegal: AgreedLegalDto?,
        @SerializedName("onboarding_completed") val onboardingCompleted: Boolean
) {
    /**
     * The ISO-8601 birth date; null when the user has not given one.
     */
    val bornAt: DateTime?
        get() = bornAtValue?.let { DateTime.parse(it) }
}
