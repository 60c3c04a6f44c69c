package uk.co.valroro.domain.settings

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListView
import app.di.BaseActionBarActivity
import app.navigation.ErrorHandler
import app.ui.common.ActionBarSettings
import rx.functions.Action1
import uk.co.valroro.activity.NotificationsSettingsActivity
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.dialog2.ChangeEmailDialogFragment
import uk.co.valroro.rollingstones.R

/**
 * The user's settings, opened from the settings cog: the account email (changed in a dialog),
 * the notification settings, and logging out, which clears the app's data and starts again.
 */
class UserSettingsActivity2 : BaseActionBarActivity() {

    private lateinit var adapter: ArrayAdapter<String>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val list = ListView(this)
        findViewById<ViewGroup>(R.id.container).addView(list,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))

        adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, rows().toMutableList())
        list.adapter = adapter
        list.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            when (position) {
                ROW_EMAIL -> changeEmail()
                ROW_NOTIFICATIONS -> startActivity(Intent(this, NotificationsSettingsActivity::class.java))
                ROW_LOGOUT -> confirmLogout()
            }
        }

        setActionBarSettings(ActionBarSettings.createTitleWithClose(getString(R.string.settings_title), false))
    }

    /**
     * The email row shows the current address under its label.
     */
    private fun rows(): List<String> {
        val email = DiscipleApplication.appComponent.userHelperProvider.get().currentUser()?.email
        val emailRow = if (email.isNullOrEmpty()) getString(R.string.settings_change_email)
        else getString(R.string.settings_change_email) + "\n" + email
        return listOf(emailRow, getString(R.string.settings_notifications), getString(R.string.settings_logout))
    }

    private fun changeEmail() {
        val dialog = ChangeEmailDialogFragment()
        dialog.arguments = Bundle().apply {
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
        ErrorHandler.showConfirmDialog(this, getString(R.string.settings_logout), getString(R.string.settings_logout_confirm),
            DialogInterface.OnClickListener { _, _ ->
                DiscipleApplication.appComponent.appDataClearerProvider.get().clearAppDataAndLogout(this)
            })
    }

    companion object {
        private const val ROW_EMAIL = 0
        private const val ROW_NOTIFICATIONS = 1
        private const val ROW_LOGOUT = 2
        private const val TAG_CHANGE_EMAIL = "change_email"
    }
}
