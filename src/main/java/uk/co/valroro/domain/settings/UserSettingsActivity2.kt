/*
 * Shows the settings as a plain ListView of strings in activity_main's container; rows() builds
 * the four strings, and their order must match the ROW_ constants the click listener switches on.
 * After a change, the email and name rows are rebuilt from the current user. The email dialog's
 * callback redraws them directly, while a name change first asks the user account service to
 * update and redraws on its next emission. Logout asks for confirmation and then hands over to the
 * app data clearer.
 */
package uk.co.valroro.domain.settings

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.di.BaseActionBarActivity
import app.navigation.ErrorHandler
import app.ui.common.ActionBarSettings
import rx.functions.Action1
import uk.co.valroro.activity.NotificationsSettingsActivity
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.dialog2.ChangeEmailDialogFragment
import uk.co.valroro.disciple.core.service.settings.dto.ChangeDisplayNameRequestDto
import uk.co.valroro.rollingstones.R

/**
 * The user's settings, opened from the settings cog: the account email and the display name (each
 * changed in a dialog),
 * the notification settings, and logging out, which clears the app's data and starts again.
 */
class UserSettingsActivity2 : BaseActionBarActivity() {

    /**
     * Set in onCreate, before any click or callback can refresh it.
     */
    private lateinit var adapter: ArrayAdapter<String>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val list = ListView(this)
        findViewById<ViewGroup>(R.id.container).addView(list,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))

        // A mutable copy, because clear and addAll later change the adapter's backing list, which
        // a fixed-size list would refuse.
        adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, rows().toMutableList())
        list.adapter = adapter
        list.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            when (position) {
                ROW_EMAIL -> changeEmail()
                ROW_NAME -> changeName()
                ROW_NOTIFICATIONS -> startActivity(Intent(this, NotificationsSettingsActivity::class.java))
                ROW_LOGOUT -> confirmLogout()
            }
        }

        setActionBarSettings(ActionBarSettings.createTitleWithClose(getString(R.string.settings_title), false))
    }

    /**
     * The email and name rows show the current address and name under their labels.
     */
    private fun rows(): List<String> {
        val user = DiscipleApplication.appComponent.userHelperProvider.get().currentUser()
        val name = user?.displayName
        // An empty or missing name shows the label alone; otherwise the label and the name are
        // shown on two lines.
        val nameRow = if (name.isNullOrEmpty()) getString(R.string.settings_change_name)
        else getString(R.string.settings_change_name) + "\n" + name
        val email = user?.email
        val emailRow = if (email.isNullOrEmpty()) getString(R.string.settings_change_email)
        else getString(R.string.settings_change_email) + "\n" + email
        return listOf(emailRow, nameRow, getString(R.string.settings_notifications), getString(R.string.settings_logout))
    }

    /**
     * The name is changed in a dialog, which stays open with the service's error when the server
     * refuses the name; an accepted name is shown once the account reports it.
     */
    private fun changeName() {
        val input = EditText(this).apply {
            id = R.id.text_input_edittext
            setHint(R.string.update_user_display_name_hint)
            // Prefilled with the current name, or left empty when there is none.
            setText(DiscipleApplication.appComponent.userHelperProvider.get().currentUser()?.displayName)
        }
        val dialog = AlertDialog.Builder(this)
            .setTitle(R.string.settings_change_name)
            .setView(input)
            .setPositiveButton(R.string.dialog_change_email_update, null)
            .setNegativeButton(R.string.cancel_button, null)
            .create()
        dialog.setOnShowListener {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                DiscipleApplication.appComponent.settingsApiProvider.get()
                    .changeDisplayName(ChangeDisplayNameRequestDto(input.text.toString().trim()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { answer ->
                        val error = answer.fold({ getString(R.string.something_wrong) to getString(R.string.error_generic) }, { it.error })
                        if (error != null) {
                            // The empty listener only closes the error dialog.
                            ErrorHandler.showDialog(this, error.first, error.second, DialogInterface.OnClickListener { _, _ -> })
                        } else {
                            dialog.dismiss()
                            showAccount()
                        }
                    }
            }
        }
        dialog.show()
    }

    /** Reads the account again and shows it. */
    private fun showAccount() {
        val accounts = DiscipleApplication.appComponent.userAccountServiceProvider.get()
        // Subscribed before update() so that the emission update() causes is caught; first() stops
        // after one emission.
        accounts.asObservable().first().observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe {
            adapter.clear()
            adapter.addAll(rows())
        }
        accounts.update()
    }

    private fun changeEmail() {
        val dialog = ChangeEmailDialogFragment()
        dialog.arguments = Bundle().apply {
            // Prefilled with the current email, or null when there is no user.
            putString(ChangeEmailDialogFragment.EMAIL_ARG,
                DiscipleApplication.appComponent.userHelperProvider.get().currentUser()?.email)
        }
        // The new address is shown once the account reports it.
        dialog.callback = Action1 {
            adapter.clear()
            adapter.addAll(rows())
        }
        dialog.show(supportFragmentManager, TAG_CHANGE_EMAIL)
    }

    private fun confirmLogout() {
        // clearAppDataAndLogout runs only from the confirm button.
        ErrorHandler.showConfirmDialog(this, getString(R.string.settings_logout), getString(R.string.settings_logout_confirm),
            DialogInterface.OnClickListener { _, _ ->
                DiscipleApplication.appComponent.appDataClearerProvider.get().clearAppDataAndLogout(this)
            })
    }

    companion object {
        /**
         * These must match the order of rows().
         */
        private const val ROW_EMAIL = 0
        private const val ROW_NAME = 1
        private const val ROW_NOTIFICATIONS = 2
        private const val ROW_LOGOUT = 3
        private const val TAG_CHANGE_EMAIL = "change_email"
    }
}
