/*
 * Optional hooks for altering configuration, user or subscriptions, each of which does nothing by
 * default.
 */
package uk.co.valroro.model

import uk.co.valroro.subscription.IabSubscription

interface Hacks {
    fun myHacks(configuration: Configuration?) {
    }

    fun myHacks(user: User?) {
    }

    fun myHacks(subscriptions: MutableList<IabSubscription>?) {
    }
}
