package app.subscription

/**
 * A screen that tells the user what stops them: no subscription, or an email address not yet
 * confirmed.
 */
interface SubscriptionPromptListener {

    fun showSubscriptionPrompt()

    fun showEmailNotConfirmed()
}
