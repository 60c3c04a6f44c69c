package uk.co.valroro.disciple.core.kernel.model.entity

import app.client.main.shared.core.repository.account.model.social.SocialNetwork
import app.network.error.CustomFieldType
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * A user's value for one custom profile field. socialNetwork tells which network a URL value
 * links to, or NONE.
 */
class CustomValue(val fieldId: Int, value: String, val socialNetwork: SocialNetwork) {

    val text: String = value

    /**
     * The text as the field's type shows it: a date value, stored as yyyy-MM-dd, in the short
     * date format of the device; any other value as it is.
     */
    fun formatFor(type: CustomFieldType): String = when (type) {
        CustomFieldType.DATE -> DateFormat.getDateInstance(DateFormat.SHORT)
                .format(SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(text))
        else -> text
    }
}
