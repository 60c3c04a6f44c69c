package uk.co.valroro.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.InputType
import android.text.TextWatcher
import android.util.TypedValue
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.network.error.CustomFieldType
import app.theme.style.AttributeStyles
import com.google.gson.JsonObject
import uk.co.valroro.disciple.core.repository.account.model.entity.CustomUserField
import uk.co.valroro.model.CustomValue
import uk.co.valroro.rollingstones.R

/**
 * The editor of one custom profile field on the edit profile screen: its label, an input suited
 * to the field's type holding the user's current value, and a line for a validation error.
 * With plainColours the default text colours are kept; otherwise the theme's post colours are
 * used.
 */
@SuppressLint("ViewConstructor")
class FriendsPagerActivityVM(
    context: Context,
    val field: CustomUserField,
    value: CustomValue?,
    private val plainColours: Boolean
) : LinearLayout(context) {

    private val initialValue: String = value?.value ?: ""

    private val label = TextView(context)
    private val input = EditText(context)
    private val error = TextView(context)

    /**
     * Builds the editor; call once, before it is added to the screen.
     */
    fun initialise() {
        orientation = VERTICAL
        val padding = resources.getDimensionPixelSize(R.dimen.spacing)
        setPadding(padding, padding, padding, padding)

        label.text = if (field.mandatory) "${field.label} *" else field.label
        input.setText(initialValue)
        input.inputType = when (field.type) {
            CustomFieldType.LONG -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
            CustomFieldType.URL -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_URI
            CustomFieldType.DATE -> InputType.TYPE_CLASS_DATETIME or InputType.TYPE_DATETIME_VARIATION_DATE
            else -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
        }
        if (field.type == CustomFieldType.DATE) {
            input.hint = DATE_HINT
        }
        error.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        error.visibility = View.GONE

        addView(label, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(input, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(error, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        applyColours()
    }

    fun setTextWatcher(textWatcher: TextWatcher) {
        input.addTextChangedListener(textWatcher)
    }

    /**
     * The text now in the input, trimmed.
     */
    fun currentValue(): String = input.text.toString().trim()

    fun isModified(): Boolean = currentValue() != initialValue.trim()

    /**
     * Adds this field's value under its id, e.g. "12": "text".
     */
    fun collectValues(values: JsonObject) {
        values.addProperty(field.id.toString(), currentValue())
    }

    /**
     * Shows message under the input, or hides the error line for null.
     */
    fun showError(message: String?, plainColours: Boolean) {
        error.text = message ?: ""
        error.setTextColor(if (plainColours) Color.RED else AttributeStyles.currentTheme(this).getColor("post_tint"))
        error.visibility = if (message == null) View.GONE else View.VISIBLE
    }

    /**
     * Applies the colours again after a configuration change and lays the editor out anew.
     */
    fun refreshLayout() {
        applyColours()
        requestLayout()
    }

    private fun applyColours() {
        if (plainColours) return
        val theme = AttributeStyles.currentTheme(this)
        label.setTextColor(theme.getColor("post_text"))
        input.setTextColor(theme.getColor("post_text"))
    }

    companion object {
        const val DATE_HINT = "yyyy-MM-dd"
    }
}
