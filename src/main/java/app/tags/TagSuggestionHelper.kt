package app.tags

import android.app.Activity
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import uk.co.valroro.atmention.AtMentionWatcher
import uk.co.valroro.view.EditTextSelectable

/**
 * Suggests people to tag and hashtags while a post is written: the AtMentionWatcher of the post's
 * text field.
 */
class TagSuggestionHelper(activity: Activity, container: ViewGroup, fragmentManager: FragmentManager, editText: EditTextSelectable) {

    private val watcher = AtMentionWatcher(activity, container, fragmentManager, editText)

    /**
     * Tagged people's ids are added to tagIds.
     */
    fun initTags(tagIds: MutableList<Long>, postId: Long) {
        watcher.watchMentions(tagIds, postId)
    }

    fun enableHashtags(tagIds: MutableList<Long>, postId: Long) {
        watcher.watchHashtags(tagIds, postId)
    }

    fun hide() {
        watcher.hideSuggestions()
    }
}
