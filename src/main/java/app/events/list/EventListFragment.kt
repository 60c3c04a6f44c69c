/*
 * Lists one direction of events, past or upcoming, in a recycler view fed by the parent screen's
 * shared view model. onCreate reads the direction from the arguments, and onCreateView needs it to
 * pick the adapter layout and to observe either history or upcoming. Each non-null emission
 * becomes the adapter state, and an error is turned into loaded state after the parent is told. A
 * tap either opens the event or runs one of its buttons: subscription is checked first, then the
 * nav helper, then email or the browser.
 */
package app.events.list

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import uk.co.valroro.logging.Logger as Log2
import app.navigation.MainNavigator
import events.model.time.DateDirection
import javax.inject.Inject
import app.di.BaseActionBarActivity
import uk.co.valroro.api.service.EventsService
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.deeplink.pn.HttpPn
import app.deeplink.pn.PnManager
import uk.co.valroro.dialog2.DialogHelper
import uk.co.valroro.disciple.core.kernel.list.EndlessList
import uk.co.valroro.disciple.core.repository.events.model.entity.Event2
import uk.co.valroro.disciple.core.repository.events.model.entity.EventButton
import uk.co.valroro.domain.kernel.provider.VMProvider
import uk.co.valroro.fragment.BaseRecyclerFragment2
import app.navigation.NavHelper
import uk.co.valroro.model.EventDirection
import uk.co.valroro.rollingstones.R
import uk.co.valroro.domain.events.EventsPagerActivityVM

class EventListFragment : BaseRecyclerFragment2() {


    @Inject
    lateinit var pnManager: PnManager

    @Inject
    lateinit var service: EventsService

    @Inject
    lateinit var navHelper: NavHelper

    lateinit var eventDirection: EventDirection

    private val SCHEME_EMAIL = "mailto"


    companion object {

        private var EVENT_DIRECTION_KEY = "EVENT_DIRECTION"

        fun getEventDirectionKey(): String = EVENT_DIRECTION_KEY

        /**
         * The direction travels as its enum ordinal, and onCreate rebuilds it by indexing
         * values(). Reordering EventDirection would change which list a recreated fragment shows.
         */
        fun newInstance(eventDirection: EventDirection): EventListFragment {
            Log2.log(eventDirection)
            val fragment = EventListFragment()
            val bundle = Bundle()
            bundle.putInt(getEventDirectionKey(), eventDirection.ordinal)
            fragment.arguments = bundle
            return fragment
        }
    }


    /**
     * Resolves the view model on first use, preferring the parent fragment over the activity. It
     * throws if neither is a VMProvider or if the model is not an EventsPagerActivityVM.
     */
    private val parentViewModel by lazy<EventsPagerActivityVM> {
        val viewModel = when {
            parentFragment is VMProvider<*> -> (parentFragment as VMProvider<*>).getVM()
            activity is VMProvider<*> -> (activity as VMProvider<*>).getVM()
            else -> throw RuntimeException("Parent activity does not implements VMProvider interface")
        }
        if (viewModel !is EventsPagerActivityVM) {
            throw RuntimeException("Parent activity VMProvider return invalid vm model type")
        }
        viewModel
    }

    lateinit var adapter: EventListAdapter

    override fun refresh() {
        super.refresh()
        // Only this fragment's direction is reloaded.
        parentViewModel.refresh(eventDirection)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DiscipleApplication.appComponent.inject(this)
        // Requires arguments set by newInstance, since the non-null assertion throws without them.
        eventDirection = EventDirection.values()[arguments!!.getInt(EVENT_DIRECTION_KEY)]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Any value other than PAST is shown as FUTURE.
        val direction = if (eventDirection == EventDirection.PAST) DateDirection.PAST else DateDirection.FUTURE
        adapter = EventListAdapter(direction, ::eventSelected)
        recyclerView.adapter = adapter

        if (eventDirection == EventDirection.PAST) {
            // Observing with viewLifecycleOwner detaches when the view is destroyed, so a
            // recreated view does not stack observers.
            parentViewModel.history.observe(viewLifecycleOwner, Observer<EndlessList<Event2>?> {
                if (it != null) updateAdapter(it)
            })
        } else {
            parentViewModel.upcoming.observe(viewLifecycleOwner, Observer<EndlessList<Event2>?> {
                if (it != null) updateAdapter(it)
            })
        }
        return view
    }

    private fun updateAdapter(list: EndlessList<Event2>) {
        setRefreshing(false)
        var state = list
        // An error is reported to the parent and the items loaded so far stay shown
        if (state is EndlessList.ErrorState) {
            parentViewModel.publishNoInternet()
            // For example, an ErrorState holding 20 items becomes a LoadedState with the same 20
            // items.
            state = EndlessList.LoadedState(list.items)
        }
        adapter.state = state
    }

    // 1 to 3 are the event's action buttons, 4 opens the event itself
    private fun eventSelected(event2: Event2, itemId: Int) {
        // Ids outside 1 to 4 are ignored.
        when (itemId) {
            1 -> onButtonClick(event2.btns[0])
            2 -> onButtonClick(event2.btns[1])
            3 -> onButtonClick(event2.btns[2])
            4 -> MainNavigator(activity!!).openEventView(event2, eventDirection, findNavController())
        }
    }

    private fun onButtonClick(eventButtonData: EventButton) {
        val isSubscribed = subscriptionStatusManager.isSubscribed
        val isSubscriptionRequired = eventButtonData.isSubscriptionRequired

        val external = eventButtonData.isExternal
        val url = eventButtonData.url
        val uri = Uri.parse(url)
        val scheme = uri.scheme
        // The host must be a BaseActionBarActivity, or this cast throws.
        val activity = activity as BaseActionBarActivity


        // If a subscription is required and the user lacks one, the premium dialog is shown and no
        // URL is handled.
        if (!isSubscribed && isSubscriptionRequired) {
            DialogHelper.showPremiumDialog(activity, activity.supportFragmentManager)
            return
        }

        val pnObject = pnManager.findPnObjectFromPath(url, !external)

        // External URLs always go to the nav helper first. Internal ones do too, unless they
        // resolve to an HttpPn, which skips straight to the email or browser fallback. A true
        // result means the helper handled the URL.
        if (external || pnObject !is HttpPn) {
            if (navHelper.handleUrl(activity, findNavController(), url, !external)) {
                return
            }
        }
        // mailto URIs open a chooser for an ACTION_SENDTO intent, and anything else opens in the
        // browser.
        if (SCHEME_EMAIL == scheme) {
            activity.startActivity(Intent.createChooser(Intent(Intent.ACTION_SENDTO, uri),
                    "Send Email"))
        } else {
            MainNavigator(activity).openBrowser(url)
        }
    }

    override fun getLayoutId() = R.layout.fragment_events

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
