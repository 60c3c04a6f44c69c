package app.subscription

/**
 * A screen that holds a billing connection, which its fragments use.
 */
interface BillingServiceProvider {
    val billingServiceManager: BillingServiceManager
}
