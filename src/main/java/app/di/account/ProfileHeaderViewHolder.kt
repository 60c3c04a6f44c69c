/*
 * Binds a profile header for one account: the verified badge, the avatar, animated friend and post
 * counts, up to three social network icons and rows of custom field values. The caller sets
 * account and userFields, then calls bindHeaderView, which calls buildCustomUserData. That method
 * first fills the icon strip and records which field ids became icons, then builds label/value
 * rows for the remaining visible fields. The first three rows go into one container and the rest
 * go into a collapsible one toggled by seeMore. Clicks are reported through onClick with codes 1,
 * 2 and 3, and through onSocialIconClick with the value text.
 */
package app.di.account

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.account.model.Account
import app.client.main.shared.core.repository.account.model.social.SocialNetwork
import app.display.image.GlideImageDisplayer
import app.display.image.ImageCropType
import app.network.error.CustomFieldType
import app.poll.model.Post2
import app.theme.style.AttributeStyles
import com.daasuu.cat.CountAnimationTextView
import uk.co.valroro.disciple.core.kernel.model.entity.CustomValue
import uk.co.valroro.disciple.core.repository.account.model.entity.CustomUserField
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListViewHolder2
import uk.co.valroro.model.UrlIcons
import uk.co.valroro.rollingstones.R

