/*
 * Where to share: Facebook, Twitter, or all targets at once.
 */
package app.livechat.state

enum class ShareTarget {
    FACEBOOK, TWITTER, ALL
}
