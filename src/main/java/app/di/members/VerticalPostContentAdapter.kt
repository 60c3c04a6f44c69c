/*
 * Builds the vertical list for a single post. The list shows a header card first, then one of
 * these: a paywall, a web action row, up to three more images, or a video. generatePostElementList
 * runs once from init and fills `list` with element objects. getItemViewType maps each element
 * class to a view-type constant, onCreateViewHolder inflates the matching layout and holder, and
 * onBindViewHolder casts both back and binds them. Holders share the adapter's
 * LinearLayoutManager, so taps can move to the next row or scroll back to the top. The video
 * holder fetches its stream URL through VideoUrlService only when the Toro container initializes
 * it, and the web holder opens its link when its row is attached.
 */
package app.di.members

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.deeplink.pn.PnManager
import app.navigation.ColorResolver
import app.navigation.ImageHelper
import app.navigation.MainNavigator
import app.navigation.UserHelper
import app.subscription.ui.SubscriptionsAdapter
import app.trackers.AnalyticsTracker as PostTracker
import uk.co.valroro.fragment.SwipeRightListener
import im.ene.toro.ToroPlayer
import im.ene.toro.ToroUtil
import im.ene.toro.exoplayer.SimpleExoPlayerViewHelper
import im.ene.toro.media.PlaybackInfo
import im.ene.toro.widget.Container
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.onClick
import retrofit.RetrofitError
import app.subscription.BillingServiceManager
import app.subscription.SubscriptionStatusManager
import uk.co.app.extensions.ViewInflater
import uk.co.valroro.layout.ViewIds
import uk.co.valroro.logging.Logger
import org.joda.time.Period
import uk.co.valroro.activity.startup.TermsPolicyActivity
import uk.co.valroro.analytics.FeedType
import uk.co.valroro.api.service.VideoUrlService
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.deeplink.pn.BasePn
import uk.co.valroro.deeplink.pn.HttpPn
import uk.co.valroro.helpers.navmenu.JsonConfiguration
import uk.co.valroro.model.Configuration
import uk.co.valroro.model.Post
import uk.co.valroro.model.PostImage
import uk.co.valroro.model.PostVideo
import uk.co.valroro.model.UserContent
import uk.co.valroro.rollingstones.R
import uk.co.valroro.view.CroppedImage
import uk.co.valroro.view.NestedRecyclerView

/**
 * Takes every collaborator through the constructor and passes them on to holders as they are
 * created. The post is read once, in init, and the element list is not rebuilt afterwards.
 */
