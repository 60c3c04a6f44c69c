package app.subscription

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import uk.co.valroro.api.response.OwnedProducts
import uk.co.valroro.logging.Logger
import uk.co.valroro.model.Configuration
import uk.co.valroro.model.Hacker
import uk.co.valroro.model.StickerPack
import uk.co.valroro.subscription.IabSubscription

/**
 * The screen's link to Google Play billing: the store's subscriptions and products that unlock
 * premium content, and buying them. An activity starts it when created and stops it when
 * destroyed.
 *
 * Google Play billing can't be had in this build. The store here is a stand-in that answers as an
 * account that has paid for nothing: it offers no subscriptions or products, holds no purchases,
 * and no purchase ever goes through.
 */
class BillingServiceManager(private val activity: Activity) {

    interface PurchaseCompleteListener {
        fun onPurchaseComplete()
    }

    private var connected = false
    private val whenConnected = mutableListOf<() -> Unit>()

    /**
     * Actions waiting for the connection run once it is made, in the order they were given.
     */
    fun start() {
        connected = true
        Logger.log("Billing connected: Google Play billing is not available in this build")
        val actions = whenConnected.toList()
        whenConnected.clear()
        actions.forEach { it() }
    }

    /**
     * Actions still waiting are dropped with the connection.
     */
    fun stop() {
        connected = false
        whenConnected.clear()
    }

    fun whenReady(action: () -> Unit) {
        if (connected) {
            action()
        } else {
            whenConnected.add(action)
        }
    }

    /**
     * The store's offer among the configuration's premium subscriptions and products, in the
     * configuration's order.
     */
    fun getSubscriptions(configuration: Configuration): List<IabSubscription> {
        val premium = configuration.iap?.let { it.premiumSubscriptions + it.premiumProducts } ?: emptyList()
        val offer = premium.mapNotNull { productId -> storeProducts.firstOrNull { it.productId == productId } }.toMutableList()
        Hacker.hack(offer)
        return offer
    }

    /**
     * The store's offer of a one-off product, such as an archive item's or a sticker pack's.
     */
    fun getProduct(productId: String): List<IabSubscription> = storeProducts.filter { it.productId == productId }

    /**
     * The listener runs only once the store confirms the purchase, which it never does here.
     */
    fun purchase(subscription: IabSubscription, listener: PurchaseCompleteListener) {
        Logger.log("Purchase refused, billing not available", subscription.productId)
        Toast.makeText(activity, "Purchases are not available in this version of the app.", Toast.LENGTH_LONG).show()
    }

    /**
     * Results of other screens pass through here too; with no purchase ever started there is
     * nothing of the store's among them.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Logger.log("Billing result", requestCode, resultCode)
    }

    /**
     * A pack that is not sold is free; a sold one is there for the user who owns its product.
     */
    fun isStickerAvailable(stickerPack: StickerPack, ownedProducts: OwnedProducts): Boolean {
        val productName = stickerPack.productName ?: return true
        return ownedProducts.productNames.contains(productName)
    }

    companion object {
        /**
         * What the stand-in store offers: nothing, unless a test puts products on it.
         */
        @JvmField
        val storeProducts = mutableListOf<IabSubscription>()
    }
}
