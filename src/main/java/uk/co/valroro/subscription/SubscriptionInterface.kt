package uk.co.valroro.subscription

/**
 * An activity that gates premium content: it offers the subscription, asks for the email address
 * to be confirmed and checks access to subscriber-only content.
 */
interface SubscriptionInterface {

    fun showSubscriptionPrompt()

    fun showEmailConfirmationDialog()

    fun checkAccess(subscriberOnly: Boolean)

    /**
     * Reloads what the screen shows, e.g. after a purchase changed what the user may see.
     */
    fun onRefresh()

    fun showSubscription() = showSubscriptionPrompt()

    /**
     * The offer lists one-off purchases beside the subscriptions.
     */
    fun showPurchase() = showSubscriptionPrompt()
}
