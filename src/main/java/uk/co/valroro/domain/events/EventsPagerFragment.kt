/*
 * Shows a tabbed pager of event lists, one EventListFragment per tab, with each tab's position
 * choosing an EventDirection by ordinal. onCreate injects the repository and then touches the
 * lazy, retained EventsPagerActivityVM, whose factory needs that repository, so injection must
 * come first. The view model is attached while the fragment is resumed and detached on pause. Its
 * noInternet signal is turned into a connectivity error on the base class's appConnectivityError
 * channel.
 */
package uk.co.valroro.domain.events

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import javax.inject.Inject
import uk.co.valroro.disciple.core.repository.events.EventsRepository
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.domain.kernel.di.VmProviderFactory
import uk.co.valroro.domain.kernel.provider.VMProvider
import app.ui.fragment.BasePagerFragment
import uk.co.valroro.model.EventDirection
import uk.co.valroro.rollingstones.R
import app.ui.common.ActionBarSettings
import uk.co.valroro.ui.common.LeftIconMode
import java.io.IOException
import app.events.list.EventListFragment

class EventsPagerFragment : BasePagerFragment(), VMProvider<EventsPagerActivityVM> {

    @Inject
    lateinit var eventsRepository: EventsRepository

    /**
     * Built on first access and kept by ViewModelProviders across configuration changes, so the
     * factory lambda runs only when no instance exists yet. eventsRepository must already be
     * injected by then.
     */
    private val viewModel: EventsPagerActivityVM by lazy {
        ViewModelProviders.of(this, VmProviderFactory {
            EventsPagerActivityVM(eventsRepository)
        }).get(EventsPagerActivityVM::class.java)
    }

    override fun getActionBarSettings(): ActionBarSettings? =
        ActionBarSettings.create(false).apply {
            leftIconMode = LeftIconMode.BACK
        }

    override fun getTabsArrayResourceId(): Int = R.array.event_tabs

    override fun createFragment(position: Int): Fragment {
        // The tab position indexes EventDirection.values(), so event_tabs must have no more
        // entries than the enum. For example, position 1 gives the second declared direction.
        return EventListFragment.newInstance(EventDirection.values()[position])
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before any viewModel access, because the lazy factory reads
        // eventsRepository.
        DiscipleApplication.appComponent.inject(this)

        // Each new noInternet emission shows a generic IOException error; a value retained
        // across recreation is not shown again.
        var skipRetained = viewModel.noInternet.value != null
        // LiveData hands a new observer its current value once the owner is started, so that first
        // callback is the retained value that skipRetained swallows.
        viewModel.noInternet.observe(this, Observer {
            if (skipRetained) {
                skipRetained = false
                return@Observer
            }
            appConnectivityError.send(IOException())
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_pager, container, false)
    }

    override fun onPause() {
        super.onPause()
        viewModel.detach()
    }

    override fun onResume() {
        super.onResume()
        viewModel.attach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        imageLoader.enable(true)
        imageLoader.setup(activity!!, configurationService.latestConfiguration)
    }

    override fun getVM(): EventsPagerActivityVM = viewModel
}
