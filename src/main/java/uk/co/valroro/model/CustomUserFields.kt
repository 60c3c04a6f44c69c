/*
 * Attaches CustomValue objects to the CustomUserField with the same id, first copying that field's
 * title and value type onto the value.
 */
package uk.co.valroro.model

import uk.co.valroro.disciple.core.repository.account.model.entity.CustomUserField

class CustomUserFields(val customUserFields: List<CustomUserField>) {

    fun populate(list: List<CustomValue>) {
        // A later duplicate fieldId replaces an earlier one, and fields without a match keep their
        // existing customValue.
        val map = mutableMapOf<Int, CustomValue>().apply {
            list.forEach { put(it.fieldId, it) }
        }

        customUserFields.forEach { field ->
            map[field.id]?.let { newCustomValue ->
                newCustomValue.apply {
                    title = field.title
                    valueType = field.valueType ?: ValueType.unknown
                }

                field.customValue = newCustomValue
            }
        }
    }

}
