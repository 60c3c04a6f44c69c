package uk.co.valroro.activity.startup

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import app.di.BaseActionBarActivity
import app.navigation.ImageHelper
import app.navigation.MainNavigator
import uk.co.valroro.rollingstones.R

/**
 * Introduces premium membership before the paywall is first shown: "continue" goes on to the
 * paywall with the same arguments, "not now" leaves when the paywall could be closed too.
 */
class PrePayWallActivity : BaseActionBarActivity() {

    override fun onCreate(saved: Bundle?) {
        super.onCreate(saved)
        setContentView(R.layout.activity_pre_paywall)
        markShown(this)

        val canClose = PayWallActivity.canClose(intent.extras)
        ImageHelper.display(findViewById<ImageView>(R.id.pre_paywall_background), R.drawable.ref_welcome_subscribe_background, this)

        findViewById<View>(R.id.pre_paywall_continue).setOnClickListener {
            MainNavigator(this).openPayWall(canClose)
            finish()
        }
        val notNow = findViewById<View>(R.id.pre_paywall_not_now)
        notNow.visibility = if (canClose) View.VISIBLE else View.GONE
        notNow.setOnClickListener { finish() }
    }

    override fun showLiveStreamBanner(isLive: Boolean) {
    }

    override fun needsSubscription() = true

    companion object {
        private const val PREFERENCES = "pre_paywall"
        private const val KEY_SHOWN = "shown"

        /**
         * The introduction is shown once on each install.
         */
        fun shouldShow(activity: FragmentActivity): Boolean =
                !activity.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getBoolean(KEY_SHOWN, false)

        private fun markShown(context: Context) {
            context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putBoolean(KEY_SHOWN, true).apply()
        }
    }
}
