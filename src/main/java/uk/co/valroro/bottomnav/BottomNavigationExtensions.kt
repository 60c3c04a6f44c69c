package uk.co.valroro.bottomnav

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import uk.co.valroro.domain.wall.WallFragment
import uk.co.valroro.helpers.navmenu.Section
import uk.co.valroro.ui.common.LeftIconMode

/**
 * Gives every tab of the bottom navigation a nav host of its own in the container, so each tab
 * keeps its own back stack. The menu item ids are the ids of the graphs in navGraphIds, the first
 * of which is the home tab: its start screen opens on navEndPoint, and leaving another tab by
 * back returns to it. A deep link in intent selects the tab whose graph declares it.
 *
 * @return the nav controller of the selected tab, which changes with the tab
 */
fun BottomNavigationView.setupWithNavController(
    navGraphIds: List<Int>,
    fragmentManager: FragmentManager,
    containerId: Int,
    intent: Intent,
    navEndPoint: Section? = null
): LiveData<NavController> {
    val tagByGraphId = LinkedHashMap<Int, String>()
    val selectedNavController = MutableLiveData<NavController>()

    navGraphIds.forEachIndexed { index, navGraphId ->
        val tag = tabTag(index)
        val startArguments = if (index == 0) homeArguments(navEndPoint) else null
        val navHost = obtainNavHost(fragmentManager, tag, navGraphId, containerId, startArguments)
        val graphId = navHost.navController.graph.id
        tagByGraphId[graphId] = tag
        if (selectedItemId == graphId) {
            selectedNavController.value = navHost.navController
            fragmentManager.beginTransaction().attach(navHost).setPrimaryNavigationFragment(navHost).commitNow()
        } else {
            fragmentManager.beginTransaction().detach(navHost).commitNow()
        }
    }

    val homeGraphId = tagByGraphId.keys.first()
    val homeTag = tagByGraphId.getValue(homeGraphId)
    var selectedTag = tagByGraphId[selectedItemId]

    setOnNavigationItemSelectedListener { item ->
        val newTag = tagByGraphId[item.itemId]
        // A transaction after the state is saved would throw, so the tab stays as it is
        if (newTag == null || fragmentManager.isStateSaved) {
            false
        } else {
            if (newTag != selectedTag) {
                // Back to home first: the tab opened before is dropped from the back stack
                fragmentManager.popBackStack(homeTag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                val selected = fragmentManager.findFragmentByTag(newTag) as NavHostFragment
                if (newTag != homeTag) {
                    // After the pop only home is attached: popping a detach of a tab that was already
                    // detached would attach it again, and two nav hosts would share the container
                    fragmentManager.beginTransaction()
                        .attach(selected)
                        .setPrimaryNavigationFragment(selected)
                        .detach(fragmentManager.findFragmentByTag(homeTag)!!)
                        .addToBackStack(homeTag).setReorderingAllowed(true).commit()
                }
                selectedTag = newTag
                selectedNavController.value = selected.navController
            }
            true
        }
    }

    // Tapping the selected tab again goes back to the first screen of its graph
    setOnNavigationItemReselectedListener { item ->
        val navHost = tagByGraphId[item.itemId]?.let { fragmentManager.findFragmentByTag(it) } as NavHostFragment?
        navHost?.navController?.let { it.popBackStack(it.graph.startDestination, false) }
    }

    // Back out of another tab returns to home: the bar then shows home selected again
    fragmentManager.addOnBackStackChangedListener {
        val homeOnBackStack = (0 until fragmentManager.backStackEntryCount)
            .any { fragmentManager.getBackStackEntryAt(it).name == homeTag }
        if (selectedTag != homeTag && !homeOnBackStack) {
            selectedItemId = homeGraphId
        }
    }

    navGraphIds.forEachIndexed { index, _ ->
        val navHost = fragmentManager.findFragmentByTag(tabTag(index)) as NavHostFragment
        val graphId = navHost.navController.graph.id
        if (navHost.navController.handleDeepLink(intent) && selectedItemId != graphId) {
            selectedItemId = graphId
        }
    }

    return selectedNavController
}

private fun tabTag(index: Int) = "bottomNavigation#$index"

/**
 * The home tab starts on the wall of the home section, when it names one.
 */
private fun homeArguments(home: Section?): Bundle? =
    home?.wallId?.let { WallFragment.createArgsForGroupKey(it, LeftIconMode.NONE) }

/**
 * The nav host of a tab: the one kept by the fragment manager, e.g. after a configuration
 * change, or a new one added to the container.
 */
private fun obtainNavHost(
    fragmentManager: FragmentManager,
    tag: String,
    navGraphId: Int,
    containerId: Int,
    startArguments: Bundle?
): NavHostFragment {
    (fragmentManager.findFragmentByTag(tag) as NavHostFragment?)?.let { return it }
    val navHost = NavHostFragment.create(navGraphId, startArguments)
    fragmentManager.beginTransaction().add(containerId, navHost, tag).commitNow()
    return navHost
}
