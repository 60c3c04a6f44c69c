package uk.co.valroro.fragment

import android.annotation.SuppressLint
import app.ui.fragment.PostDialogFragment

/**
 * The dialog in which a viewer writes a comment in the live chat: the post dialog, whose text
 * goes to the listener. It stays open until the listener closes it once the comment went out.
 */
@SuppressLint("ValidFragment")
class PostOnLiveStreamFragment(listener: OnPostCommentListener) :
        PostDialogFragment(PostDialogFragment.PostListener { message -> listener.onClickPositive(message) }) {

    interface OnPostCommentListener {
        fun onClickPositive(message: String)
    }

    companion object {
        const val TAG = "PostOnLiveStreamFragment"
    }
}
