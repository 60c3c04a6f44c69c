/*
 * Shows the detail screen for one event. onViewCreated injects dependencies, binds the views and
 * reads the arguments. It then passes either a parcelled event or an event id to the view model
 * and observes the view model's event. Each non-null event goes to loadEvent, which fills the
 * text, image, date badge and action buttons according to eventDirection. Tapping a button runs
 * onButtonClick, which checks the subscription, then tries in-app routing, then falls back to a
 * mail chooser or the browser.
 */
package uk.co.valroro.domain.events

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import javax.inject.Inject
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.deeplink.pn.HttpPn
import app.deeplink.pn.PnManager
import uk.co.valroro.layout.ViewIds
import uk.co.valroro.disciple.core.repository.events.EventsRepository
import uk.co.valroro.disciple.core.repository.events.model.entity.Event2
import uk.co.valroro.disciple.core.repository.events.model.entity.EventButton
import uk.co.valroro.domain.kernel.di.VmProviderFactory as ViewModelFactory
import app.ui.fragment.BaseFragment2
import app.navigation.MainNavigator
import app.navigation.NavHelper
import app.display.image.GlideImageDisplayer
import app.display.image.ImageCropType
import uk.co.valroro.logging.Logger
import uk.co.valroro.model.EventDirection
import uk.co.valroro.rollingstones.R
import app.ui.common.ActionBarSettings
import uk.co.valroro.ui.common.LeftIconMode

class EventViewFragment : BaseFragment2() {
    @Inject
    lateinit var eventsRepository: EventsRepository
    @Inject
    lateinit var pnManager: PnManager
    @Inject
    lateinit var navHelper: NavHelper
    /**
     * Compared case-sensitively against the scheme parsed from a button URL in onButtonClick.
     */
    private val SCHEME_EMAIL = "mailto"
    lateinit var eventDescription: TextView
    lateinit var gigeventName: TextView
    lateinit var eventImage: ImageView
    lateinit var gigeventMonth: TextView
    lateinit var gigeventDayOfWeek: TextView
    lateinit var gigeventDayOfMonth: TextView
    lateinit var gigeventLocation: TextView
    lateinit var gigeventTime: TextView
    lateinit var gigeventVenue: TextView
    lateinit var gigeventYear: TextView
    lateinit var buttonLayout: ViewGroup
    lateinit var eventButtons: List<TextView>
    lateinit var calendarFrame: View
    lateinit var progressBar: ProgressBar
    /**
     * Stays 0 unless the screen was opened by id rather than with a parcelled event.
     */
    private var eventId: Long = 0
    /**
     * Built on first access, and the factory reads eventsRepository, so the first access must come
     * after injection in onViewCreated.
     */
    val viewModel: EventViewActivityVM by lazy {
        ViewModelProviders.of(this, ViewModelFactory { EventViewActivityVM(eventsRepository) })
            .get(EventViewActivityVM::class.java)
    }

    /**
     * Stays FUTURE whenever the direction argument is missing or not read.
     */
    private var eventDirection: EventDirection = EventDirection.FUTURE

    companion object {
        private const val eventIdKey = "EVENT_ID"
        private const val eventKey = "EVENT"
        private const val eventDirectionKey = "EVENT_DIRECTION"

        fun getEventKey(): String {
            return eventKey
        }

        fun getEventDirectionKey(): String {
            return eventDirectionKey
        }

        /**
         * Only the event and its direction are stored, so a screen opened with this bundle always
         * takes the setEvent path rather than the id path.
         */
        fun createArguments(event: Event2, eventDirection: EventDirection): Bundle {
            val bundle = Bundle()
            bundle.putParcelable(getEventKey(), event)
            bundle.putSerializable(getEventDirectionKey(), eventDirection)
            return bundle
        }
    }

