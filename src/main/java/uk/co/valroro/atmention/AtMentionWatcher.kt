/*
 * Each text change finds the @ or # word before the cursor, and a search for it runs on the io
 * scheduler. Its results refill the list behind the popup on the main thread, and tapping an entry
 * rewrites that word and hides the popup. No people are searched before watchMentions is called,
 * and no hashtags before watchHashtags; only the latest search is kept, so an older answer never
 * lands after a newer one.
 */
package uk.co.valroro.atmention

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListPopupWindow
import androidx.fragment.app.FragmentManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import uk.co.valroro.api.DiscipleApi
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.view.EditTextSelectable

/**
 * Suggests people while the user types an @mention, and hashtags while a #tag, in a list under
 * the text field. Picking a person writes the name into the text and adds the person's id to the
 * mentions being collected; picking a hashtag completes it.
 */
class AtMentionWatcher(
        private val activity: Activity,
        private val root: View,
        fragmentManager: FragmentManager,
        private val editText: EditTextSelectable
) {

    /**
     * The list rows show toString, so the label is what the user sees; userId is null for
     * hashtags.
     */
    private class Suggestion(val label: String, val replacement: String, val userId: Long?) {
        override fun toString(): String = label
    }

    /**
     * Looked up on the first search, not when the watcher is built.
     */
    private val discipleApi: DiscipleApi by lazy { DiscipleApplication.appComponent.discipleApiProvider.get() }
    private val shown = ArrayList<Suggestion>()
    /**
     * The adapter wraps shown itself, so shown is refilled in place rather than replaced.
     */
    private val adapter = ArrayAdapter<Suggestion>(activity, android.R.layout.simple_list_item_1, shown)
    private val popup = ListPopupWindow(activity).apply {
        anchorView = editText
        setAdapter(adapter)
        setOnItemClickListener { _, _, position, _ -> pick(shown[position]) }
    }
    private var mentions: MutableList<Long>? = null
    private var hashtagsEnabled = false
    private var search: Disposable? = null

    private val watcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            val token = currentToken()
            when {
                // A lone @ or # is too short to search: "@" hides the list while "@j" searches for
                // j.
                token == null || token.length < 2 -> hideSuggestions()
                token.startsWith("@") && mentions != null -> searchPeople(token.substring(1))
                token.startsWith("#") && hashtagsEnabled -> searchHashtags(token.substring(1))
                else -> hideSuggestions()
            }
        }
    }

    init {
        editText.addTextChangedListener(watcher)
    }

    /**
     * Picked people's ids are added to mentionIds.
     */
    fun watchMentions(mentionIds: MutableList<Long>, postId: Long) {
        mentions = mentionIds
    }

    fun watchHashtags(mentionIds: MutableList<Long>, postId: Long) {
        hashtagsEnabled = true
    }

    /**
     * The suggestions on offer for the word being typed.
     */
    fun suggestions(): MutableList<*> = shown

    fun hideSuggestions() {
        search?.dispose()
        if (popup.isShowing) popup.dismiss()
    }

    /**
     * The word before the cursor, if it starts with @ or #.
     */
    private fun currentToken(): String? {
        val text = editText.text ?: return null
        val end = editText.selectionEnd
        if (end <= 0) return null
        // The search runs back from the character before the cursor. In "hi @jo" with the cursor
        // at 6, the space at 2 gives start 3 and the token "@jo"; with no space or newline the
        // result -1 gives start 0.
        val start = text.lastIndexOfAny(charArrayOf(' ', '\n'), end - 1) + 1
        val token = text.substring(start, end)
        return if (token.startsWith("@") || token.startsWith("#")) token else null
    }

    private fun searchPeople(query: String) {
        show(Observable.fromCallable { discipleApi.searchUsers(query) }.map { result ->
            result.participants.map { Suggestion(it.displayName, "@" + it.displayName, it.id) }
        })
    }

    private fun searchHashtags(query: String) {
        show(Observable.fromCallable { discipleApi.searchHashtags(query) }.map { result ->
            result.hashtags.map { Suggestion("#" + it.text, "#" + it.text, null) }
        })
    }

    private fun show(results: Observable<List<Suggestion>>) {
        // Disposing the previous search keeps a slower answer to an older word from overwriting
        // the current one.
        search?.dispose()
        search = results
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ found ->
                    shown.clear()
                    shown.addAll(found)
                    adapter.notifyDataSetChanged()
                    // The popup is dropped when nothing matched or the activity is finishing, and
                    // opened only while the root is attached to a window.
                    if (found.isEmpty() || activity.isFinishing) {
                        popup.dismiss()
                    } else if (!popup.isShowing && root.isAttachedToWindow) {
                        popup.show()
                    }
                }, { popup.dismiss() })
    }

    private fun pick(suggestion: Suggestion) {
        val text = editText.text ?: return
        val end = editText.selectionEnd
        val start = text.lastIndexOfAny(charArrayOf(' ', '\n'), end - 1) + 1
        // With the cursor after "@jo" and replacement "@John", the text becomes "@John " followed
        // by the rest. The trailing space ends the word, so the text change this causes finds no
        // token and hides the list.
        text.replace(start, end, suggestion.replacement + " ")
        // A person is added once however often picked, and not at all before watchMentions.
        suggestion.userId?.let { id -> mentions?.takeIf { !it.contains(id) }?.add(id) }
        hideSuggestions()
    }
}