open class ProfileHeaderViewHolder(
    val root: View,
    val urlIcons: UrlIcons?,
    val onClick: (Int, Account, ArrayList<CustomUserField>) -> Unit,
    val onSocialIconClick: (Account, String) -> Unit

) : BaseEndlessListViewHolder2<Post2>(root) {

    /**
     * Length of the count animation, in milliseconds.
     */
    private val TEXTVIEW_ANIM_DURATION = 1000L
    /**
     * Number of custom rows placed in the always-shown container before the rest spill into the
     * collapsible one.
     */
    private val COLLAPSED_VISIBLE_ITEMS = 3

    /**
     * Nothing is bound and no click is reported while this is null, because every use goes through
     * account?.let.
     */
    var account: Account? = null
    /**
     * Fields in display order; rows and icons follow this list's order, not the order of the
     * account's stored values.
     */
    var userFields: ArrayList<CustomUserField> = arrayListOf()

    private val socialIconsContainer by lazy { root.findViewById<LinearLayout>(R.id.social_icons) }
    private val verified by lazy { root.findViewById<ImageView>(R.id.profile_verified) }
    private val profileImage by lazy { root.findViewById<ImageView>(R.id.profileImage) }
    private val imageContainer by lazy { root.findViewById<RelativeLayout>(R.id.imageContainer) }
    private val friendsCount by lazy { root.findViewById<CountAnimationTextView>(R.id.friendsCount) }
    private val postsCount by lazy { root.findViewById<CountAnimationTextView>(R.id.postsCount) }
    private val editButton by lazy { root.findViewById<Button>(R.id.profile_button_edit) }
    private val editButtonContainer by lazy { root.findViewById<LinearLayout>(R.id.profile_button_edit_container) }
    private val customDataContainer by lazy { root.findViewById<LinearLayout>(R.id.custom_data_container) }
    private val customDataContainerCollapse by lazy { root.findViewById<LinearLayout>(R.id.custom_data_container_collapse) }
    private val seeMore by lazy { root.findViewById<TextView>(R.id.see_more) }
    private val sideInfoFriends by lazy { root.findViewById<LinearLayout>(R.id.sideInfoFriends) }

    init {
        // Code 1 fires only when there are fields to edit, which matches the edit button being
        // hidden when userFields is empty.
        editButton.setOnClickListener {
            account?.let { acc ->
                if (userFields.isNotEmpty()) onClick(1, acc, userFields)
            }
        }

        // Code 2 is the friends area; code 3 below is the avatar container.
        sideInfoFriends.setOnClickListener {
            account?.let { acc -> onClick(2, acc, userFields) }
        }

        imageContainer.setOnClickListener {
            account?.let { acc -> onClick(3, acc, userFields) }
        }
    }

    override fun bindHeaderView() {
        account?.let { acc ->
            if (acc.verified) verified.visibility = View.VISIBLE else verified.visibility = View.GONE
            // The avatar is displayed at 600f, with the account id passed alongside it.
            GlideImageDisplayer.displayAvatar(acc.avatar, profileImage, acc.id.toLong(), 600.0f)

            // animate friends and posts count
            val oldFriendsCountVal = friendsCount.text.toString().toInt()
            // The old value is parsed from the text the view currently shows, so that text must
            // hold a plain integer. The animation runs only when the count changed, so rebinding
            // with equal counts leaves the view untouched.
            if (oldFriendsCountVal != acc.friendsCount) animateNumber(friendsCount, oldFriendsCountVal, acc.friendsCount)
            val oldPostsCountVal = postsCount.text.toString().toInt()
            if (oldPostsCountVal != acc.postsCount) animateNumber(postsCount, oldPostsCountVal, acc.postsCount)
        }

        // Runs even when account is null, but it also returns early in that case.
        buildCustomUserData()
    }

    fun buildCustomUserData() {
        account?.let { acc ->
            val fieldIdsAddedAsSI = LinkedHashSet<Int>()

            // empty social icons container
            socialIconsContainer.removeAllViews()

            // show or hide edit button
            if (userFields.size > 0) editButtonContainer.visibility = View.VISIBLE else editButtonContainer.visibility = View.GONE

            // setup social icons and fields
            val customValuesMapByFieldId = acc.customUserValues.associate { Pair(it.fieldId, it) }
            // Pairs each field with its value by field id; a field with no stored value gets null
            // and is skipped in both loops below.
            val valuesSortedByField = userFields.map { Pair(it, customValuesMapByFieldId[it.fieldId]) }

            // create views for social icons
            for (dataItem in valuesSortedByField) {
                val (field, value) = dataItem

                if (value == null) continue
                // A null result means the field is hidden, no icon set was supplied, or the
                // network has no icon, and then no id is recorded.
                getViewForSocialIcon(root.context, field, value)?.let { v ->
                    socialIconsContainer.addView(v)

                    // Recorded ids keep these fields out of the row list below.
                    value.fieldId.let { fieldId -> fieldIdsAddedAsSI.add(fieldId) }
                }

                // stop after 3 social icons are added
                if (fieldIdsAddedAsSI.size == 3) break
            }

            // format custom data containers
            customDataContainer.removeAllViews()
            // Both containers are emptied first so that rebinding does not duplicate rows.
            customDataContainerCollapse.removeAllViews()
            // Only rows actually added are counted, so skipped fields do not take places in the
            // first container. It holds up to three rows and the rest go to the collapsible one.
            for ((index, dataItem) in valuesSortedByField.withIndex()) {

                // setup field and value data
                val (field, value) = dataItem
                if (value == null) continue
                if (!field.isVisible) continue

                // Example: for fields A to F with B shown as a Facebook icon, the rows are A, C
                // and D in the main container and E and F in the collapsible one.
                if (fieldIdsAddedAsSI.contains(value.fieldId)) continue // if custom field is already added as SI, skip

                val view = getRowForCustomValue(root.context, field, value)
                if (customDataContainer.childCount < COLLAPSED_VISIBLE_ITEMS) customDataContainer.addView(view)
                else customDataContainerCollapse.addView(view)
            }

            // show custom data view expand collapse
            if (customDataContainer.childCount > 0) {
                // When at least one row landed in the main container, both containers are shown,
                // so the collapsible part starts expanded.
                customDataContainer.visibility = View.VISIBLE
                customDataContainerCollapse.visibility = View.VISIBLE
            }

            // if there are more than three inputs show expand collapse
            if (customDataContainerCollapse.childCount > 0) {
                seeMore.visibility = View.VISIBLE
                // The label starts as "see less" to match the expanded state. Each tap flips both
                // the label and the collapsible container's visibility.
                seeMore.setText(R.string.see_less)
                seeMore.setOnClickListener {
                    if (customDataContainerCollapse.visibility == View.VISIBLE) {
                        seeMore.setText(R.string.see_more)
                        customDataContainerCollapse.visibility = View.GONE
                    } else {
                        seeMore.setText(R.string.see_less)
                        customDataContainerCollapse.visibility = View.VISIBLE
                    }
                }
            } else seeMore.visibility = View.GONE
        }
    }

    private fun animateNumber(v: CountAnimationTextView, oldValue: Int, newValue: Int) {
        // Posting defers the animation to the view's message queue, so it starts after the current
        // layout work.
        v.post {
            v.setAnimationDuration(TEXTVIEW_ANIM_DURATION).countAnimation(oldValue, newValue)
        }
    }

    /**
     * Builds one tappable icon view for a visible field whose value names a supported network, or
     * returns null.
     */
    private fun getViewForSocialIcon(context: Context, field: CustomUserField, value: CustomValue): View? {

        if (urlIcons == null) return null
        if (!field.isVisible) return null

        // pick social network icon url
        val url = when (value.socialNetwork) {
            // The second element of each icon pair is used as the image URL.
            SocialNetwork.FACEBOOK -> urlIcons.facebook.second
            SocialNetwork.INSTAGRAM -> urlIcons.instagram.second
            SocialNetwork.LINKEDIN -> urlIcons.linkedin.second
            SocialNetwork.SOUNDCLOUD -> urlIcons.soundcloud.second
            SocialNetwork.REDDIT -> urlIcons.reddit.second
            SocialNetwork.SPOTIFY -> urlIcons.spotify.second
            SocialNetwork.TWITTER -> urlIcons.twitter.second
            else -> null
        }

        // Networks outside the seven listed cases fall through to null and produce no icon.
        if (url != null) {
            // Inflate the layout
            val view = LayoutInflater.from(context).inflate(R.layout.item_social_icon, null)

            // Load the icon URL into the ImageView
            val imageView = view.findViewById<ImageView>(R.id.image_view)
            // The icon is loaded with the PLAIN crop type.
            GlideImageDisplayer.displayUrlWithType(url, imageView, ImageCropType.PLAIN)

            // Add click listeners
            view.setOnClickListener { onSocialIconClick(account!!, value.text) }

            return view
        }
        return null
    }

    private fun getRowForCustomValue(context: Context, field: CustomUserField, value: CustomValue): View {
        // LONG fields use the multiline row layout; every other type uses the single-line one.
        val layout =
            if (field.type == CustomFieldType.LONG)
                View.inflate(context, R.layout.profile_header_custom_data_item_multiline, null)
            else
                View.inflate(context, R.layout.profile_header_custom_data_item_singleline, null)

        val txtLabel = layout.findViewById<TextView>(R.id.profile_header_custom_data_item_label)
        val txtValue = layout.findViewById<TextView>(R.id.profile_header_custom_data_item_value)

        txtLabel.text = field.label
        // The displayed value is formatted according to the field's type, while clicks below pass
        // the raw text.
        txtValue.text = value.formatFor(field.type)
        // URL rows are shown bold in the theme's post_tint color and become tappable, reusing the
        // social icon callback with the value text.
        if (field.type == CustomFieldType.URL) {
            txtValue.setTypeface(null, Typeface.BOLD)
            txtValue.setTextColor(AttributeStyles.currentTheme(context).getColor("post_tint"))

            layout.setOnClickListener { onSocialIconClick(account!!, value.text) }
        }

        return layout
    }

    companion object
}