    override fun getActionBarSettings(): ActionBarSettings? =
        ActionBarSettings.create(false).apply {
            leftIconMode = LeftIconMode.BACK
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_event_detail, container, false)
    }

    private fun setupButtons(event: Event2) {
        // Shows one slot per event button and hides the rest. For example, with two event buttons,
        // slots 0 and 1 get labels and slot 2 becomes INVISIBLE. An INVISIBLE slot still takes up
        // its layout space and receives no touches. Any event buttons beyond the third are not
        // shown.
        for (i in 0 until eventButtons.size) {
            if (i < event.buttons.size) {
                eventButtons[i].visibility = View.VISIBLE
                eventButtons[i].text = event.buttons[i].label
            } else {
                eventButtons[i].visibility = View.INVISIBLE
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before anything touches viewModel, because its factory needs the injected
        // eventsRepository.
        DiscipleApplication.appComponent.inject(this)
        Logger.init()
        // The order of these views defines which event.buttons index each slot shows and triggers.
        eventButtons = listOf(
            requireView().findViewById(ViewIds.event_button_1),
            requireView().findViewById(ViewIds.event_button_2),
            requireView().findViewById(ViewIds.event_button_3))
        gigeventDayOfWeek = requireView().findViewById(ViewIds.gigevent_dayofweek)
        gigeventDayOfMonth = requireView().findViewById(ViewIds.gigevent_dayofmonth)
        gigeventMonth = requireView().findViewById(ViewIds.gigevent_month)
        gigeventName = requireView().findViewById(ViewIds.gigevent_name)
        gigeventVenue = requireView().findViewById(ViewIds.gigevent_venue)
        gigeventLocation = requireView().findViewById(ViewIds.gigevent_location)
        gigeventTime = requireView().findViewById(ViewIds.gigevent_time)
        gigeventYear = requireView().findViewById(ViewIds.gigevent_year)
        eventDescription = requireView().findViewById(ViewIds.event_description)
        eventImage = requireView().findViewById(ViewIds.event_image)
        buttonLayout = requireView().findViewById(ViewIds.event_button_layout_id)
        calendarFrame = requireView().findViewById(ViewIds.calendar_frame)
        progressBar = requireView().findViewById(ViewIds.progress_bar)

        val eventDirectionSerializable = arguments?.getSerializable(eventDirectionKey)
        val eventParcelable = arguments?.getParcelable<Event2>(eventKey)
        // Bundle.getLong returns 0 for an absent key, so this is null only when there are no
        // arguments at all.
        val pathEventIdLong = arguments?.getLong(eventIdKey)

        // Without a direction or an event to show there is nothing to display, so leave the screen
        if (eventDirectionSerializable == null) {
            // Execution continues after this call, so the rest of the method still runs with the
            // default FUTURE direction.
            activity?.onBackPressed()
        } else {
            try {
                eventDirection = eventDirectionSerializable as EventDirection
            } catch (e: IllegalArgumentException) {
                Logger.logException(e)
            }
        }

        if (eventParcelable == null && pathEventIdLong == null) {
            activity?.onBackPressed()
        } else {
            if (eventParcelable != null) {
                viewModel.setEvent(eventParcelable)
            } else {
                eventId = pathEventIdLong!!
                viewModel.setEventId(eventId)
            }
            // Observing with viewLifecycleOwner stops updates when the view is destroyed. Null
            // emissions are skipped, leaving the progress bar visible.
            viewModel.event.observe(viewLifecycleOwner, Observer { event: Event2? ->
                if (event != null) {
                    loadEvent(event)
                }
            })
        }
    }

    private fun loadEvent(event: Event2) {
        // Hides the progress bar once data arrives, because every later step assumes there is an
        // event to show.
        progressBar.isGone = true

        // Falls back to the name when the title is missing or blank
        val title = event.title
        // The trim removes spaces and control characters, so a title of "  " counts as blank and
        // event.name is shown instead.
        gigeventName.text = if (title == null || title.trim { it <= ' ' }.isEmpty()) event.name else title
        gigeventVenue.text = event.name
        gigeventLocation.text = event.location
        gigeventDayOfWeek.text = event.dayOfWeek
        gigeventDayOfMonth.text = event.dayOfMonth
        gigeventMonth.text = event.month
        gigeventTime.text = event.time
        eventDescription.text = event.description
        gigeventYear.text = event.year
        GlideImageDisplayer.displayImageScaledToWidth(event.image, eventImage, ImageCropType.PLAIN)
        // Only PAST hides the buttons, so any other direction shows them.
        if (eventDirection == EventDirection.PAST) {
            buttonLayout.isGone = true
        } else {
            with(buttonLayout) {
                isVisible = true
            }
            setupButtons(event)

            // Each listener indexes event.buttons directly. A slot with no matching entry is
            // INVISIBLE and so cannot be tapped.
            eventButtons[0].setOnClickListener {
                onButtonClick(event.buttons[0])
            }

            eventButtons[1].setOnClickListener {
                onButtonClick(event.buttons[1])
            }

            eventButtons[2].setOnClickListener {
                onButtonClick(event.buttons[2])
            }

        }
        // The day-of-week badge is red only for FUTURE; PAST and any other direction get grey.
        if (eventDirection == EventDirection.FUTURE) {
            gigeventDayOfWeek.setBackgroundResource(R.color.fixed_color_red_strong)
        } else {
            gigeventDayOfWeek.setBackgroundResource(R.color.fixed_color_grey_7B)
        }
        with(calendarFrame) {
            isVisible = true
        }
    }

    /**
     * Blocks the action with a subscription prompt when the button needs a subscription the user
     * lacks. Otherwise, external URLs, and internal ones that do not resolve to an HttpPn, are
     * first offered to navHelper, and a handled URL ends here. Anything left opens a mail chooser
     * for mailto links or the browser for everything else. For example, an internal URL that
     * resolves to an HttpPn skips navHelper entirely.
     */
    private fun onButtonClick(buttonElement: EventButton) {
        val subscriptionStatusManager = this.subscriptionStatusManager
        val isSubscribed = subscriptionStatusManager.isSubscribed
        val requiresSubscription = buttonElement.requiresSubscription
        val isExternalUrl = buttonElement.isExternal
        val url = buttonElement.url
        val uri = Uri.parse(url)
        val scheme = uri.getScheme()

        if (!isSubscribed && requiresSubscription) {
            showSubscriptionPrompt()
        } else {
            // The second argument is true for internal URLs, so the lookup is told whether the
            // path belongs to the app.
            val pn = pnManager.findPnObjectFromPath(url, !isExternalUrl)
            if (isExternalUrl || pn !is HttpPn) {
                if (navHelper.handleUrl(activity, findNavController(), url, !isExternalUrl)) {
                    return
                }
            }
            if (SCHEME_EMAIL == scheme) {
                // ACTION_SENDTO with the mailto URI itself limits the chooser to apps that handle
                // that scheme.
                val intent = Intent(Intent.ACTION_SENDTO, uri)
                startActivity(Intent.createChooser(intent, "Send Email"))
            } else {
                // activity!! requires the fragment to still be attached when the tap is handled.
                val navigator = MainNavigator(activity!!)
                navigator.openBrowser(url)
            }
        }
    }

    /**
     * Hides the bottom navigation bar while this screen is shown.
     */
    override fun getBottomNavBarVisibility(): Int {
        return View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
