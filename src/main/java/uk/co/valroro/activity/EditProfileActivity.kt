/*
 * Lets the user edit their custom profile fields. The field definitions and any existing values
 * are read from intent extras, and every field that passes filterCustomUserField becomes a
 * FriendsPagerActivityVM row inside fieldsContainer. Each text edit re-runs validation and change
 * detection to enable or disable the save button. Saving collects every row's values into one JSON
 * object and hands it to customUserValuesService. Its success and error streams, subscribed in
 * onResume, hide the progress bar and then either close the screen or show an error dialog.
 */
package uk.co.valroro.activity

import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.google.gson.JsonObject
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar
import kotlinx.android.synthetic.main.activity_profile_edit.*
import org.jetbrains.anko.forEachChild
import org.jetbrains.anko.onClick
import retrofit.RetrofitError
import retrofit.client.Response
import rx.functions.Action1
import uk.co.valroro.api.service.CustomUserValuesService
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.disciple.core.repository.account.model.entity.CustomUserField
import uk.co.valroro.model.CustomValue
import app.navigation.DialogBuilder
import app.navigation.ErrorHandler
import uk.co.valroro.rollingstones.R
import app.ui.common.ActionBarSettings
import uk.co.valroro.ui.profile.edit.EditProfileFieldValidator
import uk.co.valroro.view.FriendsPagerActivityVM
import uk.co.app.extensions.ViewInflater
import app.di.BaseActionBarActivity

public open class EditProfileActivity() : BaseActionBarActivity() {
  companion object {
  }
  public lateinit var customUserValuesService: CustomUserValuesService
  /**
   * Entries may be null, so the value lookup in getViewForField skips them.
   */
  private var customValues: ArrayList<CustomValue?> = arrayListOf()
  private var customFields: ArrayList<CustomUserField> = arrayListOf()
  private lateinit var fieldsContainer: LinearLayout
  private lateinit var progressBar: CircleProgressBar
  public open fun getSaveButton(): View {
    return profile_save_button
  }
  /**
   * One validator is shared by the save click, validate, areFieldsValid and every row's text
   * watcher.
   */
  private var editProfileFieldValidator: EditProfileFieldValidator = EditProfileFieldValidator()
  public open fun filterCustomUserField(customUserField: CustomUserField): Boolean {
    return true
  }
  protected override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setActivityContentView()
    DiscipleApplication.appComponent.inject(this)

    // Must run before renderCustomFields, or the rows are built from the initially empty lists.
    readArguments()

    // Both lateinit views are assigned before the click handler and renderCustomFields can reach
    // them.
    fieldsContainer = findViewById<LinearLayout>(R.id.profile_edit_container)
    progressBar = findViewById<CircleProgressBar>(R.id.progress_bar)

    fieldsContainer.onClick(HideKeyboardAction)

    getSaveButton().onClick {
      // The save click checks with isValid, while edits check with hasValidValues.
      if (editProfileFieldValidator.isValid(fieldsContainer, usePlainColours()))
        performSave()
      else
        onSaveFailed()
    }

    renderCustomFields()

