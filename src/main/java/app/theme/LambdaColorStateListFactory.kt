/*
 * Wraps a lambda as a ColorStateListSource, running it on each create().
 */
package app.theme

import android.content.res.ColorStateList

class LambdaColorStateListFactory(private val function: () -> ColorStateList): ColorStateListSource {
    override fun create(): ColorStateList = function()
}
