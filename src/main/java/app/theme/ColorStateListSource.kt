/*
 * Declares a source that builds a ColorStateList each time create is called.
 */
package app.theme

import android.content.res.ColorStateList

interface ColorStateListSource {
    fun create(): ColorStateList
}
