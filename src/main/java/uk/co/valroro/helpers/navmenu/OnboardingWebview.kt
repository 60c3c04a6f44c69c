package uk.co.valroro.helpers.navmenu

import com.google.gson.annotations.SerializedName

/**
 * One page of the web onboarding shown before sign-up: the page, its title, and the text and
 * colour of the button that moves on.
 */
class OnboardingWebview(
        @SerializedName("webview_url") var webviewUrl: String?,
        @SerializedName("title_text") val titleText: String?,
        @SerializedName("button_text") val buttonText: String?,
        @SerializedName("bg_colour") val bgColour: String?
)
