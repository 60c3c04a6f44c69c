/*
 * Fills a notification row: it shows or hides a tinted overlay depending on whether the item was
 * seen, loads the avatar, and sets the text and formatted date. It also sets a click handler that
 * passes the element with index 0. Each view is looked up by id again on every bind instead of
 * being cached.
 */
package app.notification

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import app.display.image.ImageLoader
import uk.co.valroro.layout.ViewIds
import app.navigation.ColorTintResolver
import app.navigation.DateFormatter
import app.theme.style.currentTheme
import org.jetbrains.anko.onClick
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListViewHolder
import uk.co.valroro.model.NotificationActivity
import uk.co.valroro.rollingstones.R
import uk.co.valroro.theme.widget.text.DTextView
import uk.co.valroro.ui.VerifiedImageHolder

class NotificationActivityViewHolder(val root: View, val onClick: (NotificationActivity, Int) -> Unit) :
    BaseEndlessListViewHolder<NotificationActivity>(root, onClick) {

    override fun bind(element: NotificationActivity) {
        super.bind(element)

        // Items not yet seen get a tinted overlay
        if (element.seen == true) {
            root.findViewById<ImageView>(ViewIds.item_notification_overlay).visibility = View.INVISIBLE
        } else {
            root.findViewById<ImageView>(ViewIds.item_notification_overlay).visibility = View.VISIBLE
            // The tint starts from the theme's "post_tint" colour and is blended using the
            // percentage stored in an integer resource.
            val selectedColor = ColorTintResolver.applyOverlayPercent(
                    root.resources,
                    root.context.currentTheme().getColor("post_tint"),
                    R.integer.ref_notification_activity_item_background_overlay_percent)
            val selectedOverlay = ColorDrawable(selectedColor)
            root.findViewById<ImageView>(ViewIds.item_notification_overlay).setImageDrawable(selectedOverlay)
        }

        val fanImageUrl = element.imageUrl
        ImageLoader.loadAvatar(fanImageUrl,
                root.findViewById<VerifiedImageHolder>(ViewIds.post_fan_avatar)?.findViewById<ImageView>(ViewIds.verified_content_image))

        // The listener is replaced on each bind, so a click reports the element from the latest
        // bind.
        root.onClick {
            onClick(element, 0)
        }

        root.findViewById<DTextView>(ViewIds.text).text = element.text
        root.findViewById<DTextView>(ViewIds.statusitem_datetext).text = DateFormatter.format(root.context, element.happenedAt)
    }
}
