package uk.co.valroro.activity.startup

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.di.BaseActionBarActivity
import app.di2.AppDataClearer
import app.navigation.ImageHelper
import app.navigation.MainNavigator
import app.subscription.BillingServiceManager
import app.subscription.SubscriptionStatusManager
import app.subscription.ui.SubscriptionsAdapter
import org.joda.time.Period
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.rollingstones.R
import uk.co.valroro.view.NestedRecyclerView

/**
 * The paywall: the subscriptions the store offers, with links to the terms and the privacy
 * policy. A paywall that can be closed has a "not now"; one that can't offers to log out
 * instead. A completed purchase opens the app's main screen.
 */
class PayWallActivity : BaseActionBarActivity() {

    // configurationService and jsonConfiguration are the base activity's.

    lateinit var paymentHelper: AppDataClearer

    lateinit var billingStore: SubscriptionStatusManager

    override fun onCreate(saved: Bundle?) {
        super.onCreate(saved)
        DiscipleApplication.appComponent.inject(this)
        setContentView(R.layout.activity_paywall)

        val configuration = configurationService.latestConfiguration
        // A forced premium or trial can't be skipped, whatever the caller asked.
        val canClose = (intent.extras?.getBoolean(ARG_CAN_CLOSE, false) ?: false)
                && !jsonConfiguration.forcePremium && !configuration.isForceTrialEnabled

        ImageHelper.display(findViewById<ImageView>(R.id.fragment_welcome_subscribe_background), R.drawable.ref_welcome_subscribe_background, this)

        val adapter = SubscriptionsAdapter(null, object : BillingServiceManager.PurchaseCompleteListener {
            override fun onPurchaseComplete() {
                billingStore.refresh()
                MainNavigator(this@PayWallActivity).openMainWithPn()
                finish()
            }
        }, getSubscriptionManager(), billingStore)
        val list = findViewById<NestedRecyclerView>(R.id.subscriptions_list)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter

        val notNow = findViewById<TextView>(R.id.not_now)
        val logout = findViewById<TextView>(R.id.logout)
        if (canClose) {
            notNow.visibility = View.VISIBLE
            notNow.setOnClickListener { finish() }
            logout.visibility = View.GONE
        } else {
            notNow.visibility = View.GONE
            logout.visibility = View.VISIBLE
            logout.setOnClickListener { paymentHelper.clearAppDataAndLogout(this) }
        }

        findViewById<TextView>(R.id.tc).setOnClickListener {
            MainNavigator(this).openTermsPolicy(TermsPolicyActivity.LegalType.tc, configuration.legal, false, false)
        }
        findViewById<TextView>(R.id.pp).setOnClickListener {
            MainNavigator(this).openTermsPolicy(TermsPolicyActivity.LegalType.pp, configuration.legal, false, false)
        }

        val trialText = findViewById<TextView>(R.id.paywalltext2)
        getSubscriptionManager().whenReady {
            val subscriptions = getSubscriptionManager().getSubscriptions(configuration)
            // The trial text shows when any subscription starts with a free trial of a day or
            // more, e.g. "P7D".
            val trial = subscriptions.any { subscription ->
                subscription.freeTrialPeriod?.let { Period.parse(it).toStandardDays().days > 0 } ?: false
            }
            trialText.visibility = if (trial) View.VISIBLE else View.GONE
            adapter.setData(subscriptions)
        }
    }

    /**
     * A paywall that can't be closed leaves the app on back.
     */
    override fun onBackPressed() {
        if (findViewById<View>(R.id.not_now).visibility == View.VISIBLE) {
            super.onBackPressed()
        } else {
            moveTaskToBack(true)
        }
    }

    override fun showLiveStreamBanner(isLive: Boolean) {
    }

    override fun needsSubscription() = true

    companion object {
        private const val ARG_CAN_CLOSE = "can_close"

        fun createArguments(canClose: Boolean): Bundle = Bundle().apply { putBoolean(ARG_CAN_CLOSE, canClose) }

        /**
         * For the pre-paywall, which passes the same arguments on.
         */
        internal fun canClose(arguments: Bundle?): Boolean = arguments?.getBoolean(ARG_CAN_CLOSE, false) ?: false
    }
}