class VerticalPostContentAdapter(
    val context: Context,
    val post: Post,
    val layoutManager: LinearLayoutManager,
    val subscriptionManager: BillingServiceManager?,
    val configuration: Configuration,
    val subscriptionStatusManager: SubscriptionStatusManager,
    val videoUrlService: VideoUrlService,
    val swipeRightListener: SwipeRightListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Only VIEW_TYPE_HEADER is a compile-time constant. The other four are mutable static fields,
     * and the when branches below compare against their current values.
     */
    companion object {
        const val VIEW_TYPE_HEADER = 0
        @JvmField
        var VIEW_TYPE_VIDEO = 1
        @JvmField
        var VIEW_TYPE_WEB = 2
        @JvmField
        var VIEW_TYPE_IMAGE = 3
        @JvmField
        var VIEW_TYPE_NO_SUBSCRIPTION = 4
    }

    /**
     * Element objects in display order. This is assigned only by generatePostElementList, which
     * init calls, so it is set before RecyclerView first asks for getItemCount.
     */
    lateinit var list: MutableList<Any>

    init {
        generatePostElementList(context)
    }

    override fun getItemCount() = list.size

    /**
     * Chooses the type by the runtime class of the element. An element of any class not listed is
     * reported as a header.
     */
    override fun getItemViewType(position: Int): Int {
        return when (list[position]) {
            is PostElementVideo -> {
                VIEW_TYPE_VIDEO
            }
            is PostElementImage -> {
                VIEW_TYPE_IMAGE
            }
            is PostElementHeader -> {
                VIEW_TYPE_HEADER
            }
            is PostElementWeb -> {
                VIEW_TYPE_WEB
            }
            is NoSubscription -> {
                VIEW_TYPE_NO_SUBSCRIPTION
            }
            else -> {
                VIEW_TYPE_HEADER
            }
        }
    }

    /**
     * Switches on holder.itemViewType rather than recomputing it from the position. Both casts
     * rely on onCreateViewHolder having built the holder that matches getItemViewType for the same
     * element. The header also receives position and itemCount so it can tell whether it is the
     * last row.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val viewType = holder.itemViewType

        when {
            viewType == VIEW_TYPE_HEADER -> (holder as PostElementHeaderHolder).bindHeader(list[position] as PostElementHeader, layoutManager, position, itemCount, swipeRightListener)
            viewType == VIEW_TYPE_VIDEO -> (holder as SimpleExoPlayerViewHolder).bindPostElement(list[position] as PostElementVideo, layoutManager)
            viewType == VIEW_TYPE_IMAGE -> (holder as PostImageHolder).bindPost(list[position] as PostElementImage, layoutManager, swipeRightListener)
            viewType == VIEW_TYPE_WEB -> (holder as WebHolder).bind(list[position] as PostElementWeb)
            viewType == VIEW_TYPE_NO_SUBSCRIPTION -> (holder as NoSubscriptionHolder).bind(layoutManager)
        }

    }

    /**
     * Each type inflates its own layout, and unknown types fall back to a web holder. The image
     * holder captures list.size as its item count. The paywall holder receives this adapter so
     * that a completed purchase can refresh it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        when {
            viewType == VIEW_TYPE_HEADER -> {
                val view = ViewInflater.inflate(parent, R.layout.item_wall_immersive_header)
                return PostElementHeaderHolder(view)
            }
            viewType == VIEW_TYPE_WEB -> {
                val view = ViewInflater.inflate(parent, R.layout.item_wall_immersive_web)
                return WebHolder(view, layoutManager)
            }
            viewType == VIEW_TYPE_IMAGE -> {
                val view = ViewInflater.inflate(parent, R.layout.item_wall_immersive_image)
                return PostImageHolder(view, list.size)
            }
            viewType == VIEW_TYPE_VIDEO -> {
                val view = ViewInflater.inflate(parent, R.layout.item_wall_immersive_video)
                return SimpleExoPlayerViewHolder(view, videoUrlService)
            }
            viewType == VIEW_TYPE_NO_SUBSCRIPTION -> {
                return NoSubscriptionHolder(this, ViewInflater.inflate(parent, R.layout.activity_paywall), subscriptionManager, configuration)
            }
            else -> {
                val view = ViewInflater.inflate(parent, R.layout.item_wall_immersive_web)
                return WebHolder(view, layoutManager)
            }

        }
    }

    /**
     * Web rows act when attached rather than when bound. The link is opened when the row's view is
     * attached to the window, not when its data is set.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (holder is WebHolder) {
            holder.onAttached()
        }
    }

    /**
     * Compares by identity against the enum constant.
     */
    fun Post.isImage(): Boolean {
        return type === UserContent.Type.IMAGE;
    }

    fun Post.isVideo(): Boolean {
        return type === UserContent.Type.VIDEO;
    }

    /**
     * Any post with an action button counts as web. Because generatePostElementList tests this
     * before image or video, an image or video post with a button produces a web row instead.
     */
    fun Post.isWeb(): Boolean {
        return hasActionButton();
    }

    /**
     * Rebuilds list from scratch. The header is always first, and at most one branch then adds
     * rows, in the order locked, web, image, video. A post matching none of these, or an image
     * post with one image or fewer, yields a header-only list.
     */
    fun generatePostElementList(context: Context) {
        list = ArrayList()

        // Locked only when the post is subscriber-only and the user is not subscribed. Every other
        // combination unlocks it.
        val unlocked = if (post.isSubscriberOnly && !subscriptionStatusManager.isSubscribed()) {
            false
        } else {
            true
        }

        val header = PostElementHeader(post.content, post.image, unlocked, post.isVideo())

        list.add(header)

        // A locked post shows the paywall whatever its type, so no web, image or video row is
        // added.
        if (!unlocked) {
            list.add(NoSubscription())
        } else if (post.isWeb()) {
            // Both secret and its negation are stored, so holders can pass either flag to the
            // navigator.
            list.add(PostElementWeb(post.actionButton.url, !post.actionButton.secret, post.id.toString(), post.isSponsored, post.group.key, post.actionButton.secret))
        } else if (post.isImage()) {
            // Skips index 0 and caps the total at four images. With 6 images the range is 1..3,
            // giving three rows. With 1 image it is 1..0 and with 0 images it is 1..-1, so both
            // add nothing.
            for (i in 1..Math.min(post.images.size, 4) - 1) {
                val postImage: PostImage = post.images[i]
                // Each added image goes through prefetchImage before its row is queued.
                prefetchImage(postImage, context)
                list.add(PostElementImage(postImage))
            }
        } else if (post.isVideo()) {
            // A video post with no post image borrows the video's image for the header. This is
            // why PostElementHeader.image is a var.
            if (header.image == null) {
                header.image = post.video.image
            }
            list.add(PostElementVideo(post.video))
        }
    }

    /**
     * Data for the top card. `video` only switches on the play icon; the video row itself is
     * separate.
     */
    class PostElementHeader(
            val content: String?,
            var image: PostImage?,
            val unlocked: Boolean,
            val video: Boolean)
    class PostElementVideo(val video: PostVideo)
    class PostElementImage(val image: PostImage)
    /**
     * As built here, notSecret is always the negation of secret.
     */
    class PostElementWeb(
            val url: String?,
            val notSecret: Boolean,
            val id: String,
            val sponsored: Boolean,
            val groupKey: String?,
            val secret: Boolean)

    /**
     * Carries no data. Its class alone selects the paywall row.
     */
    class NoSubscription {}

    /**
     * Lays out the header card and decides whether a next-row arrow or lock icon is shown. The
     * layout depends on whether the header has an image and whether it is the last row.
     */
    class PostElementHeaderHolder constructor(val v: View) : RecyclerView.ViewHolder(v) {

        /**
         * Recomputed on every bind. Both setupIcon and the no-image branch read it, so it must be
         * set before either runs.
         */
        var isLastItem = true

        fun bindHeader(postElementHeader: PostElementHeader, layoutManager: LinearLayoutManager, position: Int, itemCount: Int, swipeRightListener: SwipeRightListener?) {

            // With itemCount 1 the header at position 0 gives 0 >= 0, so it is the last row. With
            // itemCount 2 it gives 0 >= 1, which is false.
            isLastItem = position >= itemCount - 1

            if (postElementHeader.video) {
                itemView.findViewById<ImageView>(ViewIds.imagePlay).setVisibility(View.VISIBLE)
            } else {
                itemView.findViewById<ImageView>(ViewIds.imagePlay).setVisibility(View.GONE)
            }

            // With an image, the text sits in the bottom overlay. The tint is applied only when
            // there is text, and its colour comes from a colour resource combined with an
            // opacity-percent integer.
            if (postElementHeader.image != null) {
                if (!postElementHeader.content.isNullOrEmpty()) {
                    val colorTintResolver = ColorResolver
                    val color = colorTintResolver.resolve(itemView.resources,
                            R.color.ref_wall_immersive_item_header_overlay_colour,
                            R.integer.ref_wall_immersive_item_header_overlay_opacity_percent)
                    itemView.findViewById<LinearLayout>(ViewIds.item_bottom_container).backgroundColor = color
                }
                itemView.findViewById<AppCompatTextView>(ViewIds.textCenter).visibility = View.GONE
                itemView.findViewById<AppCompatTextView>(ViewIds.textBottom).visibility = View.VISIBLE

                itemView.findViewById<LinearLayout>(ViewIds.item_bottom_container).visibility = View.VISIBLE
                itemView.findViewById<AppCompatTextView>(ViewIds.textBottom).text = postElementHeader.content
                // Autosizes uniformly from 2 to 36 in steps of 2. Unit 1 is
                // TypedValue.COMPLEX_UNIT_DIP.
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(itemView.findViewById<AppCompatTextView>(ViewIds.textBottom), 2, 36, 2, 1)

                val image = itemView.findViewById<CroppedImage>(ViewIds.image)
                val imageLoader = itemView.findViewById<RelativeLayout>(ViewIds.imageLoader)

                displayImage(postElementHeader.image, image, imageLoader)
            } else {
                // Without an image, the text is centred and the bottom container starts hidden.
                itemView.findViewById<LinearLayout>(ViewIds.item_bottom_container).visibility = View.GONE
                itemView.findViewById<AppCompatTextView>(ViewIds.textCenter).visibility = View.VISIBLE
                itemView.findViewById<AppCompatTextView>(ViewIds.textCenter).text = postElementHeader.content
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(itemView.findViewById<AppCompatTextView>(ViewIds.textCenter), 2, 36, 2, 1)

                // When more rows follow, the bottom container is shown again but transparent, with
                // its text hidden. On the last row it stays GONE.
                if (!isLastItem) {
                    itemView.findViewById<AppCompatTextView>(ViewIds.textBottom).visibility = View.GONE
                    itemView.findViewById<LinearLayout>(ViewIds.item_bottom_container).visibility = View.VISIBLE
                    itemView.findViewById<LinearLayout>(ViewIds.item_bottom_container).backgroundColor = Color.TRANSPARENT
                }
            }

            // A tap anywhere on the card calls swipeToNext with the full item count and the shared
            // layout manager.
            itemView.findViewById<ConstraintLayout>(ViewIds.immersive_container).onClick { swipeToNext(itemCount, layoutManager, itemView.context, swipeRightListener) }

            setupIcon(postElementHeader)
        }

        /**
         * Shows the arrow when unlocked and the lock when locked. On the last row the icon is
         * INVISIBLE, so it still takes up its space.
         */
        fun setupIcon(postElementHeader: PostElementHeader) {
            var icon: Int = if (postElementHeader.unlocked) {
                R.drawable.icon_arrow
            } else {
                R.drawable.icon_lock
            }

            if (isLastItem) {
                itemView.findViewById<AppCompatImageView>(ViewIds.bottom_arrow_icon).visibility = View.INVISIBLE
            } else {
                itemView.findViewById<AppCompatImageView>(ViewIds.bottom_arrow_icon).visibility = View.VISIBLE
                itemView.findViewById<AppCompatImageView>(ViewIds.bottom_arrow_icon).setImageResource(icon)
            }
        }
    }

    /**
     * Shows one extra post image. listSize is fixed at creation, which matches itemCount because
     * list is built only once.
     */
    class PostImageHolder constructor(val v: View, val listSize: Int) : RecyclerView.ViewHolder(v) {

        fun bindPost(postElementImage: PostElementImage, layoutManager: LinearLayoutManager, swipeRightListener: SwipeRightListener?) {
            val image = postElementImage.image
            val imageView = itemView.findViewById<CroppedImage>(ViewIds.image)
            val imageLoader = itemView.findViewById<RelativeLayout>(ViewIds.imageLoader)
            displayImage(image, imageView, imageLoader)

            // Tapping the image advances the list the same way as tapping the header.
            itemView.findViewById<CroppedImage>(ViewIds.image).onClick {
                swipeToNext(listSize, layoutManager, itemView.context, swipeRightListener)
            }
        }
    }

    /**
     * Implements Toro's ToroPlayer so the container decides when this row plays. Playback state
     * lives in helper, which exists only after the stream URL has arrived.
     */
    class SimpleExoPlayerViewHolder constructor(itemView: View, val videoUrlService: VideoUrlService) : RecyclerView.ViewHolder(itemView), ToroPlayer {
        lateinit var postElementVideo: PostElementVideo
        private var mediaUri: Uri? = null
        internal var helper: SimpleExoPlayerViewHelper? = null
        /**
         * Guards against starting more than one URL request. It is cleared by release, or by an
         * error so that a later initialize can retry.
         */
        var initializing = false

        /**
         * Only stores the element. Fetching the URL and creating the player wait until the
         * container calls initialize.
         */
        fun bindPostElement(postElementVideo: PostElementVideo, layoutManager: LinearLayoutManager) {
            this.postElementVideo = postElementVideo
        }

        override fun wantsToPlay(): Boolean {
            // Asks to play once at least 0.3 of the view's area is visible, as measured by
            // ToroUtil.visibleAreaOffset against the parent.
            return ToroUtil.visibleAreaOffset(this, itemView.getParent()) >= 0.3
        }

        override fun onSettled(container: Container) {
        }

        override fun getCurrentPlaybackInfo(): PlaybackInfo {
            // Before a helper exists, this returns a fresh PlaybackInfo, so playback starts from
            // the default position.
            return if (helper != null) helper!!.getLatestPlaybackInfo() else PlaybackInfo()
        }

        override fun play() {
            if (helper != null)
                helper!!.play()
        }

        override fun getPlayerOrder(): Int {
            // Toro orders players by their adapter position in the list.
            return adapterPosition
        }

        override fun isPlaying(): Boolean {
            return helper != null && helper!!.isPlaying()
        }

        override fun pause() {
            if (helper != null)
                helper!!.pause()
        }

        /**
         * Drops the helper and clears initializing, so the next initialize fetches the URL and
         * builds a new player.
         */
        override fun release() {
            if (helper != null) {
                helper!!.release()
                helper = null
                initializing = false
            }
        }

        override fun getPlayerView(): View {
            return itemView.findViewById<View>(ViewIds.player)
        }

        /**
         * On the first call, waits for either one URL or one error, whichever arrives first; each
         * subscription ends when the other stream emits. Both subscriptions are set up before
         * update(...) requests the URL for this video id. Calls made while a fetch is pending pass
         * playbackInfo to helper, which stays null until the URL arrives, so they do nothing.
         */
        override fun initialize(container: Container, playbackInfo: PlaybackInfo?) {
            if (!initializing) {
                initializing = true
                videoUrlService.asObservable().takeUntil(videoUrlService.errorObservable()).take(1).subscribe { s: String ->
                    mediaUri = Uri.parse(s)
                    // mediaUri was assigned on the line above, so the !! cannot fail here.
                    helper = SimpleExoPlayerViewHelper(container, this, mediaUri!!)
                    helper?.initialize(playbackInfo)
                }
                videoUrlService.errorObservable().takeUntil(videoUrlService.asObservable()).take(1).subscribe { e: RetrofitError ->
                    Logger.error("Error playing video $e")
                    // Clearing the flag lets a later initialize call start a new request.
                    initializing = false
                }
                videoUrlService.update(postElementVideo.video.id)
            } else {
                helper?.initialize(playbackInfo)
            }
        }
    }

    /**
     * Turns the post's action URL into navigation as soon as the row is attached. Its dependencies
     * are field-injected in init.
     */
    class WebHolder constructor(val v: View, val layoutManager: LinearLayoutManager) : RecyclerView.ViewHolder(v) {
        init {

            // The lateinit fields below have no initializers, so the values injected here are not
            // overwritten afterwards.
            DiscipleApplication.appComponent.inject(this)
        }

        lateinit
        var pnManager: PnManager

        lateinit
        var postTracker: PostTracker
        lateinit var jsonConfiguration: JsonConfiguration
        lateinit var subscriptionStatusManager: SubscriptionStatusManager
        lateinit var userHelper: UserHelper
        lateinit var postElementWeb: PostElementWeb

        fun bind(postElementWeb: PostElementWeb) {
            this.postElementWeb = postElementWeb
        }

        /**
         * pnManager first tries to resolve the URL. An HttpPn opens the in-app web view, and any
         * other resolved object opens itself. Both of those cases record a post action and a feed
         * action-button event. An unresolved URL opens the web view with no tracking and with the
         * fifth flag forced to true. This requires the holder's context to be a FragmentActivity.
         */
        fun onAttached() {
            val pn = pnManager.findPnObjectFromPath(postElementWeb.url, postElementWeb.notSecret)
            if (pn != null) {
                if (pn is HttpPn) {
                    MainNavigator(itemView.context as FragmentActivity).openWebView(postElementWeb.url
                            ?: "", false, false, postElementWeb.notSecret, !postElementWeb.secret, true, "")
                } else {
                    pn.open(itemView.context as FragmentActivity)
                }
                postTracker.trackPostAction(postElementWeb.id, postElementWeb.sponsored, postElementWeb.url)
                DiscipleApplication.getInstance().analytics.postFeedActionButton(
                        postElementWeb.id, FeedType.group, postElementWeb.groupKey ?: "")
            } else {
                MainNavigator(itemView.context as FragmentActivity)
                        .openWebView(postElementWeb.url ?: "", false, false, postElementWeb.notSecret, true, true, "")
            }
            // One second later, the list scrolls back to its first row.
            itemView.postDelayed({ layoutManager.scrollToPosition(0) }, 1000)
        }

    }

    /**
     * Shows the paywall in place of locked content, with the subscription plans listed in a nested
     * list. A completed purchase refreshes the parent adapter.
     */
    class NoSubscriptionHolder constructor(val parentAdapter: VerticalPostContentAdapter, val v: View, val subscriptionManager: BillingServiceManager?, val configuration: Configuration) : RecyclerView.ViewHolder(v) {

        init {
            DiscipleApplication.appComponent.inject(this)
        }

        lateinit
        var subscriptionStatusManager: SubscriptionStatusManager

        lateinit var jsonConfiguration: JsonConfiguration

        /**
         * A new SubscriptionsAdapter is created on every bind. The whenReady callback below fills
         * it.
         */
        var adapter: SubscriptionsAdapter? = null

        /**
         * Sets up the plan list, touch handling, the "not now" visibility, the legal links and the
         * background. Plan data and the trial text are filled in only when the billing manager
         * reports it is ready, and not at all when subscriptionManager is null.
         */
        fun bind(layoutManagerV: LinearLayoutManager) {
            adapter = SubscriptionsAdapter(null, object: BillingServiceManager.PurchaseCompleteListener{
                override fun onPurchaseComplete() {
                    parentAdapter.notifyDataSetChanged()
                }
            }, subscriptionManager, subscriptionStatusManager)
            itemView.findViewById<NestedRecyclerView>(ViewIds.subscriptions_list).setLayoutManager(LinearLayoutManager(itemView.context))
            itemView.findViewById<NestedRecyclerView>(ViewIds.subscriptions_list).setAdapter(adapter)

            val childScroll: ScrollView? = itemView.findViewById<ScrollView>(ViewIds.child_scroll)
            childScroll?.setOnTouchListener(ChildScrollTouchListener)
            val notNow: TextView? = itemView.findViewById<TextView>(ViewIds.not_now)
            notNow?.setOnTouchListener(NotNowTouchListener)
            // forcePremium is checked first. When either forcePremium or the forced-trial setting
            // is on, the user cannot dismiss the paywall.
            if (jsonConfiguration.forcePremium) {
                itemView.findViewById<TextView>(ViewIds.not_now).visibility = View.GONE
            } else if (configuration.isForceTrialEnabled) {
                itemView.findViewById<TextView>(ViewIds.not_now).visibility = View.GONE
            } else {
                itemView.findViewById<TextView>(ViewIds.not_now).visibility = View.VISIBLE
            }
            itemView.findViewById<TextView>(ViewIds.logout).setVisibility(View.GONE)
            itemView.findViewById<View>(ViewIds.immersive_margin).setVisibility(View.VISIBLE)

            // Tapping "not now" calls ScrollHelper.scrollToStart with the outer list's layout
            // manager.
            notNow?.let {
                notNow.onClick {
                    ScrollHelper.scrollToStart(itemView.context, layoutManagerV)
                }
            }

            // Both links open the legal terms screen from configuration.legal, with tc for this
            // one and pp for the next.
            itemView.findViewById<TextView>(ViewIds.tc).onClick { MainNavigator(itemView.context as FragmentActivity).openTermsPolicy(TermsPolicyActivity.Type.tc, configuration.legal, false, false) }
            itemView.findViewById<TextView>(ViewIds.pp).onClick { MainNavigator(itemView.context as FragmentActivity).openTermsPolicy(TermsPolicyActivity.Type.pp, configuration.legal, false, false) }

            // Shows the trial text if any plan's ISO free-trial period converts to more than 0
            // standard days. For example, "P1W" gives 7 days and shows it, while an empty list
            // leaves it hidden.
            subscriptionManager?.whenReady {
                val subscriptions = subscriptionManager.getSubscriptions(configuration)

                var trial = false
                for (i in subscriptions.indices) {
                    val period = Period(subscriptions[i].freeTrialPeriod)
                    val days = period.toStandardDays()
                    if (days.days > 0) {
                        trial = true
                    }
                }

                if (trial) {
                    itemView.findViewById<TextView>(ViewIds.paywalltext2).visibility = View.VISIBLE
                } else {
                    itemView.findViewById<TextView>(ViewIds.paywalltext2).visibility = View.GONE
                }

                // adapter was assigned earlier in this bind, so it is non-null here.
                adapter!!.setData(subscriptions)
            }

            //background
            ImageHelper.display(itemView.findViewById<View>(R.id.fragment_welcome_subscribe_background) as ImageView, R.drawable.ref_welcome_subscribe_background, itemView.context)
        }

        /**
         * Stateless singletons shared by all holders. They stop the outer list from intercepting
         * the gesture, and return false so the touched view still handles the event itself.
         */
        private object ChildScrollTouchListener : View.OnTouchListener{
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                v!!.parent.requestDisallowInterceptTouchEvent(true)
                return false
            }
        }

        private object NotNowTouchListener : View.OnTouchListener{
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                v!!.parent.requestDisallowInterceptTouchEvent(true)
                return false
            }
        }

    }

}
