/*
 * Renders the header of another user's profile inside an endless list and turns taps on it into
 * numbered callbacks. The adapter hands over the friend through bindFriend and the field
 * definitions through bindCustomFields, then calls bindHeaderView. That call fills the static
 * views, sets which action buttons show, and rebuilds the social icon strip and the custom field
 * rows from scratch. The click listeners are attached once, at construction, and read the friend
 * field when tapped, so a later bindFriend retargets them without new listeners. Icons and URL
 * rows share the onSocialIconClick callback, and a field shown as an icon is kept out of the rows.
 */
package app.friends.list

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.client.main.shared.core.repository.account.model.social.SocialNetwork
import app.display.image.GlideImageDisplayer
import app.display.image.ImageCropType
import app.kernel.model.entity.Friend
import app.network.error.CustomFieldType
import app.network.error.FriendRelation
import app.poll.model.Post2
import app.theme.style.AttributeStyles
import com.daasuu.cat.CountAnimationTextView
import uk.co.valroro.disciple.core.kernel.model.entity.CustomValue
import uk.co.valroro.disciple.core.repository.account.model.entity.CustomUserField
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListViewHolder2
import uk.co.valroro.model.UrlIcons
import uk.co.valroro.rollingstones.R

/**
 * The header of a friend's profile: avatar, counts, social icons, public custom fields and the
 * actions the signed-in user can take on the friend. Every action is reported through
 * onHeaderClicked with its code: 2 message, 3 follow, 4 unfollow, 5 send a friend request,
 * 6 remove the friend, 7 accept their request, 8 decline it, 9 cancel our request. Taps are
 * ignored until a friend is bound.
 */
