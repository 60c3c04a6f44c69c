package endlesslist.adapter

import android.view.View
import android.widget.TextView
import app.network.error.BasicError
import app.network.model.ListItem
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListViewHolder
import uk.co.valroro.rollingstones.R

/**
 * Android ViewHolder for Error View Item. Handles setting the error message.
 *
 * @property rootView View displayed as root of Error View
 * @param listener click listener helping to handle clicks
 */
class ErrorViewHolder<T : ListItem>(private val rootView: View, listener: (T, Int) -> Unit) :
        BaseEndlessListViewHolder<T>(rootView, listener) {
    /**
     * The safe call makes this do nothing when the row layout lacks the message view.
     */
    fun bindErrorMessage(error: BasicError) {
        rootView
                .findViewById<TextView>(R.id.fragment_error_message)
                ?.run { text = error.message }
    }
}
