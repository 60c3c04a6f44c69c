/*
 * Shows one onboarding page. onCreate reads the title, button text, background colour, page index,
 * registration flag and URL from the intent extras that createArguments builds, loads the URL in a
 * WebView and tints the background. Pressing the bottom button, when the network is available,
 * opens the next configured onboarding page with the index plus one, or the authentication flow
 * after the last page. So each page is its own activity, chained by the index it passes on.
 */
package uk.co.valroro.activity.startup

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import javax.inject.Inject
import org.jetbrains.anko.onClick
import app.di.BaseActionBarActivity
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.helpers.navmenu.OnboardingWebview
import uk.co.valroro.logging.Logger
import app.navigation.MainNavigator
import uk.co.valroro.network.Network
import uk.co.valroro.rollingstones.R
import app.ui.SnackbarHelper
import uk.co.valroro.layout.ViewIds

class OnboardingWebActvity : BaseActionBarActivity() {

    init {
        // Injection runs in the initializer, before onCreate, so network is already set when the
        // button click reads it.
        DiscipleApplication.appComponent.inject(this)
    }

    private var mTitle: String? = null
    private var mButtonText: String? = null
    private var mButtonBgColour: String? = null
    /**
     * Stays -1 when no index is passed; startNextScreen then computes 0 and opens the first
     * configured page.
     */
    private var mOnboardingIndex = -1
    private var registrationEnabled = true
    private var url: String? = null
    @Inject lateinit var network: Network

    companion object {
        private val titleKey = "title"
        private val buttonTextKey = "buttonText"
        private val buttonBgColourKey = "buttonBgColour"
        private val onboardingIndexKey = "onboardingIndex"
        private val registrationEnabledKey = "registrationEnabled"

        fun getTitleKey() = titleKey
        fun getButtonTextKey() = buttonTextKey
        fun getButtonBgColourKey() = buttonBgColourKey
        fun getOnboardingIndexKey() = onboardingIndexKey
        fun getRegistrationEnabledKey() = registrationEnabledKey

        /**
         * Builds the extras that onCreate reads back. Of the plain-string keys such as
         * "show_buttons" and "allow_zoom", only "url" is read in this activity.
         */
        fun createArguments(onboarding: OnboardingWebview, onboardingIndex: Int, registrationEnabled: Boolean): Bundle {
            val args = Bundle()
            args.putString("url", onboarding.webviewUrl)
            args.putBoolean("show_buttons", false)
            args.putBoolean("allow_zoom", false)
            args.putBoolean("show_sharing", false)
            args.putBoolean("show_loading", false)
            args.putBoolean("ext_links_in_browser", true)
            args.putBoolean(registrationEnabledKey, registrationEnabled)
            args.putString(titleKey, onboarding.titleText)
            args.putString(buttonTextKey, onboarding.buttonText)
            args.putString(buttonBgColourKey, onboarding.bgColour)
            args.putInt(onboardingIndexKey, onboardingIndex)
            return args
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_welcome_onboardingweb)

        intent.extras?.apply {
            mTitle = getString(titleKey, null)
            mButtonText = getString(buttonTextKey, null)
            // A missing colour falls back to black; a colour string that can't be parsed is caught
            // below, and the backgrounds keep their layout values.
            mButtonBgColour = getString(buttonBgColourKey, "#000000")
            mOnboardingIndex = getInt(onboardingIndexKey, -1)
            registrationEnabled = getBoolean(registrationEnabledKey, true)
            url = getString("url", null)
        }

        findViewById<TextView>(ViewIds.webviewTitle).text = mTitle
        findViewById<Button>(ViewIds.webviewBotomButton).text = mButtonText
        findViewById<WebView>(ViewIds.webview).loadUrl(url);
        findViewById<WebView>(ViewIds.webview).setLayerType(View.LAYER_TYPE_SOFTWARE, null);


        try {
            val colour  = Color.parseColor(mButtonBgColour);
            findViewById<RelativeLayout>(ViewIds.rootView).setBackgroundColor(colour);
            findViewById<WebView>(ViewIds.webview).setBackgroundColor(colour);
        } catch (error: IllegalArgumentException) {
            Logger.log("Provided background color for onboarding background is invalid");
        }

        // nextButton pressed
        findViewById<Button>(ViewIds.webviewBotomButton).onClick {
            // Without a network a snackbar shows and the user stays on this page.
            if (network.isNetworkAvailable()) {
			    startNextScreen()
		    } else {
			    SnackbarHelper(this).showNoNetworkError()
		    }
        }
    }

    private fun startNextScreen() {

        // Example: the page at index 2 with three configured pages gives 3, which is not below the
        // size of 3, so authentication opens.
        val nextIndex: Int = this@OnboardingWebActvity.mOnboardingIndex + 1;

		val navigator: MainNavigator = MainNavigator(this)
		val config = appConfiguration()
		val onboardings: List<OnboardingWebview>? = config.onboardingWebviews

		val latestConfig = configurationRepository().latestConfiguration
		// A null onboarding list also goes straight to authentication.
		if (onboardings != null && nextIndex < onboardings.size) {
			// go to next
			navigator.openOnboardingWeb(onboardings[nextIndex], nextIndex, this@OnboardingWebActvity.registrationEnabled!!)

		} else {
			// last onboarding, go to auth flow
			navigator.openAuthentication(latestConfig.isLoginUsingMagicLinks)
		}
    }

    /**
     * Left empty so that onboarding pages never show the livestream banner.
     */
    override fun showLiveStreamBanner(liveNow: Boolean) {
        // Don't show the Livestream banner.
    }
}
