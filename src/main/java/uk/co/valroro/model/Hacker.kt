/*
 * Gates developer overrides of Configuration, User and subscription data behind a constant flag:
 * while IS_DEVELOPER_DEBUG_BUILD is false every hack call does nothing, otherwise it forwards to
 * the shared localHacks instance.
 */
package uk.co.valroro.model

import uk.co.valroro.subscription.IabSubscription

class Hacker {

    companion object {
        val IS_DEVELOPER_DEBUG_BUILD = false

        val localHacks = LocalHacks(Hacker())

        fun hack (configuration: Configuration?) {
            if(IS_DEVELOPER_DEBUG_BUILD) {
                localHacks.myHacks(configuration)
            }
        }

        fun hack (user: User?) {
            if(IS_DEVELOPER_DEBUG_BUILD) {
                localHacks.myHacks(user)
            }
        }

        fun hack(subscriptions: MutableList<IabSubscription>?) {
            if(IS_DEVELOPER_DEBUG_BUILD) {
                localHacks.myHacks(subscriptions)
            }
        }

    }
}
