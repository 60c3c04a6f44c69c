package uk.co.valroro.disciple.core.kernel.model.entity

import android.os.Parcel
import android.os.Parcelable
import uk.co.valroro.disciple.core.kernel.model.value.GroupLayout
import uk.co.valroro.disciple.core.kernel.model.value.ImageFromApi
import uk.co.valroro.disciple.core.kernel.model.value.MembershipType
import uk.co.valroro.disciple.core.kernel.model.value.UserRole
import uk.co.valroro.disciple.core.repository.posts.model.state.PostingPermission
import uk.co.valroro.model.UserMembership

/**
 * A group as the signed-in user sees it. The membership status changes in place when the user
 * joins, leaves or asks to join.
 */
class Group(
        val name: String?,
        val key: String?,
        val membershipType: MembershipType,
        val postingPermission: PostingPermission,
        val hottestFilterEnabled: Boolean,
        val membersCount: Int?,
        val userRole: UserRole,
        val description: String?,
        val layout: GroupLayout,
        val image: ImageFromApi?,
        val id: String,
        var membershipStatus: MembershipStatus
) : Parcelable {

    /**
     * A group built on the spot rather than fetched (the one feed): a missing posting permission
     * follows everyoneCanPost, the other missing values read as their API defaults, the id is
     * empty, and the membership is given as the legacy UserMembership.
     */
    constructor(name: String?, key: String?, membershipType: MembershipType, postingPermission: PostingPermission?,
                hottestFilterEnabled: Boolean, membersCount: Int?, userRole: UserRole?, description: String?,
                layout: GroupLayout?, image: ImageFromApi?, membership: UserMembership, everyoneCanPost: Boolean) : this(
            name, key, membershipType,
            postingPermission ?: if (everyoneCanPost) PostingPermission.EVERYONE else PostingPermission.ADMINS_ONLY,
            hottestFilterEnabled, membersCount, userRole ?: UserRole.MEMBER, description, layout ?: GroupLayout(""),
            image, "", MembershipStatus.valueOf(membership.name))

    /**
     * Follows the membership type: who may see and join the group.
     */
    val privacy: GroupPrivacy
        get() = GroupPrivacy.valueOf(membershipType.name)

    val isAdmin: Boolean
        get() = userRole == UserRole.ADMIN

    fun id(): String = id

    fun key(): String? = key

    /**
     * The one feed, built on the spot, has no key and so no info page.
     */
    fun canShowGroupInfo(): Boolean = !key.isNullOrEmpty()

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here must match the read order in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(key)
        dest.writeSerializable(membershipType)
        dest.writeSerializable(postingPermission)
        dest.writeInt(if (hottestFilterEnabled) 1 else 0)
        dest.writeValue(membersCount)
        dest.writeSerializable(userRole)
        dest.writeString(description)
        dest.writeString(layout.value)
        dest.writeParcelable(image, flags)
        dest.writeString(id)
        dest.writeSerializable(membershipStatus)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Group> {
            override fun createFromParcel(source: Parcel): Group {
                return Group(
                        source.readString(),
                        source.readString(),
                        source.readSerializable() as MembershipType,
                        source.readSerializable() as PostingPermission,
                        source.readInt() == 1,
                        source.readValue(Int::class.java.classLoader) as Int?,
                        source.readSerializable() as UserRole,
                        source.readString(),
                        GroupLayout(source.readString() ?: ""),
                        source.readParcelable(ImageFromApi::class.java.classLoader),
                        source.readString() ?: "",
                        source.readSerializable() as MembershipStatus
                )
            }

            override fun newArray(size: Int): Array<Group?> {
                return arrayOfNulls(size)
            }
        }
    }
}