class FriendViewHolder(
    private val friendsAndMessagingEnabled: Boolean,
    val root: View,
    private val urlIcons: UrlIcons?,
    private val onSocialIconClick: (friend: Friend, slug: String) -> Unit,
    private val onHeaderClicked: (Int, Friend) -> Unit
) : BaseEndlessListViewHolder2<Post2>(root) {

    /**
     * Counts the rows that go into the always-visible container before the rest spill into the
     * collapsible one. With five qualifying rows, rows one to three show and rows four and five
     * wait behind the see more toggle.
     */
    private val COLLAPSED_VISIBLE_ITEMS = 3

    /**
     * Null until bindFriend runs. Every listener and bindHeaderView check it first, so taps before
     * binding do nothing and an unbound header keeps whatever it last showed.
     */
    private var friend: Friend? = null
    /**
     * Decides which custom values appear and in what order. With the empty default, no icons or
     * rows are built even when the friend has values.
     */
    private var customFields: ArrayList<CustomUserField> = arrayListOf()

    /**
     * Each lookup runs once, on first access. The button lookups are forced by init at
     * construction, so those ids must exist in root's layout by then.
     */
    private val socialIconsContainer by lazy { root.findViewById<LinearLayout>(R.id.social_icons) }
    private val verified by lazy { root.findViewById<ImageView>(R.id.profile_verified) }
    private val profileImage by lazy { root.findViewById<ImageView>(R.id.profileImage) }
    private val friendsCount by lazy { root.findViewById<CountAnimationTextView>(R.id.friendsCount) }
    private val postsCount by lazy { root.findViewById<CountAnimationTextView>(R.id.postsCount) }
    private val customDataContainer by lazy { root.findViewById<LinearLayout>(R.id.custom_data_container) }
    private val customDataContainerCollapse by lazy { root.findViewById<LinearLayout>(R.id.custom_data_container_collapse) }
    private val seeMore by lazy { root.findViewById<TextView>(R.id.see_more) }
    private val messageButton by lazy { root.findViewById<Button>(R.id.friend_button_message) }
    private val followButton by lazy { root.findViewById<Button>(R.id.friend_button_follow) }
    private val relationButton by lazy { root.findViewById<Button>(R.id.friend_button_relation) }
    private val requestButtons by lazy { root.findViewById<LinearLayout>(R.id.friend_request_buttons) }
    private val acceptButton by lazy { root.findViewById<Button>(R.id.friend_button_accept) }
    private val declineButton by lazy { root.findViewById<Button>(R.id.friend_button_decline) }

    init {
        messageButton.setOnClickListener { friend?.let { onHeaderClicked(2, it) } }
        // Reads isFollowing at tap time, so the code sent matches the label bindActions set: a
        // user already followed sends 4, anyone else 3.
        followButton.setOnClickListener {
            friend?.let { onHeaderClicked(if (it.isFollowing) 4 else 3, it) }
        }
        relationButton.setOnClickListener {
            // Incoming requests and any other relation send nothing from this button. Incoming
            // requests are answered through the accept and decline buttons instead.
            friend?.let {
                when (it.relation) {
                    FriendRelation.FRIEND -> onHeaderClicked(6, it)
                    FriendRelation.OUTGOING_FRIEND_REQUEST -> onHeaderClicked(9, it)
                    FriendRelation.NO_RELATION -> onHeaderClicked(5, it)
                    else -> Unit
                }
            }
        }
        acceptButton.setOnClickListener { friend?.let { onHeaderClicked(7, it) } }
        declineButton.setOnClickListener { friend?.let { onHeaderClicked(8, it) } }
    }

    /**
     * Only stores the friend; nothing is redrawn until bindHeaderView is called.
     */
    fun bindFriend(friend: Friend?) {
        this.friend = friend
    }

    /**
     * The list is kept by reference, as the adapter hands it over.
     */
    fun bindCustomFields(fields: ArrayList<CustomUserField>) {
        this.customFields = fields
    }

    override fun bindHeaderView() {
        // Without a bound friend nothing is touched, so the views keep their previous content.
        val friend = friend ?: return

        verified.visibility = if (friend.verified) View.VISIBLE else View.GONE
        GlideImageDisplayer.displayAvatar(friend.avatar, profileImage, friend.id.toLong(), 600.0f)
        friendsCount.text = friend.friendsCount.toString()
        postsCount.text = friend.postsCount.toString()

        bindActions(friend)
        buildCustomUserData(friend)
    }

    /**
     * The buttons follow the relation: a friend can be messaged or removed, an outgoing request
     * cancelled, an incoming one accepted or declined, and anyone else asked for friendship when
     * they accept requests. Friend actions show only where friends and messaging are enabled.
     */
    private fun bindActions(friend: Friend) {
        // Follow is offered only to followable users, and its label flips on isFollowing, matching
        // the code sent on tap.
        followButton.visibility = if (friend.followable) View.VISIBLE else View.GONE
        followButton.setText(if (friend.isFollowing) R.string.hashtag_unfollow else R.string.hashtag_follow)

        val relation = friend.relation
        // With friendsAndMessagingEnabled false, the message, request and relation buttons all
        // hide whatever the relation is. Only the follow button then stays, governed by followable
        // alone.
        messageButton.visibility =
            if (friendsAndMessagingEnabled && relation == FriendRelation.FRIEND) View.VISIBLE else View.GONE
        requestButtons.visibility =
            if (friendsAndMessagingEnabled && relation == FriendRelation.INCOMING_FRIEND_REQUEST) View.VISIBLE else View.GONE

        val relationText = when (relation) {
            FriendRelation.FRIEND -> R.string.unfriend
            FriendRelation.OUTGOING_FRIEND_REQUEST -> R.string.group_info_cancel_request
            // A user with no relation who does not accept requests yields null here, and the
            // relation button is hidden below.
            FriendRelation.NO_RELATION -> if (friend.acceptsFriendRequests) R.string.add_friend else null
            else -> null
        }
        if (friendsAndMessagingEnabled && relationText != null) {
            relationButton.setText(relationText)
            relationButton.visibility = View.VISIBLE
        } else {
            relationButton.visibility = View.GONE
        }
    }

    private fun buildCustomUserData(friend: Friend) {
        // Collects the ids of fields that became icons, so the row pass can skip them; its size
        // also caps the strip at three.
        val fieldIdsAddedAsSI = LinkedHashSet<Int>()
        // Cleared on every bind because the holder is reused; without this, icons from the
        // previously shown friend would stay.
        socialIconsContainer.removeAllViews()

        // If two values share a fieldId, associate keeps the last one.
        val valuesByFieldId = friend.customUserValues.associate { Pair(it.fieldId, it) }
        // Rows follow the order of the fields; a field without a value is skipped.
        val valuesSortedByField = customFields.map { Pair(it, valuesByFieldId[it.fieldId]) }

        for ((field, value) in valuesSortedByField) {
            if (value == null) continue
            // Null when no urlIcons were given, the field is hidden or the network has no icon
            // url. Such a value is not counted toward the three, and if its field is visible it
            // lands in the row pass instead.
            getViewForSocialIcon(root.context, friend, field, value)?.let { v ->
                socialIconsContainer.addView(v)
                fieldIdsAddedAsSI.add(value.fieldId)
            }
            // At most three icons.
            if (fieldIdsAddedAsSI.size == 3) break
        }

        customDataContainer.removeAllViews()
        customDataContainerCollapse.removeAllViews()
        // Second pass over the same ordered pairs: hidden fields and fields already shown as icons
        // are skipped, so each value appears in at most one place.
        for ((index, dataItem) in valuesSortedByField.withIndex()) {
            val (field, value) = dataItem
            if (value == null) continue
            if (!field.isVisible) continue
            if (fieldIdsAddedAsSI.contains(value.fieldId)) continue

            val view = getRowForCustomValue(root.context, friend, field, value)
            // The main container's childCount is the running tally, so the first three kept rows
            // fill it and every later one goes to the collapse container.
            if (customDataContainer.childCount < COLLAPSED_VISIBLE_ITEMS) customDataContainer.addView(view)
            else customDataContainerCollapse.addView(view)
        }

        customDataContainer.visibility = if (customDataContainer.childCount > 0) View.VISIBLE else View.GONE

        // More than three rows start collapsed behind "see more".
        if (customDataContainerCollapse.childCount > 0) {
            // Reset on every bind, so a rebound header starts collapsed with the see more label,
            // even if it was expanded before.
            customDataContainerCollapse.visibility = View.GONE
            seeMore.visibility = View.VISIBLE
            seeMore.setText(R.string.see_more)
            // The listener decides from the container's visibility at tap time, so one listener
            // serves both directions and a rebind simply replaces it.
            seeMore.setOnClickListener {
                if (customDataContainerCollapse.visibility == View.VISIBLE) {
                    seeMore.setText(R.string.see_more)
                    customDataContainerCollapse.visibility = View.GONE
                } else {
                    seeMore.setText(R.string.see_less)
                    customDataContainerCollapse.visibility = View.VISIBLE
                }
            }
        } else {
            seeMore.visibility = View.GONE
        }
    }

    private fun getViewForSocialIcon(context: Context, friend: Friend, field: CustomUserField, value: CustomValue): View? {
        if (urlIcons == null) return null
        if (!field.isVisible) return null

        // The second element of each UrlIcons pair is the image url. A network outside the seven
        // handled here, or a null url, gives no icon.
        val url = when (value.socialNetwork) {
            SocialNetwork.FACEBOOK -> urlIcons.facebook.second
            SocialNetwork.INSTAGRAM -> urlIcons.instagram.second
            SocialNetwork.LINKEDIN -> urlIcons.linkedin.second
            SocialNetwork.SOUNDCLOUD -> urlIcons.soundcloud.second
            SocialNetwork.REDDIT -> urlIcons.reddit.second
            SocialNetwork.SPOTIFY -> urlIcons.spotify.second
            SocialNetwork.TWITTER -> urlIcons.twitter.second
            else -> null
        } ?: return null

        // Inflated against the strip for its layout params but not attached; buildCustomUserData
        // adds it.
        val view = LayoutInflater.from(context).inflate(R.layout.item_social_icon, socialIconsContainer, false)
        GlideImageDisplayer.displayUrlWithType(url, view.findViewById<ImageView>(R.id.image_view), ImageCropType.PLAIN)
        // The callback gets the value's text, not the icon url, together with the friend.
        view.setOnClickListener { onSocialIconClick(friend, value.text) }
        return view
    }

    private fun getRowForCustomValue(context: Context, friend: Friend, field: CustomUserField, value: CustomValue): View {
        // LONG fields get the multiline row layout, every other type the single-line one.
        val layout =
            if (field.type == CustomFieldType.LONG)
                View.inflate(context, R.layout.profile_header_custom_data_item_multiline, null)
            else
                View.inflate(context, R.layout.profile_header_custom_data_item_singleline, null)

        layout.findViewById<TextView>(R.id.profile_header_custom_data_item_label).text = field.label
        val txtValue = layout.findViewById<TextView>(R.id.profile_header_custom_data_item_value)
        // Text comes from formatFor with the field's type rather than the raw value text.
        txtValue.text = value.formatFor(field.type)
        // URL values are bold in the theme tint and open like the social icons.
        if (field.type == CustomFieldType.URL) {
            txtValue.setTypeface(null, Typeface.BOLD)
            txtValue.setTextColor(AttributeStyles.currentTheme(context).getColor("post_tint"))
            // Only URL rows are clickable; they pass the same value.text to onSocialIconClick as a
            // social icon does.
            layout.setOnClickListener { onSocialIconClick(friend, value.text) }
        }
        return layout
    }
}
