/*
 * A callback that receives the view that was clicked, for implementers to handle.
 */
package app.ui.common

import android.view.View

interface ViewClickListener {

    fun onClick(view: View)
}
