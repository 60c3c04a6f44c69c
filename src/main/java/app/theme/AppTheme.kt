/*
 * Holds the app's colour palette and builds themed drawables and text colour lists from it.
 * Colours start from the app's colour resources and can be overwritten by name through
 * updateColors. Each drawable and ColorStateList is registered as a factory lambda under a string
 * key, and integer id maps point onto those keys for callers that pass numbers. Every get call
 * runs a factory anew, and each factory reads the colors map at that moment, so objects built
 * after an update pick up the new values. Any lookup of an unregistered name or id throws through
 * the !! operator.
 */
package app.theme

import android.app.Application
import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.Log
import graphics.drawable.builder.ShapeDrawableBuilder
import graphics.drawable.builder.StateListBuilder
import app.util.DimensionUtils.dpToPx
import uk.co.valroro.rollingstones.R

/**
 * Uses the Application both for colour resources and as the argument to dpToPx and tintDrawable
 * inside the factories.
 */
class AppTheme(val application: Application) {
    /**
     * Keyed by the names used in colorStateListIds; filled by initTextColorLists and replaced
     * again on each updateColors.
     */
    private val colorStateLists: MutableMap<String, ColorStateListSource> = mutableMapOf()
        /**
         * Numeric ids 1 and 2 for getColorStateList; any other id throws NullPointerException
         * there.
         */
        private val colorStateListIds: Map<Int, String> = mapOf(
        1 to "save_button_text_color",
        2 to "archive_filter_selected_text_color"
    )
    /**
     * Filled by initShapes; it holds more names than drawableIds lists, so some entries can only
     * be reached through getDrawable by name.
     */
    private val drawableFactories: MutableMap<String, DrawableSource> = mutableMapOf()
    /**
     * Ids 1 to 21 for getShape, e.g. 13 resolves to post_background_ripple; each name must match a
     * key registered in initShapes exactly.
     */
    private val drawableIds: Map<Int, String> = mapOf(1 to "wall_button",
        2 to "post_button",
        3 to "cancel_request_button",
        4 to "accept_request_button",
        5 to "profile_round_corners_button",
        6 to "fm_profile_round_button_positive",
        7 to "fm_profile_round_button_negative",
        8 to "wall_filter_border",
        9 to "wall_filter_solid",
        10 to "save_button_selector",
        11 to "group_info_round_corners",
        12 to "call_to_action_border_round",
        13 to "post_background_ripple",
        14 to "search_suggestions_list_divider",
        15 to "btn_review_request",
        16 to "btn_like_selector",
        17 to "navbar_notification_bubble",
        18 to "poll_question_border",
        19 to "pool_question_solid",
        20 to "post_action_button",
        21 to "selector_archive_filter"
    )

    /**
     * Runs the named factory on every call instead of caching a result; an unknown name throws
     * NullPointerException.
     */
    fun getDrawable(value: String): Drawable = drawableFactories[value]!!.create()

    /**
     * Ids 1 to 13 for getColorForId; each name matches a key loaded into colors below.
     */
    private val colorIds = mapOf(1 to "wall_background",
        2 to "wall_text",
        3 to "wall_detail",
        4 to "wall_tint",
        5 to "post_background",
        6 to "post_text",
        7 to "post_detail",
        8 to "post_tint",
        9 to "top_bar_background",
        10 to "top_bar_text",
        11 to "top_bar_tint",
        12 to "side_menu_background",
        13 to "side_menu_tint"
        )

    /**
     * Starts with the 13 palette entries, each read from resources as a packed ARGB int when the
     * theme is constructed; updateColors may overwrite them or add new names.
     */
    private val colors: MutableMap<String, Int> = mutableMapOf<String, Int>().apply {
        put("wall_background", application.resources.getColor(R.color.wall_background))
        put("wall_text", application.resources.getColor(R.color.wall_text))
        put("wall_detail", application.resources.getColor(R.color.wall_detail))
        put("wall_tint", application.resources.getColor(R.color.wall_tint))
        put("post_background", application.resources.getColor(R.color.post_background))
        put("post_text", application.resources.getColor(R.color.post_text))
        put("post_detail", application.resources.getColor(R.color.post_detail))
        put("post_tint", application.resources.getColor(R.color.post_tint))
        put("top_bar_background", application.resources.getColor(R.color.top_bar_background))
        put("top_bar_text", application.resources.getColor(R.color.top_bar_text))
        put("top_bar_tint", application.resources.getColor(R.color.top_bar_tint))
        put("side_menu_background", application.resources.getColor(R.color.side_menu_background))
        put("side_menu_tint", application.resources.getColor(R.color.side_menu_tint))
    }

