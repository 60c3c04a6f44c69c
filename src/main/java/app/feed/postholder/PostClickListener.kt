/*
 * Turns taps on a feed post, its comments, hashtags, mentions and links into navigation, tracking
 * or PostViewModel calls on the hosting activity. The constructor injects dependencies, builds the
 * view model and forwards each of its observed results into a public PublishSubject, which screens
 * reach through the subjects or the ...Events() accessors. Many handlers first check connectivity,
 * membership or email confirmation and otherwise show a snackbar or prompt. Handlers that open
 * comments or likes first put the post into postCache and modelDatabase and then navigate by id
 * only.
 */
package app.feed.postholder

import android.content.Intent
import android.net.MailTo
import android.net.Uri
import android.view.View
import app.comments.mapping.CommentRepository
import app.comments.model.Comment
import app.di.BaseActionBarActivity
import uk.co.valroro.application.DiscipleApplication
import app.navigation.LinkResolver
import app.navigation.MainNavigator
import app.navigation.ShareHelper
import app.kernel.model.Hashtag
import uk.co.valroro.disciple.core.kernel.model.entity.LinkAttachment
import uk.co.valroro.disciple.core.kernel.model.entity.MediaAttachment
import app.kernel.model.Mention
import app.network.error.MediaType
import app.posts.interactions.PostsService
import app.poll.model.Post2 as Post
import app.theme.style.AttributeStyles
import app.trackers.AnalyticsTracker
import app.ui.SnackbarHelper
import app.ui.common.RequestCode
import javax.inject.Inject
import net.dorveza.ConnectivityUtils
import rx.Observable
import rx.subjects.PublishSubject
import uk.co.valroro.disciple.core.kernel.model.value.ImageFromApi
import uk.co.valroro.model.UserContent

class PostClickListener(val activity: BaseActionBarActivity) {
    @Inject lateinit var postTracker: AnalyticsTracker
    @Inject lateinit var postsRepository: PostsService
    @Inject lateinit var commentsRepository: CommentRepository
    /**
     * PublishSubjects do not replay, so a subscriber only sees events emitted after it subscribes.
     */
    val onLikeCreated: PublishSubject<Post> = PublishSubject.create()
    val onLikeDeleted: PublishSubject<Post> = PublishSubject.create()
    val onCommentLikeCreated: PublishSubject<Comment> = PublishSubject.create()
    val onCommentLikeDeleted: PublishSubject<Comment> = PublishSubject.create()
    val onPostDeleted: PublishSubject<Post> = PublishSubject.create()
    val onMenuLoaded: PublishSubject<Post> = PublishSubject.create()
    val onNotificationBlock: PublishSubject<Long> = PublishSubject.create()
    val onPostReported: PublishSubject<String> = PublishSubject.create()
    val onCommentReported: PublishSubject<String> = PublishSubject.create()
    val onPostShared: PublishSubject<String> = PublishSubject.create()
    val onPostUpdated: PublishSubject<Post> = PublishSubject.create()
    val onPostRefreshed: PublishSubject<Post> = PublishSubject.create()

    private val postViewModel: PostViewModel
    /**
     * Resolved on first read, which happens in init when the view model is built, so the
     * activity's theme must be available at construction.
     */
    val hashtagColor: Int by lazy { AttributeStyles.currentTheme(activity).getColor("post_text") }

    init {
        // Must run first: the lateinit repositories read on the next line would throw
        // UninitializedPropertyAccessException if injection had not filled them.
        DiscipleApplication.appComponent.inject(this)

        postViewModel = PostViewModel(postsRepository, commentsRepository, hashtagColor)
        // Each observer uses the activity as owner, so delivery follows the activity's lifecycle.
        postViewModel.postDeleted().observe(activity, { onPostDeleted.onNext(it) })
        postViewModel.postShared().observe(activity, {
            // The pair carries the post first and an extra value second; the id is emitted before
            // the share sheet opens.
            onPostShared.onNext(it.first.id)
            ShareHelper().sharePost(it.first, activity, it.second)
        })
        postViewModel.likeCreated().observe(activity, { onLikeCreated.onNext(it) })
        postViewModel.likeDeleted().observe(activity, { onLikeDeleted.onNext(it) })
        postViewModel.commentLikeCreated().observe(activity, { onCommentLikeCreated.onNext(it) })
        postViewModel.commentLikeDeleted().observe(activity, { onCommentLikeDeleted.onNext(it) })
    }