    val title = getString(R.string.profile_edit)
    setActionBarSettings(ActionBarSettings.createCloseTitle(title))
  }

  protected override fun onResume() {
    super<BaseActionBarActivity>.onResume()
    // Runs on every resume: success leads to onSaved and closes the screen, and an error leads to
    // onSaveFailed.
    subscribe(customUserValuesService, Action1<Response> { onSaved() })
    subscribe(customUserValuesService.errorObservable(), Action1<RetrofitError> { onSaveFailed() })
  }


  public open fun onSaveFailed() {
    setLoading(false)
    DialogBuilder().createMessageDialog(this, getString(R.string.error_generic), false, false).show()
  }

  public open fun onSaved() {
    setLoading(false)
    finish()
  }

  public fun performSave() {
    // Only FriendsPagerActivityVM children add values, and the request body has the form
    // {"values": {…}}.
    val fieldValues = JsonObject()

    fieldsContainer.forEachChild {
      if (it is FriendsPagerActivityVM) {
        it.collectValues(fieldValues)
      }
    }

    val values = JsonObject().apply { add("values", fieldValues) }

    // The progress bar stays visible until onSaved or onSaveFailed hides it.
    setLoading(true)

    customUserValuesService.update(values)
  }

  public fun setLoading(loading: Boolean) {
    progressBar.setVisibility(if (loading) View.VISIBLE else View.GONE)
  }

  /**
   * Works like checkIfFieldsAreValid but validates through isValid with the colour setting. The
   * button is enabled only when all fields are valid and at least one has changed.
   */
  public open fun validate() {
    val isValid = areFieldsValid()
    val hasChanged = hasChanged()
    getSaveButton().setEnabled(isValid && hasChanged)
  }

  public open fun usePlainColours(): Boolean {
    return false
  }

  /**
   * Replaces both lists and rebuilds every row, so edits already typed into the old rows are
   * discarded.
   */
  public fun setCustomFields(customValues: ArrayList<CustomValue?>, customFields: ArrayList<CustomUserField>) {
    this.customFields = customFields
    this.customValues = customValues
    renderCustomFields()

    validate()
  }

  private fun getViewForField(field: CustomUserField): View? {
    // If several values share a field id, the last one in the list wins; if none matches, the row
    // gets null.
    val value = customValues.lastOrNull { it != null && it.fieldId == field.id }
    val view = FriendsPagerActivityVM(this, field, value, usePlainColours())
    view.initialise()

    view.setTextWatcher(object : TextWatcher {
      override fun afterTextChanged(p0: Editable?) {
        // Refreshes this row's validation state first, then re-evaluates the save button for all
        // rows.
        editProfileFieldValidator.update(view, usePlainColours())
        checkIfFieldsAreValid()
      }

      override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

      }

      override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

      }
    })

    return view
  }

  protected fun areFieldsValid(): Boolean {
    return editProfileFieldValidator.isValid(fieldsContainer, usePlainColours())
  }

  public fun checkIfFieldsAreValid() {
    val isValid = editProfileFieldValidator.hasValidValues(fieldsContainer)
    val hasChanged = hasChanged()
    getSaveButton().setEnabled(isValid && hasChanged)
  }

  /**
   * Returns true when any row reports a modification, and false for an empty container.
   */
  private fun hasChanged(): Boolean {
    var hasChanged = false
    fieldsContainer.forEachChild {
      if (it is FriendsPagerActivityVM) {
        if (it.isModified())
          hasChanged = true
      }
    }

    return hasChanged
  }

  public override fun onBackPressed() {
    if (!hasChanged()) {
      super.onBackPressed()
      return
    }

    // Confirming calls the base onBackPressed directly, so the hasChanged check does not run
    // again.
    ErrorHandler.showConfirmDialog(this, "Discard changes?", "Changes haven't been saved. Do you wish to continue?", DialogInterface.OnClickListener { _, _ ->
      super<BaseActionBarActivity>.onBackPressed()
    })
  }

  protected fun renderCustomFields() {
    // Clearing first prevents duplicate rows when setCustomFields renders again.
    fieldsContainer.removeAllViews()

    customFields
        .filter { filterCustomUserField(it) }
        .forEach {
          fieldsContainer.addView(getViewForField(it))
        }
  }

  public override fun onConfigurationChanged(newConfig: Configuration) {
    super<BaseActionBarActivity>.onConfigurationChanged(newConfig)
    // Each row is asked to refresh its own layout after the configuration change.
    fieldsContainer.forEachChild {
      if (it is FriendsPagerActivityVM) {
        it.refreshLayout()
      }
    }
  }

  private fun readArguments() {
    val extras = getIntent().getExtras()
    // Without extras both lists stay empty and no rows are rendered.
    if (extras == null) {
      return
    }

    if (extras.containsKey("values")) {
      customValues = extras.getParcelableArrayList("values")
    }

    if (extras.containsKey("fields")) {
      customFields = extras.getParcelableArrayList("fields")
    }
  }

  override fun showLiveStreamBanner(liveNow: Boolean) {
  }

  public open fun setActivityContentView() {
    setContentView(R.layout.activity_main)
    // The edit layout is inflated into the container of the main layout rather than set as the
    // whole content view.
    val description = findViewById(R.id.container) as ViewGroup?
    LayoutInflater.from(this).inflate(R.layout.activity_profile_edit, description, true)
  }

  /**
   * Used as the container's click handler, so tapping outside a field hides the keyboard; a null
   * view is ignored.
   */
  private object HideKeyboardAction : (View?) -> Unit {
    private fun hideKeyboard(v: View?) {
      if (v != null) {
        ViewInflater.hideKeyboard(v)
      }
    }

    override fun invoke(view: View?) {
      hideKeyboard(view)
    }
  }
}
