package uk.co.valroro.fragment

/**
 * A pager of posts that moves on to the next post.
 */
interface SwipeRightListener {

    fun onSwipeRight()

    /**
     * Called when the last item of a post has been passed: the pager moves on to the next post.
     */
    fun onRefresh() {
        onSwipeRight()
    }
}