    /**
     * A name not in the map throws NullPointerException; getColor2 below is the nullable form.
     */
    fun getColor(value: String): Int = colors[value]!!

    /**
     * Null for a name the theme has no colour for, so the caller can fall back.
     */
    fun getColor2(value: String): Int? = colors[value]

    /**
     * Two-step lookup, id to name and then name to colour: getColorForId(3) returns the current
     * wall_detail value. A miss at either step throws.
     */
    fun getColorForId(id: Int): Int = getColor(colorIds[id]!!)

    /**
     * Must stay below the declarations of colorStateLists and drawableFactories, because Kotlin
     * runs property initialisers and init blocks top to bottom and those maps would still be null
     * otherwise. Only lambdas are registered here, so no colour is read yet.
     */
    init {
        initShapes()
        initTextColorLists()
    }

    /**
     * Registers the two text colour lists; updateColors reruns it, replacing both entries under
     * the same keys.
     */
    private fun initTextColorLists() {
        // ColorStateList takes the first state spec that matches, so an enabled view gets
        // top_bar_tint and a disabled one the fixed grey resource.
        colorStateLists["save_button_text_color"] = createColorStateList {
            ColorStateList(arrayOf(
                intArrayOf(android.R.attr.state_enabled),
                intArrayOf(-android.R.attr.state_enabled),
                intArrayOf(-android.R.attr.state_checked),
                intArrayOf(android.R.attr.state_pressed)
            ), intArrayOf(
                colors["top_bar_tint"]!!,
                application.resources.getColor(R.color.fixed_color_grey_99),
                colors["top_bar_tint"]!!,
                colors["top_bar_tint"]!!
            ))
        }

        // A selected view gets wall_background; a view that is not selected but is enabled gets
        // wall_tint.
        colorStateLists["archive_filter_selected_text_color"] = createColorStateList {
            ColorStateList(arrayOf(
                intArrayOf(android.R.attr.state_selected),
                intArrayOf(android.R.attr.state_enabled)
            ), intArrayOf(
                colors["wall_background"]!!,
                colors["wall_tint"]!!
            ))
        }
    }

    /**
     * Maps id 1 or 2 to a name, then builds a new list from the current colours; a miss at either
     * step throws NullPointerException.
     */
    fun getColorStateList(id: Int): ColorStateList = colorStateLists[colorStateListIds[id]!!]!!.create()

