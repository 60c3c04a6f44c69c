package uk.co.valroro.disciple.core.repository.account.model.entity

import app.network.error.CustomFieldType
import uk.co.valroro.model.CustomValue
import uk.co.valroro.model.ValueType
import java.io.Serializable

/**
 * A profile field the artist defined, e.g. "Favourite song". A field that is not public is not
 * shown on profiles. customValue is the user's value once populated.
 */
class CustomUserField(
        val id: Int,
        val title: String,
        val type: CustomFieldType,
        val mandatory: Boolean,
        val showOnOnboarding: Boolean,
        val isPublic: Boolean,
        val choices: List<Choice>
) : Serializable {

    @Transient
    var customValue: CustomValue? = null

    val fieldId: Int
        get() = id

    val label: String
        get() = title

    val isVisible: Boolean
        get() = isPublic

    val valueType: ValueType?
        get() = ValueType.fromValue(type.value)
}
