/*
 * Base for list fragments that put a SearchView in the options menu and forward its events to
 * subclass hooks. onViewCreated turns on the options menu and installs the activity's toolbar as
 * the action bar with blank titles. The framework then calls onCreateOptionsMenu, which inflates
 * the search menu and restyles the SearchView's inner views from the current theme. It also
 * connects the query and suggestion listeners to newQuery, queryTextChanged and suggestionClicked.
 * searchView stays null until that menu has been created.
 */
package app.ui.fragment

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SearchView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.logging.Logger
import app.navigation.ColorResolver
import uk.co.valroro.rollingstones.R
import app.theme.style.currentTheme
import app.ui.common.ActionBarSettings
import uk.co.valroro.fragment.BaseRecyclerFragment2

/**
 * Parent class for Searchable fragments containing common cusomisation for
 * search views
 *
 * @property searchView A pointer to the [SearchView] on this fragment
 */
abstract class BaseSearchFragment : BaseRecyclerFragment2() {


    var searchView: SearchView? = null

    /**
     * Injection runs at construction, so injected members are ready before any lifecycle callback.
     */
    init {
        DiscipleApplication.appComponent.inject(this)
    }



    override fun getActionBarSettings(): ActionBarSettings? {
        return ActionBarSettings.createDefault()
    }

    override fun getBottomNavBarVisibility(): Int {
        return View.GONE
    }

    /**
     * The text field is found by looking up the platform's internal id by name, and the cast fails
     * if no such view is present.
     */
    protected fun findSearchViewTextView(searchView: View): AutoCompleteTextView {
        val textId = resources.getIdentifier("android:id/search_src_text", null, null)
        return searchView.findViewById(textId) as AutoCompleteTextView
    }

    /**
     * Create optionsmenu for search view
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.search_activity, menu)
        val menuItem = menu.findItem(R.id.action_search)
        // The cast throws if the menu has no action_search item or the item's action view is not a
        // SearchView.
        val v = menuItem?.actionView as SearchView
        searchView = v
        val searchViewContext = v.context
        val magId = searchViewContext.resources.getIdentifier("android:id/search_mag_icon", null, null)
        val autoComplete = findSearchViewTextView(v)
        val searchSrcText = v.findViewById(magId) as ImageView

        val searchEditPlateId = searchViewContext.resources.getIdentifier("android:id/search_edit_frame", null, null)
        val searchEditPlate = v.findViewById(searchEditPlateId) as LinearLayout
        // The hint uses the top bar text colour, with its opacity reduced by the percentage held
        // in an integer resource.
        autoComplete.setHintTextColor(
                ColorResolver.resolveTint(resources, currentTheme().getColor("top_bar_text"), R.integer.ref_actionbar_search_hint_text_opacity_percent)
        )
        autoComplete.setTextColor(currentTheme().getColor("top_bar_text"))

        //Set the search plate background to transparent
        val searchPlateId = searchViewContext.resources.getIdentifier("android:id/search_plate", null, null)
        // Colouring the plate is optional: a TypeCastException from the cast is logged, and the
        // rest of the setup carries on.
        try {
            val plate = v.findViewById(searchPlateId) as View
            plate.setBackgroundColor(resources.getColor(R.color.fixed_color_transparent))

        } catch (e: TypeCastException) {
            Logger.warn("Cannot find searchView background, ignoring colour change")
        }



        // Remove the magnifier icon unless it should be shown, otherwise drop its left margins
        if (!showSearchSuggestionMagnifier()) {
            // A null drawable clears the icon's image but leaves the ImageView in the layout.
            searchSrcText.setImageDrawable(null)
        } else {
            val layoutParams = searchSrcText.layoutParams as LinearLayout.LayoutParams
            layoutParams.leftMargin = 0
            searchEditPlate.layoutParams.let { (it as LinearLayout.LayoutParams).leftMargin = 0 }


        }

        //Expand by default
        v.setIconifiedByDefault(false)

        // The hint is a fixed literal rather than a string resource.
        v.queryHint = "Search"

        v.setOnQueryTextListener(object : SearchView.OnQueryTextListener {

            // The return value tells the SearchView whether the change was handled. The default
            // queryTextChanged returns false, so the view's own handling still runs.
            override fun onQueryTextChange(s: String?): Boolean {
                return this@BaseSearchFragment.queryTextChanged(s)
            }

            // Submits are always reported as handled, so the SearchView does not carry out its
            // default submit action.
            override fun onQueryTextSubmit(s: String?): Boolean {
                this@BaseSearchFragment.newQuery(s)
                return true
            }
        })

        v.setOnSuggestionListener(object : SearchView.OnSuggestionListener {


            // Returning false leaves selection to the SearchView's default behaviour.
            override fun onSuggestionSelect(p0: Int): Boolean {
                return false
            }


            // The position is the index in the suggestions list. The default suggestionClicked
            // returns false, which lets the SearchView apply its default click behaviour.
            override fun onSuggestionClick(p0: Int): Boolean {
                return this@BaseSearchFragment.suggestionClicked(p0)
            }
        })

        // Removes the width cap, so the expanded view can fill the toolbar.
        v.maxWidth = Integer.MAX_VALUE

        super.onCreateOptionsMenu(menu, inflater)

    }

    /**
     * Implementation of suggestion click behaviour
     *
     * @param position taken from underlying suggestion class
     */
    open fun suggestionClicked(position: Int): Boolean {
        return false
    }

    abstract fun newQuery(query: String?)

    open fun queryTextChanged(text: String?): Boolean {
        return false
    }

    /**
     * Sets-up correct [ActionBar] layout by using defaults
     */
    private fun setupUi() {
        // The casts require the host to be an AppCompatActivity. Otherwise they throw.
        val toolbar = activity?.findViewById(R.id.toolbar) as Toolbar?
        (activity as AppCompatActivity).setSupportActionBar(toolbar)
        val ab = (activity as AppCompatActivity).supportActionBar
        ab?.setDisplayHomeAsUpEnabled(true)
        ab?.setTitle("")
        ab?.setSubtitle("")
    }

    /**
     * Options menu will be handled by onCreateOptionsMenu
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This must be set for the framework to call onCreateOptionsMenu. setupUi runs after
        // super, so the base class's view setup is complete first.
        setHasOptionsMenu(true)
        super.onViewCreated(view, savedInstanceState)
        setupUi()
    }

    /**
     * Subclasses return true to keep the magnifier icon with its left margins removed.
     */
    open fun showSearchSuggestionMagnifier(): Boolean {
        return false
    }


}
