package app.ui.common

/**
 * The follow / unfollow button of a hashtag's toolbar: follow shows "Follow", unfollow shows
 * "Unfollow" and none hides the button.
 */
class FollowUnfollowButton(private var currentState: State, private val hashtag: String?) {

    enum class State {
        none, follow, unfollow
    }

    /**
     * The states a button is created with.
     */
    object FollowButtonState {
        val none = State.none
        val follow = State.follow
        val unfollow = State.unfollow
    }

    fun state(): State = currentState

    fun setState(state: State) {
        currentState = state
    }

    fun hashtag(): String? = hashtag

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FollowUnfollowButton) return false
        return currentState == other.currentState && hashtag == other.hashtag
    }

    override fun hashCode(): Int = 31 * currentState.hashCode() + (hashtag?.hashCode() ?: 0)
}
