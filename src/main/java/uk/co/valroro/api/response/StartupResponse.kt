/*
 * Carries the startup payload (user, unread and request counts, owned products and subscriptions)
 * and derives views from it. The notification getter packs three counts into a new
 * NotificationCountData. The two premium filters keep only owned items whose names appear in the
 * Iap premium lists, and subscriptions must also pass isValid().
 */
package uk.co.valroro.api.response

import uk.co.valroro.model.Iap
import uk.co.valroro.model.NotificationCountData
import uk.co.valroro.model.User

data class StartupResponse(
    val user: User?,
    val unreadMessagesCount: Int,
    val friendRequestsCount: Int,
    val unreadPostCounts: UnreadPostCounts? = null,
    val owned_products: List<StartupOwnedProduct>,
    val owned_subscriptions: List<StartupOwnedSubscription>,
    val unreadActivitiesTotalCount: Int?
) {

    /**
     * A new object is built on every read, so changes made to one result do not affect later
     * reads.
     */
    val notificationCountData: NotificationCountData
        get() {
            val countData = NotificationCountData()
            countData.setmPendingFriendRequests(friendRequestsCount)
            countData.setUnreadMessages(unreadMessagesCount)
            countData.setUnreadPostsData(unreadPostCounts)
            return countData
        }

    fun getOwnedPremiumProducts(iap: Iap): List<StartupOwnedProduct> {
        val ownedProducts = mutableListOf<StartupOwnedProduct>()
        val productsFromConfigPremium = mutableListOf<String>()
        for (p in iap.getPremiumProducts()) {
            productsFromConfigPremium.add(p)
        }
        owned_products.forEach {
            // Exact name match against the copied list, so duplicate owned entries are all kept in
            // their original order.
            if (productsFromConfigPremium.contains(it.product_name)) {
                ownedProducts.add(it)
            }
        }
        return ownedProducts
    }

    fun getOwnedPremiumSubscrptions(iap: Iap): List<StartupOwnedSubscription> {
        val ownedSubscriptions = mutableListOf<StartupOwnedSubscription>()
        val subscriptionsFromConfigPremium = mutableListOf<String>()
        for (s in iap.getPremiumSubscriptions()) {
            subscriptionsFromConfigPremium.add(s)
        }

        owned_subscriptions.forEach {
            // A subscription listed as premium is still dropped when isValid() returns false.
            if (it.isValid() && subscriptionsFromConfigPremium.contains(it.subscription_name)) {
                ownedSubscriptions.add(it)
            }
        }

        return ownedSubscriptions
    }
}