    /**
     * Each lambda reads colors when create() is called, not while it is registered here. Rerunning
     * this from updateColors replaces the entries under the same keys.
     */
    private fun initShapes() {
        drawableFactories["wall_button"] = createDrawableFactory {
            ShapeDrawableBuilder().apply {
                reset()
                clearStroke()
                clearSolid()
                strokeColor(colors["wall_tint"]!!)
                solidColor(colors["wall_tint"]!!)
                gradientEnd(colors["wall_detail"]!!)
                gradientStart(colors["wall_detail"]!!)
            }.build()
        }
        drawableFactories["post_button"] = createDrawableFactory {
            ShapeDrawableBuilder().apply {
                reset()
                clearStroke()
                clearSolid()
                strokeColor(colors["post_tint"]!!)
                solidColor(colors["post_tint"]!!)
                gradientStart(colors["post_detail"]!!)
                gradientEnd(colors["post_detail"]!!)
            }.build()
        }
        drawableFactories["cancel_request_button"] = createDrawableFactory {
            ShapeDrawableBuilder().apply {
                reset()
                // toInt drops any fraction of the dpToPx result before it reaches the builder.
                cornerRadius(dpToPx(application, 5).toInt())
                solidColor(colors["wall_detail"]!!)
            }.build()
        }
        drawableFactories["accept_request_button"] = createDrawableFactory {
            ShapeDrawableBuilder().apply {
                reset()
                cornerRadius(dpToPx(application, 5).toInt())
                solidColor(colors["wall_tint"]!!)
            }.build()
        }
        drawableFactories["profile_round_corners_button"] = createDrawableFactory {
            ShapeDrawableBuilder().apply {
                reset()
                cornerRadius(dpToPx(application, 5).toInt())
                solidColor(colors["wall_tint"]!!)
                borderColor(application.resources.getColor(R.color.fixed_color_grey_99))
            }.build()
        }
        drawableFactories["fm_profile_round_button_positive"] = createDrawableFactory {
            ShapeDrawableBuilder().apply {
                reset()
                cornerRadius(dpToPx(application, 5).toInt())
                solidColor(colors["wall_tint"]!!)
            }.build()
        }
        drawableFactories["fm_profile_round_button_negative"] = createDrawableFactory {
            ShapeDrawableBuilder().apply {
                reset()
                cornerRadius(dpToPx(application, 5).toInt())
                solidColor(colors["post_text"]!!)
            }.build()
        }
        drawableFactories["wall_filter_border"] = createDrawableFactory {
            ShapeDrawableBuilder().apply {
                reset()
                strokeWidth(dpToPx(application, 1).toInt())
                // The framework's transparent colour leaves the fill see-through, so only the
                // wall_tint stroke shows.
                solidColor(application.resources.getColor(android.R.color.transparent))
                strokeColor(colors["wall_tint"]!!)
            }.build()
        }
        drawableFactories["wall_filter_solid"] = createDrawableFactory {
            ShapeDrawableBuilder().apply {
                reset()
                solidColor(colors["wall_tint"]!!)
            }.build()
        }
        drawableFactories["save_button_selector"] = createDrawableFactory {
            ShapeDrawableBuilder().apply {
                reset()
                solidColor(colors["top_bar_tint"]!!)
                cornerRadius(dpToPx(application, 5).toInt())
                borderColor(application.resources.getColor(R.color.fixed_color_grey_99))
            }.build()
        }
        drawableFactories["group_info_round_corners"] = createDrawableFactory {
            ShapeDrawableBuilder().apply {
                reset()
                solidColor(colors["top_bar_tint"]!!)
                cornerRadius(dpToPx(application, 7).toInt())
                borderColor(application.resources.getColor(R.color.fixed_color_grey_99))
            }.build()
        }
        drawableFactories["call_to_action_border_round"] = createDrawableFactory {
            ShapeDrawableBuilder().apply {
                reset()
                strokeWidth(dpToPx(application, 1).toInt())
                cornerRadius(dpToPx(application, 3).toInt())
                solidColor(colors["post_background"]!!)
                strokeColor(colors["post_detail"]!!)
            }.build()
        }
        drawableFactories["post_background_ripple"] = createDrawableFactory {
            ShapeDrawableBuilder().apply {
                reset()
                solidColor(colors["post_background"]!!)
                // The hex literal exceeds Int.MAX_VALUE, so Kotlin types it as Long; toInt keeps
                // its low 32 bits as the ARGB int.
                rippleColor(0xffbbbbbb.toInt())
                setRippleEnabled()
            }.build()
        }
        drawableFactories["search_suggestions_list_divider"] = createDrawableFactory {
            ShapeDrawableBuilder().apply {
                reset()
                solidColor(colors["post_detail"]!!)
                // Both widths are a raw 1, not passed through dpToPx like the other sizes in this
                // method.
                sideStrokeWidth(1)
                ringWidth(1)
            }.build()
        }
        drawableFactories["btn_review_request"] = createDrawableFactory {
            ShapeDrawableBuilder().apply {
                reset()
                solidColor(colors["post_tint"]!!)
                cornerRadius(dpToPx(application, 5).toInt())
            }.build()
        }
        drawableFactories["btn_like_selector"] = createDrawableFactory {
            // Both icons are tinted before the state list is built: post_detail for the default
            // entry and post_tint for the enabled one.
            val likeIcon = tintDrawable(application, R.drawable.icon_like_thumbs, colors["post_detail"]!!)
            val likeEnabledIcon = tintDrawable(application, R.drawable.icon_like_thumbs_enabled, colors["post_tint"]!!)
            StateListBuilder().apply {
                addDefault(likeIcon)
                addEnabled(likeEnabledIcon)
            }.build()
        }
        drawableFactories["navbar_notification_bubble"] = createDrawableFactory {
            ShapeDrawableBuilder().apply {
                reset()
                solidColor(colors["post_tint"]!!)
                cornerRadius(dpToPx(application, 20).toInt())
            }.build()
        }
        drawableFactories["poll_question_border"] = createDrawableFactory {
            ShapeDrawableBuilder().apply {
                reset()
                strokeWidth(dpToPx(application, 2).toInt())
                strokeColor(colors["post_tint"]!!)
                cornerRadius(dpToPx(application, 4).toInt())
            }.build()
        }

        // This key must match drawableIds entry 19 character for character, or getShape(19)
        // throws.
        drawableFactories["pool_question_solid"] = createDrawableFactory {
            ShapeDrawableBuilder().apply {
                reset()
                sideStrokeWidth(dpToPx(application, 2).toInt())
                solidColor(colors["post_tint"]!!)
                cornerRadius(dpToPx(application, 4).toInt())
            }.build()
        }

        drawableFactories["post_action_button"] = createDrawableFactory {
            ShapeDrawableBuilder().apply {
                reset()
                sideStrokeWidth(dpToPx(application, 3).toInt())
                solidColor(colors["post_tint"]!!)
                cornerRadius(dpToPx(application, 4).toInt())
            }.build()
        }
        // This and the three navigation selectors after it have no entry in drawableIds, so only
        // getDrawable with their name reaches them. Default icons take top_bar_text and enabled
        // icons take top_bar_tint.
        drawableFactories["home_button"] = createDrawableFactory {
            val homeIcon = tintDrawable(application, R.drawable.ic_navigation_home, colors["top_bar_text"]!!)
            val homeIconEnabledIcon = tintDrawable(application, R.drawable.ic_navigation_home_selected, colors["top_bar_tint"]!!)
            StateListBuilder().apply {
                addDefault(homeIcon)
                addEnabled(homeIconEnabledIcon)
            }.build()
        }

        drawableFactories["notifications_button"] = createDrawableFactory {
            val notificationsIcon = tintDrawable(application, R.drawable.ic_navigation_notifications, colors["top_bar_text"]!!)
            val notificationsIconEnabledIcon = tintDrawable(application, R.drawable.ic_navigation_notifications_selected, colors["top_bar_tint"]!!)
            StateListBuilder().apply {
                addDefault(notificationsIcon)
                addEnabled(notificationsIconEnabledIcon)
            }.build()
        }

        drawableFactories["profile_button"] = createDrawableFactory {
            val profileIcon = tintDrawable(application, R.drawable.ic_navigation_profile, colors["top_bar_text"]!!)
            val profileIconEnabledIcon = tintDrawable(application, R.drawable.ic_navigation_profile_selected, colors["top_bar_tint"]!!)
            StateListBuilder().apply {
                addDefault(profileIcon)
                addEnabled(profileIconEnabledIcon)
            }.build()
        }

        drawableFactories["menu_button"] = createDrawableFactory {
            val menuIcon = tintDrawable(application, R.drawable.ic_navigation_menu, colors["top_bar_text"]!!)
            val menuIconEnabledIcon = tintDrawable(application, R.drawable.ic_navigation_menu_selected, colors["top_bar_tint"]!!)
            StateListBuilder().apply {
                addDefault(menuIcon)
                addEnabled(menuIconEnabledIcon)
            }.build()
        }



        drawableFactories["selector_archive_filter"] = createDrawableFactory {
            ShapeDrawableBuilder().apply {
                strokeWidth(dpToPx(application, 1).toInt())
                solidColor(application.resources.getColor(android.R.color.transparent))
                strokeColor(colors["wall_tint"]!!)
                gradientCenter(colors["wall_tint"]!!)
                gradientEnd(colors["wall_tint"]!!)
            }.build()
        }
    }