    fun onAvatarClicked(post: Post) {
        // The !! throws if no user is signed in.
        MainNavigator(activity).openProfileOrFriend(post.author().id.toLong(), activity.accountManager().currentUser()!!.id)
    }

    fun onActionButtonClicked(post: Post) {
        // Requires an action button with a non-null url; its secret flag decides in
        // showPostLinkContent whether a web link opens in the in-app web view or the browser.
        val url = post.actionButton()!!.url()!!
        showPostLinkContent(url, post.isShareable, post.actionButton()!!.isSecret(), post.isSponsored, post.id.toLong())
    }

    fun onImageClicked(comment: Comment) {
        // Comments have no post id here, so tracking gets an empty id and a video would open with
        // id 0L and liked false.
        openMedia("", comment.mediaType(), comment.images(), comment.gifs(), comment.videos(), false)
    }

    fun onLikeButtonClicked(comment: Comment) {
        if(ConnectivityUtils.isConnected(activity)) {
            // Toggles by the current state: a liked comment is unliked, otherwise liked; the
            // result arrives through commentLikedEvents or commentUnlikedEvents.
            if (comment.isLiked)
                postViewModel.deleteCommentLike(comment)
            else
                postViewModel.createCommentLike(comment)
        } else {
            SnackbarHelper(activity).showNoNetworkError()
        }
    }

    fun onCommentsButtonClicked(post: Post) {
        val user = activity.accountManager().currentUser()
        val canComment = activity.membershipChecker().hasAccess(post.isMembersOnly())
        val checkEmailConfirmed = user!!.checkEmailConfirmed(activity.configurationRepository().latestConfiguration)

        // Membership is checked before email confirmation, so a user failing both sees only the
        // membership prompt.
        if (!canComment) activity.showMembershipRequired()
        else if (!checkEmailConfirmed) activity.showEmailConfirmationRequired()
        else {
            activity.postCache().put(post)
            activity.modelDatabase().put(uk.co.valroro.model.Post.fromCore(post))
            // Passes true where onPostClicked passes false for the same call.
            MainNavigator(activity).openCommentsForRequest(post.id.toLong(), true, RequestCode.POST_UPDATED)
        }
    }

    fun onExternalLinkClicked(post: Post) {
        // Precondition: the first attachment must be a LinkAttachment, or the cast throws; the
        // link is always treated as shareable and not secret.
        showPostLinkContent((post.attachments().get(0) as LinkAttachment).url(), true, false, post.isSponsored, post.id.toLong())
    }

    fun onGroupNameClicked(post: Post) {
        MainNavigator(activity).openWall(post.group()!!.key())
    }

    fun onHighLightedItemClicked(post: Post) {
        // The outer post goes to the cache, but the highlighted post is stored in the database and
        // its id is the one opened.
        activity.postCache().put(post)
        activity.modelDatabase().put(uk.co.valroro.model.Post.fromCore(post.highlightedPost()!!))
        MainNavigator(activity).openCommentsForRequest(post.highlightedPost()!!.id.toLong(), false, RequestCode.POST_UPDATED)
    }

    fun onHightLightedAvatarClicked(post: Post) {
        MainNavigator(activity).openProfileOrFriend(post.highlightedPost()!!.author().id.toLong(), activity.accountManager().currentUser()!!.id)
    }

