/*
 * Wraps Resources to fetch plain strings and plural strings, filling the plural's placeholder with
 * the quantity formatted by LikeCountFormatter.
 */
package app.navigation

import android.content.res.Resources
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes

class StringResolver(private val resources: Resources) {
    fun getString(@StringRes id: Int): String {
        return resources.getString(id)
    }

    fun getQuantityString(
        @PluralsRes id: Int,
        quantity: Int
    ) = getQuantityStringOrDefault(id, quantity, -1)

    fun getQuantityStringOrDefault(
        @PluralsRes id: Int,
        quantity: Int,
        @StringRes stringWhenEmpty: Int
    ): String {
        // The -1 passed by getQuantityString turns this override off, so a quantity of zero then
        // still uses the plural form.
        if (quantity == 0 && stringWhenEmpty > -1) {
            return resources.getString(stringWhenEmpty)
        }
        return String.format(
            resources.getQuantityText(id, quantity).toString(),
            LikeCountFormatter.format(quantity)
        )
    }
}
