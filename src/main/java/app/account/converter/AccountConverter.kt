/*
 * Maps account-related network DTOs into the app's domain objects through stateless functions on
 * the companion object. convertAccount and convertFriend build the top-level models. They hand the
 * nested parts to convertAvatar (which uses convertImageVersion for each map entry) and
 * convertCustomValue, and convertAccount also uses convertAgreedLegal. convertCustomField and
 * convertChoice handle field definitions separately. Many missing optional strings and numbers are
 * replaced with "" or 0 instead of being passed on as null.
 */
package app.account.converter

import app.account.model.Account
import app.account.model.AgreedLegal
import app.account.model.value.Role
import app.client.main.shared.core.repository.account.model.social.SocialNetwork
import app.kernel.model.entity.Friend
import app.network.error.CustomFieldType
import app.network.error.FriendRelation
import uk.co.valroro.disciple.core.kernel.model.entity.CustomValue
import uk.co.valroro.disciple.core.kernel.model.value.ImageFromApi
import uk.co.valroro.disciple.core.kernel.model.value.ImageVersion2
import uk.co.valroro.disciple.core.kernel.model.value.ImageVersions2
import uk.co.valroro.disciple.core.repository.account.model.entity.Choice
import uk.co.valroro.disciple.core.repository.account.model.entity.CustomUserField
import uk.co.valroro.disciple.core.service.account.dto.AccountAvatarDto
import uk.co.valroro.disciple.core.service.account.dto.AccountDto
import uk.co.valroro.disciple.core.service.account.dto.AccountImageVersionDto
import uk.co.valroro.disciple.core.service.account.dto.AgreedLegalDto
import uk.co.valroro.disciple.core.service.account.dto.ChoiceDto
import uk.co.valroro.disciple.core.service.account.dto.CustomFieldDto
import uk.co.valroro.disciple.core.service.account.dto.CustomValueDto
import uk.co.valroro.disciple.core.service.account.dto.FriendAccountDto

class AccountConverter {

    companion object {
        /**
         * Yields null when the DTO has no id, so no Friend is ever built without one. A missing
         * display name becomes "" and a missing relationship is looked up as "no_relation".
         */
        fun convertFriend(it: FriendAccountDto): Friend? = if (it.id != null) Friend(
            id = it.id.toString(),
            displayName  = it.displayName ?: "",
            relationship = FriendRelation.fromValue(it.relationship ?: "no_relation"),
            acceptsFriendRequests = it.acceptsFriendRequests,
            verified = it.verified,
            avatar = convertAvatar(it.avatar),
            friendsCount = it.friendsCount,
            postsCount = it.postsCount,
            followed = it.followed,
            followable = it.followable,
            customUserValues = ArrayList(it.customUserValues.map { convertCustomValue(it) })
        ) else null

        /**
         * Unlike convertFriend, there is no id check here. Most fields are copied as they are, and
         * only avatar, relationship, role, custom values and legal agreement go through a
         * conversion. customUserValues is copied into a new ArrayList because Account declares
         * that type.
         */
        fun convertAccount(it: AccountDto): Account = Account(
            id = it.id.toString(),
            email = it.email,
            displayName  = it.displayName,
            avatar =  convertAvatar(it.avatar),
            relationship =  FriendRelation.fromValue(it.relationship ?: "no_relation"),
            bornAt = it.bornAt,
            sex = it.sex,
            acceptsFriendRequests = it.acceptsFriendRequests,
            facebookUid = it.facebookUid,
            canPush = it.canPush,
            accessibleWalls = it.accessibleWalls,
            role = Role.fromValue(it.role),
            verified = it.verified,
            emailConfirmationRequired = it.emailConfirmationRequired,
            emailConfirmed = it.emailConfirmed,
            followed = it.followed,
            followable = it.followable,
            friendsCount = it.friendsCount,
            postsCount = it.postsCount,
            customUserValues = ArrayList(it.customUserValues.map { convertCustomValue(it) }),
            trialTaken = it.trialTaken,
            agreedLegal = convertAgreedLegal(it.agreedLegal),
            onboardingCompleted = it.onboardingCompleted
        )

        fun convertAvatar(dto: AccountAvatarDto?): ImageFromApi? = when {
            // An avatar is treated as absent when either the DTO or its id is null. Otherwise each
            // versions entry becomes a key/ImageVersion2 pair, and toMap rebuilds the map with the
            // same keys.
            dto == null || dto.id == null -> null
            else -> ImageFromApi(dto.id.toString(), ImageVersions2(dto.versions.map { convertImageVersion(it) }.toMap()))
        }

        /**
         * Null strings default to "" and null sizes to 0, so an entry with only a baseUrl still
         * gives a complete ImageVersion2 with width 0 and height 0.
         */
        fun convertImageVersion(entry: Map.Entry<String, AccountImageVersionDto>): Pair<String, ImageVersion2> = Pair(
            entry.key,
            ImageVersion2(
                entry.value.baseUrl ?: "",
                entry.value.thumbnailUrl ?: "",
                entry.value.extension ?: "",
                entry.value.mimeType ?: "",
                entry.value.width ?: 0,
                entry.value.height ?: 0
            )
        )

        /**
         * A null urlType is passed to SocialNetwork.fromValue as an empty string.
         */
        fun convertCustomValue(entry: CustomValueDto): CustomValue = CustomValue(
            entry.fieldId,
            entry.value,
            SocialNetwork.fromValue(entry.urlType ?: "")
        )

        /**
         * A null DTO gives null, and otherwise both version numbers are copied unchanged.
         */
        fun convertAgreedLegal(dto : AgreedLegalDto?) : AgreedLegal? {
            return dto?.let { AgreedLegal(it.privacyPolicyVersion, it.termsConditionsVersion) }
        }

        /**
         * The raw valueType is resolved through CustomFieldType.fromValue, and the choices are
         * mapped one by one with convertChoice in their original order.
         */
        fun convertCustomField(entry: CustomFieldDto) : CustomUserField = CustomUserField(entry.id, entry.title, CustomFieldType.fromValue(entry.valueType), entry.mandatory, entry.showOnOnboarding, entry.public, entry.choices.map { convertChoice(it) }
        )

        fun convertChoice(entry: ChoiceDto): Choice {
            return Choice(entry.id, entry.label)
        }

    }
}