    fun onImageClicked(post: Post) {
        // && short-circuits, so email confirmation is checked only once membership passes.
        if (activity.checkMembership(post.isMembersOnly()) && activity.checkEmailConfirmation()) {
            // A non-empty external link wins over any media on the post.
            if (!post.externalLink()?.url().isNullOrEmpty()) {
                activity.linkHandler().open(activity, null, post.externalLink()!!.url(), post.externalLink()!!.isShareable())
                postTracker.trackExternalLinkOpened(post.id, post.isSponsored, post.externalLink()!!.url())
            } else {
                postTracker.trackMediaOpened(post.id, null, UserContent.Type.valueOf(post.mediaType().name), false)
                openMedia(post.id, post.mediaType(), post.images(), post.gifs(), post.videos(), post.isLiked)
            }
        }
    }

    fun onLikeButtonClicked(post: Post) {
        if(ConnectivityUtils.isConnected(activity)) {
            if (post.isLiked)
                postViewModel.deleteLike(post)
            else
                postViewModel.createLike(post)
        } else {
            SnackbarHelper(activity).showNoNetworkError()
        }
    }

    fun onNumLikesClicked(post: Post) {
        // A post with zero likes has no list to show, so the tap does nothing.
        if(post.likesCount() == 0) return
        activity.postCache().put(post)
        activity.modelDatabase().put(uk.co.valroro.model.Post.fromCore(post))
        MainNavigator(activity).openLikes(post.id.toLong(), activity.accountManager().currentUser()!!.id)
    }

    fun onPostClicked(post: Post) {
        activity.postCache().put(post)
        activity.modelDatabase().put(uk.co.valroro.model.Post.fromCore(post))
        MainNavigator(activity).openCommentsForRequest(post.id.toLong(), false, RequestCode.POST_UPDATED)
    }

    fun onShareButtonClicked(post: Post) {
        if(ConnectivityUtils.isConnected(activity)) {
            postViewModel.share(post)
        } else {
            SnackbarHelper(activity).showNoNetworkError()
        }
    }

    fun onVoteClicked(questionId: Long, post: Post) {
        if (activity.checkMembership(post.isMembersOnly()) && activity.checkEmailConfirmation()) {
            postViewModel.vote(questionId, post)
        }
    }

    fun openMedia(postId: String, mediaType: MediaType, images: MutableList<ImageFromApi>, gifs: MutableList<ImageFromApi>, videos: MutableList<MediaAttachment>, liked: Boolean) {
        // valueOf needs a UserContent.Type constant with the same name as the MediaType, otherwise
        // it throws IllegalArgumentException.
        postTracker.trackMediaOpened(postId, null, UserContent.Type.valueOf(mediaType.name), false)
        if (mediaType == MediaType.IMAGE) {
            var url: String = ""
            // Scans every labelled version and keeps the url labelled height_1024; for labels
            // {height_512, height_1024} it picks the height_1024 one. images must be non-empty.
            for (entry in images[0].versions.byLabel().entries) {
                if ("height_1024" == entry.key) {
                    url = entry.value.url()
                }
            }
            // Without a height_1024 version, fall back to the plain version list
            if(url.isEmpty()) url = images[0].versions.all()!!.first().url()
            MainNavigator(activity).openImageView(url)
        } else if (mediaType == MediaType.VIDEO) {
            // Opens the last video in the list; the list must be non-empty.
            val video = videos.last()
            // A non-numeric post id, such as the empty one from comment images, becomes 0L.
            MainNavigator(activity).openVideoPlayerForRequest(RequestCode.POST_UPDATED, video.url(), video.previewUrl(), postId.toLongOrNull() ?: 0L, liked, true)
        } else if (mediaType == MediaType.GIF) {
            // Other media types are only tracked and open nothing.
            MainNavigator(activity).openImageVersions(gifs[0].versions)
        }
    }

