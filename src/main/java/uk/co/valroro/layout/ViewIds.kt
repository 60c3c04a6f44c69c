/*
 * Gives the R.id values of the app's layouts a second set of names in this package, each an exact
 * copy of the R.id integer. Because every entry is a const val, the compiler fixes its value when
 * this object is built, and it can stand wherever a constant expression is required, such as a
 * when branch. The object has no state and no behaviour beyond these constants.
 */
package uk.co.valroro.layout

import uk.co.valroro.rollingstones.R

/**
 * Aliases of the R.id values that the views look their children up by.
 */
object ViewIds {
    /**
     * Entries are kept in alphabetical order of name, so a new alias goes in its place and a
     * duplicate would sit next to the one it repeats.
     */
    const val bottom_arrow_icon = R.id.bottom_arrow_icon
    const val calendar_frame = R.id.calendar_frame
    const val child_scroll = R.id.child_scroll
    const val close_button = R.id.close_button
    /**
     * The three event buttons are separate numbered ids, not a list, so code that handles all of
     * them has to name each one.
     */
    const val event_button_1 = R.id.event_button_1
    const val event_button_2 = R.id.event_button_2
    const val event_button_3 = R.id.event_button_3
    const val event_button_layout_id = R.id.event_button_layout_id
    const val event_description = R.id.event_description
    const val event_image = R.id.event_image
    /**
     * Each alias is named exactly as the R.id field it copies. A search for either name finds
     * both, and renaming one side without the other breaks the build.
     */
    const val gigevent_dayofmonth = R.id.gigevent_dayofmonth
    const val gigevent_dayofweek = R.id.gigevent_dayofweek
    const val gigevent_location = R.id.gigevent_location
    const val gigevent_month = R.id.gigevent_month
    const val gigevent_name = R.id.gigevent_name
    const val gigevent_time = R.id.gigevent_time
    const val gigevent_venue = R.id.gigevent_venue
    const val gigevent_year = R.id.gigevent_year
    const val image = R.id.image
    const val imageLoader = R.id.imageLoader
    const val imagePlay = R.id.imagePlay
    const val immersive_container = R.id.immersive_container
    const val immersive_margin = R.id.immersive_margin
    const val item_bottom_container = R.id.item_bottom_container
    const val item_notification_overlay = R.id.item_notification_overlay
    const val loading_overlay = R.id.loading_overlay
    const val logout = R.id.logout
    const val not_now = R.id.not_now
    const val paywalltext2 = R.id.paywalltext2
    const val player = R.id.player
    const val post_fan_avatar = R.id.post_fan_avatar
    const val pp = R.id.pp
    const val progress_bar = R.id.progress_bar
    const val recycler_view = R.id.recycler_view
    const val rootView = R.id.rootView
    const val statusitem_datetext = R.id.statusitem_datetext
    const val subscription_cost = R.id.subscription_cost
    const val subscription_explanation = R.id.subscription_explanation
    const val subscription_free_trial_text = R.id.subscription_free_trial_text
    const val subscription_save = R.id.subscription_save
    const val subscription_save_container = R.id.subscription_save_container
    const val subscription_save_triangle = R.id.subscription_save_triangle
    const val subscription_type = R.id.subscription_type
    const val subscriptions_list = R.id.subscriptions_list
    const val swipe_refresh = R.id.swipe_refresh
    const val tc = R.id.tc
    const val text = R.id.text
    const val textBottom = R.id.textBottom
    const val textCenter = R.id.textCenter
    const val verified_content_image = R.id.verified_content_image
    const val viewPager = R.id.viewPager
    const val webview = R.id.webview
    /**
     * The alias name matches its R.id field letter for letter, as everywhere in this object.
     */
    const val webviewBotomButton = R.id.webviewBotomButton
    const val webviewTitle = R.id.webviewTitle
}
