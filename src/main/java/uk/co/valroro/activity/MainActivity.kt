package uk.co.valroro.activity

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Handler
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.navigation.NavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import uk.co.valroro.bottomnav.setupWithNavController
import uk.co.valroro.deeplink.pn.BasePn
import uk.co.valroro.deeplink.pn.GcmReceiverNew
import u.a.b.events.EventBus
import u.a.b.events.WindowFocusEvent
import app.ui.fragment.StateCheck
import uk.co.valroro.rollingstones.R
import app.theme.style.AttributeStyles
import app.di.BaseActionBarActivity

class MainActivity : BaseActionBarActivity() {
    private var doubleBackToExitPressedOnce = false

    private var currentNavController: LiveData<NavController>? = null

    /**
     * While the nav host has entries on its back stack, the top fragment gets the first chance
     * to handle the back press. Otherwise a second back press within two seconds closes the app.
     */
    override fun onBackPressed() {
        val f = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)

        val backstackEntryCount: Int? = f?.childFragmentManager?.backStackEntryCount
        // A null count, when the nav host fragment is missing, also compares unequal to 0, so it
        // takes the fragment branch rather than the exit prompt.
        val backStackCount: Boolean? = backstackEntryCount != 0
        // The comparison above always yields a non-null Boolean, so this !! cannot throw.
        if (backStackCount!!) {
            /**
             * The last fragment of the nav host handles the back press if it is a [StateCheck];
             * otherwise the default action runs.
             */
            val lastFragment = f?.childFragmentManager?.fragments?.let { it[it.size - 1] } as? StateCheck
            // A fragment that is not a StateCheck casts to null and falls to super; only an
            // explicit true consumes the press.
            if (lastFragment?.isStateCheckPassed() == true) {
                /**
                 * Status check return true (marked as handled.)
                 */
            } else {
                super.onBackPressed()
            }
        } else {
            if (doubleBackToExitPressedOnce) {
                finish()
                return
            }

            // The flag arms a two-second window: a second press inside it finishes the activity,
            // and after it the prompt shows again.
            doubleBackToExitPressedOnce = true
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_LONG).show()
            Handler().postDelayed({ doubleBackToExitPressedOnce = false }, 2000)
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Orientation is locked before the layout is inflated; the annotation only silences the
        // lint warning about this lock.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        setContentView(R.layout.activity_main_bottom_nav)
        // On recreation, setup waits for onRestoreInstanceState, which runs after the bottom nav
        // has restored its selected item.
        if (savedInstanceState == null) {
            setupBottomNavigationBar()
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        super.onRestoreInstanceState(savedInstanceState)
        setupBottomNavigationBar()
    }

    /**
     * Handles a push notification passed in the intent, then removes it so that
     * later resumes don't handle it again.
     */
    override fun onResume() {
        super.onResume()

        val pn = intent.getParcelableExtra<BasePn?>(GcmReceiverNew.pnExtraKey)
        if (pn != null) {
            pn.open(this, switchActivity = false)
            intent.removeExtra(GcmReceiverNew.pnExtraKey)
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Posting defers the event until this callback has returned, on the main looper.
        Handler().post(WindowFocusRunnable(hasFocus))
    }

    private fun setupBottomNavigationBar() {
        val bottomNav: BottomNavigationView = findViewById(R.id.bottom_nav_view)

        // Navigation options available for bottom navigation.
        val navGraphIds = listOf(
            R.navigation.home,
            R.navigation.profile,
            R.navigation.notifications,
            R.navigation.menu
        )

        val menu = bottomNav.menu
        // Without clearing the tint, the themed drawables below would be recoloured by the default
        // tint.
        bottomNav.itemIconTintList = null
        bottomNav.setBackgroundColor(AttributeStyles.currentTheme(this).getColor("top_bar_background"))
        // Icons are set by menu position, so the menu needs at least four items or getItem throws.
        menu.getItem(0).icon = AttributeStyles.currentTheme(this).getDrawable("home_button")
        menu.getItem(1).icon = AttributeStyles.currentTheme(this).getDrawable("profile_button")
        menu.getItem(2).icon = AttributeStyles.currentTheme(this).getDrawable("notifications_button")
        menu.getItem(3).icon = AttributeStyles.currentTheme(this).getDrawable("menu_button")

        // Setup the bottom navigation view with a list of navigation graphs
        currentNavController = bottomNav.setupWithNavController(
            navGraphIds = navGraphIds,
            fragmentManager = supportFragmentManager,
            containerId = R.id.nav_host_fragment,
            intent = intent,
            navEndPoint = appConfiguration().home
        )

        onNavigationReady()
    }

    override fun onSupportNavigateUp(): Boolean {
        // False until setupBottomNavigationBar has run.
        return currentNavController?.value?.navigateUp() ?: false
    }

    class WindowFocusRunnable(private val hasFocus: Boolean) : Runnable {
        override fun run() {
            EventBus.post(WindowFocusEvent(hasFocus))
        }
    }
}