    /**
     * Wraps the lambda so it runs on each create() call rather than once here.
     */
    private fun createColorStateList(function: () -> ColorStateList): ColorStateListSource = LambdaColorStateListFactory(function)

    private fun createDrawableFactory(function: () -> Drawable): DrawableSource = LambdaDrawableFactory(function)

    /**
     * getShape(13) resolves to post_background_ripple and builds a new drawable from the current
     * colours; an unknown id throws NullPointerException.
     */
    fun getShape(id: Int): Drawable = drawableFactories[drawableIds[id]!!]!!.create()

    /**
     * Wraps the current colour in a new ColorDrawable; an unknown name throws through getColor.
     */
    fun getColorDrawable(value: String): Drawable = ColorDrawable(getColor(value))

    // Every upper-case letter becomes '_' followed by its lower-case form.
    fun camelToSnake(str: String): String {
        var result = ""

        // Trace: wallBackground gives wall_background, a leading capital as in WallTint gives
        // _wall_tint, and names already in snake_case pass through unchanged.
        for (ch in str) {
            if (ch.isUpperCase()) {
                result += '_'
                result += ch.lowercaseChar()
            } else {
                result += ch
            }
        }

        return result
    }

    /**
     * Incoming names are camelCase and are stored in snake_case so they land on the same keys as
     * the resource palette; a converted name with no existing key is added as a new entry.
     */
    fun updateColors(colors: List<Pair<String, Int>>) {
        for (color in colors) {
            // E.g. sideMenuTint overwrites side_menu_tint.
            this.colors[camelToSnake(color.first)] = color.second
            // Logs the name as received and the colour as unsigned hex, e.g. 0xFF112233 appears as
            // ff112233.
            Log.i("COLORS_REMOTE", "${color.first} - ${Integer.toHexString(color.second)}")
        }

        // Runs once after every colour is stored. Drawables and lists obtained earlier keep their
        // old colours, and later get calls use the new ones.
        initShapes()
        initTextColorLists()
    }

    companion object
}
