package app.subscription

/**
 * An activity that owns the billing connection of its screen and shares it with its fragments.
 */
interface WithSubscriptionManager : BillingServiceProvider {

    fun getSubscriptionManager(): BillingServiceManager

    override val billingServiceManager: BillingServiceManager
        get() = getSubscriptionManager()
}
