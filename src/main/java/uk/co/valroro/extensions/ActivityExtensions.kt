package uk.co.valroro.extensions

import androidx.fragment.app.FragmentActivity
import uk.co.valroro.rollingstones.R

/**
 * How many screens the activity's nav host has stacked over its start screen: 0 on the start
 * screen, and also when the activity has no nav host.
 */
fun FragmentActivity.fragmentCount(): Int =
    supportFragmentManager.findFragmentById(R.id.nav_host_fragment)?.childFragmentManager?.backStackEntryCount ?: 0
