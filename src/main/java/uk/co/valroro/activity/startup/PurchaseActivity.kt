/*
 * Builds its whole layout in code, a list with an empty-state text laid over it, and fills the
 * list once the billing connection reports ready. A product id in the extras narrows the offer to
 * that one product; otherwise the latest configuration selects the subscriptions, and with neither
 * the offer is empty. RESULT_CANCELED is set before anything can be bought, so the adapter's
 * purchase listener is the only path that replaces it with RESULT_OK. The billing manager is
 * started in onCreate, gets the forwarded activity results, and is stopped in onDestroy.
 */
package uk.co.valroro.activity.startup

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.subscription.BillingServiceManager
import app.subscription.ui.SubscriptionsAdapter
import uk.co.valroro.application.DiscipleApplication

/**
 * The subscription page: the store's subscriptions and products, or the one product that it is
 * opened for (an archive item's, a sticker pack's), which the user buys. A
 * completed purchase finishes the page with RESULT_OK and both extras set to true; leaving it
 * gives RESULT_CANCELED.
 */
class PurchaseActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate; onActivityResult and onDestroy both read it.
     */
    private lateinit var billingServiceManager: BillingServiceManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val component = DiscipleApplication.appComponent
        val statusManager = component.subscriptionStatusManagerProvider.get()
        // May be null; it is only consulted when no product extra is given.
        val configuration = component.configurationServiceProvider.get().latestConfiguration

        val list = RecyclerView(this).apply { layoutManager = LinearLayoutManager(this@PurchaseActivity) }
        val empty = TextView(this).apply {
            gravity = Gravity.CENTER
            text = "No subscriptions are available right now."
        }
        // Both children fill the frame and the text is added last, so it stays visible over the
        // list until the offer arrives and decides its visibility.
        setContentView(FrameLayout(this).apply {
            addView(list, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            addView(empty, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        })

        billingServiceManager = BillingServiceManager(this)
        val adapter = SubscriptionsAdapter(null, object : BillingServiceManager.PurchaseCompleteListener {
            override fun onPurchaseComplete() {
                setResult(Activity.RESULT_OK, Intent()
                        .putExtra(EXTRA_PURCHASED, true)
                        .putExtra(EXTRA_PURCHASE_SUCCESS, true))
                finish()
            }
        }, billingServiceManager, statusManager)
        list.adapter = adapter
        // The default for every exit; only a completed purchase overwrites it.
        setResult(Activity.RESULT_CANCELED)

        billingServiceManager.start()
        // The offer is read inside this callback, after start() above.
        billingServiceManager.whenReady {
            val product = intent.getStringExtra(EXTRA_PRODUCT)
            // For example, a "product" extra of "x" gives getProduct("x"), and the subscriptions
            // are ignored even when a configuration exists.
            val offer = when {
                product != null -> billingServiceManager.getProduct(product)
                configuration != null -> billingServiceManager.getSubscriptions(configuration)
                else -> emptyList()
            }
            adapter.setData(offer)
            empty.visibility = if (offer.isEmpty()) TextView.VISIBLE else TextView.GONE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes results from screens opened by the billing flow on to the manager.
        billingServiceManager.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the start() call in onCreate.
        billingServiceManager.stop()
    }

    companion object {
        const val EXTRA_PURCHASED = "purchased"
        const val EXTRA_PURCHASE_SUCCESS = "purchase_success"

        /** The product the page is opened for; without it the page offers the subscriptions. */
        const val EXTRA_PRODUCT = "product"
    }
}
