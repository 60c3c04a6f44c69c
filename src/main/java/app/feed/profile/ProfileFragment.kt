package app.feed.profile

/**
 * A profile screen whose toolbar menu offers to block the user it shows.
 */
interface ProfileFragment {

    fun blockUser()
}
