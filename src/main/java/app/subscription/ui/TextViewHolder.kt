/*
 * Shows nullable text in a row whose root view must be a TextView.
 */
package app.subscription.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class TextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    fun bindText(text: String?) {
        (itemView as TextView).text = text
    }
}
