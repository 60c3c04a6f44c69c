package uk.co.valroro.helpers.navmenu

import com.google.gson.annotations.SerializedName

/**
 * The app's own configuration, read from the menu JSON it is built with: the sections of the
 * menu, the web onboarding pages, and the switches of this edition of the app.
 */
class JsonConfiguration(
        @SerializedName("sections") private val sectionList: List<Section>?,
        @SerializedName("onboarding_webviews") val onboardingWebviews: List<OnboardingWebview>?,
        @SerializedName("enterprise_distribution") val enterpriseDistribution: Boolean,
        @SerializedName("force_premium") val forcePremium: Boolean,
        @SerializedName("friends_and_messaging_enabled") val friendsAndMessagingEnabled: Boolean
) {

    /**
     * The menu in order; empty when the JSON has none.
     */
    val sections: List<Section>
        get() = sectionList.orEmpty()

    /**
     * The first section of the type, or null when the menu has none, e.g. no live stream.
     */
    fun getSectionByType(type: Section.SectionType): Section? = sections.firstOrNull { it.type == type }

    /**
     * The section the home tab opens on: the first of the menu, e.g. the wall.
     */
    val home: Section?
        get() = sections.firstOrNull()

    /**
     * The artist's own wall in the menu, where an artist posts by default; null when there is none.
     */
    val artistWallSection: Section?
        get() = getSectionByType(Section.SectionType.wall)
}