    fun onHashtagClicked(hashtag: Hashtag) {
        val feedInfo = activity.currentFeed()
        // Tapping the tag of the feed already shown does nothing; with no current feed the wall
        // always opens.
        if(feedInfo?.key() != hashtag.tag()) {
            MainNavigator(activity).openWall(hashtag.tag())
        }
    }

    fun onMentionClicked(mention: Mention) {
        // Uses ?. rather than !!, so a missing user passes a null id instead of throwing.
        MainNavigator(activity).openProfileOrFriend(mention.userId(), activity.accountManager().currentUser()?.id)
    }

    fun showPostLinkContent(url: String, linkIsShareable: Boolean, linkIsSecret: Boolean, postSponsored: Boolean, postId: Long) {
        val linkType = LinkResolver.type(url)
        // The when has no else: link types not listed open nothing, yet the link is still tracked
        // below.
        when (linkType) {
            // A mail link that MailTo cannot parse is silently ignored; a parsed one is rebuilt
            // with only its recipients and an empty encoded body, then offered through a chooser.
            LinkResolver.LinkType.mail -> if (MailTo.isMailTo(url)) {
                val mt = MailTo.parse(url)
                val uri = Uri.parse("mailto:" + mt.to + "?body=" + Uri.encode(""))
                val intent = Intent(Intent.ACTION_SENDTO, uri)
                activity.startActivity(Intent.createChooser(intent, ""))
            }
            LinkResolver.LinkType.web -> {
                if (linkIsSecret) {
                    MainNavigator(activity).openWebView(url, false, false, linkIsShareable, false, false, "")
                } else {
                    MainNavigator(activity).openBrowser(url)
                }
            }

            LinkResolver.LinkType.tel -> {
                val callIntent = Intent(Intent.ACTION_DIAL, Uri.parse(url))
                activity.startActivity(callIntent)
            }

            LinkResolver.LinkType.deeplink -> activity.linkHandler().open(activity, null, url, linkIsShareable)
        }

        // Runs for every link type, including ignored mail links and unlisted types.
        postTracker.trackLinkOpened(postId.toString(), postSponsored, url)
    }

    /**
     * The id of each post shared.
     */
    fun postSharedEvents(): Observable<String> = onPostShared

    /**
     * Each post as it is after the user liked it.
     */
    fun postLikedEvents(): Observable<Post> = onLikeCreated

    /**
     * Each post as it is after the user removed their like.
     */
    fun postUnlikedEvents(): Observable<Post> = onLikeDeleted

    /**
     * Each post as it is after the user changed it.
     */
    fun postUpdatedEvents(): Observable<Post> = onPostUpdated

    /**
     * Each post as it is after it was loaded again.
     */
    fun postRefreshedEvents(): Observable<Post> = onPostRefreshed

    /**
     * Each comment as it is after the user liked it.
     */
    fun commentLikedEvents(): Observable<Comment> = onCommentLikeCreated

    /**
     * Each comment as it is after the user removed their like.
     */
    fun commentUnlikedEvents(): Observable<Comment> = onCommentLikeDeleted

    fun onPostMenuClicked(post: Post, anchor: View) {
        if(ConnectivityUtils.isConnected(activity)) {
            // A new menu is built on each tap and all its streams are subscribed before show, so
            // nothing it emits during show is missed.
            PostMenu().apply {
                postReports().subscribe { onPostReported.onNext(it) }
                commentReports().subscribe { onCommentReported.onNext(it) }
                // The deletion signal's value is ignored and the post passed in is emitted
                // instead.
                postDeletions().subscribe { onPostDeleted.onNext(post) }
                menuLoads().subscribe { onMenuLoaded.onNext(it) }
                notificationBlocks().subscribe { onNotificationBlock.onNext(it) }
                // Whatever show emits is reported as a share of this post's id.
                show(post, anchor).subscribe { onPostShared.onNext(post.id) }
            }
        } else {
            SnackbarHelper(activity).showNoNetworkError()
        }
    }
}
