package uk.co.valroro.activity.startup

import android.os.Bundle
import android.widget.ImageView
import app.di.BaseActionBarActivity
import app.navigation.ImageHelper
import app.navigation.MainNavigator
import app.ui.SnackbarHelper
import net.dorveza.ConnectivityUtils
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.rollingstones.R

/**
 * The welcome screen: the artist's image and a button on to signing in or signing up.
 */
class WelcomeImageActivity : BaseActionBarActivity() {

    lateinit var network: ConnectivityUtils

    override fun onCreate(saved: Bundle?) {
        super.onCreate(saved)
        DiscipleApplication.appComponent.inject(this)
        setContentView(R.layout.activity_welcome_image)

        ImageHelper.display(findViewById<ImageView>(R.id.welcome_image), R.drawable.ref_welcome_subscribe_background, this)

        // The sign-in screens need the network, so without one the user stays here.
        findViewById<android.view.View>(R.id.welcome_image_continue).setOnClickListener {
            if (network.isConnected()) {
                MainNavigator(this).openAuthentication(configurationService.latestConfiguration.isLoginUsingMagicLinks)
            } else {
                SnackbarHelper(this).showNoNetworkError()
            }
        }
    }

    /**
     * Not signed in yet: no live stream banner.
     */
    override fun showLiveStreamBanner(isLive: Boolean) {
    }
}
