/*
 * Composes and posts a comment on one post, and switches the input area between the soft keyboard
 * and a sticker keyboard that share one container. Arguments set by newInstance are read in
 * onCreateView. onViewCreated then builds the presenters, the mention watcher and the click
 * handlers, and finally calls refreshAccess, which makes the text field usable or turns taps into
 * subscription or purchase prompts. A post first uploads any attachment, then sends the comment
 * through AddCommentPresenter; on success refreshComments resets the inputs and emits the response
 * on newCommentPosted. Owned sticker products are loaded asynchronously and reloaded after a
 * sticker purchase returns.
 */
package app.ui.fragment

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment

import java.util.Locale
import javax.inject.Inject

import org.jetbrains.anko.onClick
import org.jetbrains.anko.onFocusChange

import rx.android.schedulers.AndroidSchedulers
import rx.subjects.BehaviorSubject

import app.di.BaseActionBarActivity
import uk.co.valroro.activity.GiphyActivity
import uk.co.valroro.api.AssetType
import uk.co.valroro.api.PurserApi
import uk.co.valroro.api.service.ConfigurationServiceUncached
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.atmention.AtMentionWatcher
import uk.co.valroro.dialog.MediaPickerDialog
import uk.co.valroro.dialog.StickerBrowserDialog
import uk.co.valroro.dialog.StickerBrowserDialogTag
import uk.co.valroro.dialog.StickerBrowserListener
import uk.co.valroro.dialog.StickerPagerView
import app.comments.model.Comment
import uk.co.valroro.disciple.core.repository.comments.model.CreateCommentResponse
import uk.co.valroro.extensions.hide
import uk.co.valroro.extensions.hideSoftKeyboard
import uk.co.valroro.extensions.setHidden
import uk.co.valroro.extensions.setHighlighted
import uk.co.valroro.extensions.show
import uk.co.valroro.extensions.showSoftKeyboard
import app.navigation.ErrorHandler
import app.navigation.UserHelper
import ui.keyboard.KeyboardOpenCloseDetector
import uk.co.valroro.logging.Logger
import uk.co.valroro.model.StickerInPack
import uk.co.valroro.model.StickerPack
import net.dorveza.ConnectivityUtils
import uk.co.valroro.presenter.AddCommentPresenter
import uk.co.valroro.presenter.AttachMediaPresenter
import uk.co.valroro.presenter.Attachment
import uk.co.valroro.presenter.GiphyAttachment
import uk.co.valroro.presenter.ProgressIndicator
import uk.co.valroro.rollingstones.R
import uk.co.valroro.subscription.SubscriptionInterface
import app.subscription.SubscriptionStatusManager
import uk.co.valroro.theme.widget.image.DImageView
import uk.co.valroro.ui.PreviewCardLoader
import app.ui.Snackbars
import app.ui.common.RequestCode
import uk.co.valroro.view.EditTextSelectable

open class AddCommentFragment() : Fragment(), AddCommentView {

  init {
    DiscipleApplication.appComponent.inject(this)
  }

  companion object {
    private val ARG_POST_ID = "ARG_POST_ID"
    private val ARG_OPEN_KEYBOARD = "ARG_OPEN_KEYBOARD"
    private val ARG_SUBSCRIPTION_ONLY = "ARG_SUBSCRIPTION_ONLY"
    private val ARG_ASSET_TYPE = "ARG_ASSET_TYPE"
    private val ARG_ROOT_VIEW_ID = "ARG_ROOT_VIEW_ID"
    private val ARG_FOCUS_ON_START = "ARG_FOCUS_ON_START"

    /**
     * The values go into the arguments bundle because the system recreates fragments through the
     * no-arg constructor. onCreateView reads the bundle with !!, so a fragment created without
     * arguments throws there.
     */
    fun newInstance(postId: Long, openKeyboard: Boolean, subscriptionOnly: Boolean, assetType: AssetType, rootViewId: Int, focusOnStart: Boolean): AddCommentFragment {
      val fragment = AddCommentFragment()
      val args = Bundle()
      args.putLong(ARG_POST_ID, postId)
      args.putBoolean(ARG_OPEN_KEYBOARD, openKeyboard)
      args.putBoolean(ARG_SUBSCRIPTION_ONLY, subscriptionOnly)
      args.putSerializable(ARG_ASSET_TYPE, assetType)
      args.putInt(ARG_ROOT_VIEW_ID, rootViewId)
      args.putBoolean(ARG_FOCUS_ON_START, focusOnStart)
      fragment.arguments = args
      return fragment
    }
  }

  /**
   * These fields hold only their defaults until onCreateView copies the arguments into them.
   */
  private var postId: Long = 0
  private var openKeyboardOnStart: Boolean = false
  var isSubscriptionOnly: Boolean = false
  private lateinit var assetType: AssetType
  private var rootViewId: Int = 0
  private var focusOnStart: Boolean = false

  @Inject lateinit var purserApi: PurserApi

  /**
   * Created in refreshAccess on the activity view with id rootViewId; while it is null,
   * getStickersHeight returns 0.
   */
  private var keyboardOpenCloseDetector: KeyboardOpenCloseDetector? = null

  @Inject lateinit var subscriptionStatusManager: SubscriptionStatusManager
  @Inject lateinit var configurationService: ConfigurationServiceUncached
  @Inject lateinit var userHelper: UserHelper

  @Inject lateinit var previewCardLoader: PreviewCardLoader
  private lateinit var atMentionWatcher: AtMentionWatcher

  private var commentIsReplyingTo: Comment? = null

  /**
   * A BehaviorSubject replays the latest posted comment to late subscribers as well as to current
   * ones.
   */
  var newCommentPosted: BehaviorSubject<CreateCommentResponse> = BehaviorSubject.create()
  /**
   * Ids of mentioned users, shared with the mention watcher and passed to postComment; reply
   * authors are appended, so an id can appear more than once.
   */
  val mentions = ArrayList<Long>()

  private lateinit var addCommentPresenter: AddCommentPresenter
  lateinit var attachMediaPresenter: AttachMediaPresenter
  private var stickersView: StickerPagerView? = null

  override fun getPreviewUrl(): String? {
    return previewCardLoader.previewUrl()
  }

  /**
   * The parent fragment must implement ProgressIndicator; otherwise a warning is logged and the
   * presenter gets null.
   */
  override fun progressIndicator(): ProgressIndicator? {
    if (parentFragment is ProgressIndicator) {
      return parentFragment as ProgressIndicator
    } else {
      Logger.warn("$parentFragment does not implement progress indicator")
      return null
    }
  }

  /**
   * The picker is bound to the presenter before it is shown, so its selection reaches the
   * presenter.
   */
  override fun startMediaPicker() {
    val mediaPickerDialog = MediaPickerDialog.newInstance()
    attachMediaPresenter.bindMediaPicker(mediaPickerDialog)
    mediaPickerDialog.show(childFragmentManager, "")
  }

  /**
   * Height of the sticker area is the last keyboard height plus the media bar, so stickers cover
   * the same space the keyboard did. Example: keyboard 800 px and media bar 120 px give 920; no
   * detector or a keyboard height of 0 gives 0.
   */
  fun getStickersHeight(): Int {
    val stickersHeight: Int
    if (keyboardOpenCloseDetector != null && keyboardOpenCloseDetector!!.keyboardHeight() > 0) {
      val mediaHeight = resources.getDimension(uk.co.valroro.rollingstones.R.dimen.stickers_media_bar_height).toInt()
      val keybHeight = keyboardOpenCloseDetector?.keyboardHeight() ?: 0
      stickersHeight = keybHeight + mediaHeight
    } else {
      stickersHeight = 0
    }
    return stickersHeight
  }

  /**
   * Returns the input area to its idle state: no keyboard, an empty sticker container and neither
   * mode highlighted.
   */
  fun hideAll() {
    hideKeyboard()
    showStickerBrowser(false, 0)
    view?.findViewById<EditTextSelectable>(R.id.comment_text)?.setHighlighted(false)
    view?.findViewById<ImageView>(R.id.sticker_mode_icon)?.setHighlighted(false)
  }

  /**
   * Focus moves to the default_focus field first; clearing focus and hiding the IME are posted, so
   * they run after the focus change has been handled.
   */
  fun hideKeyboard() {
    view?.findViewById<EditText>(R.id.default_focus)?.requestFocus()
    view?.findViewById<EditTextSelectable>(R.id.comment_text)?.post {
      view?.findViewById<EditTextSelectable>(R.id.comment_text)?.clearFocus()
      view?.findViewById<EditTextSelectable>(R.id.comment_text)?.hideSoftKeyboard()
    }
  }

  /**
   * Both flags are nullable. Without an activity neither "== false" nor "== true" matches, so the
   * sticker icon opens the sticker view and the text field takes the locked branch with a click
   * handler that does nothing.
   */
  fun refreshAccess() {
    val actionBarActivity = (activity as BaseActionBarActivity?)
    val isSubscribed = actionBarActivity?.isSubscribed(isSubscriptionOnly);
    val isBillingSubscriptionEnabled = actionBarActivity?.isBillingEnabled();

    // The listener is replaced on every call. Subscription is checked before billing, so an
    // unsubscribed user sees the subscription screen even when billing is also off.
    view?.findViewById<ImageView>(R.id.sticker_mode_icon)?.onClick {
      when {
        isSubscribed == false -> actionBarActivity?.showSubscription()
        isBillingSubscriptionEnabled == false -> actionBarActivity?.showPurchase()
        else -> showStickerView()
      }
    }

    // A new detector replaces the field on every call; rootViewId must name a view in the activity
    // layout.
    actionBarActivity?.let {
      keyboardOpenCloseDetector = KeyboardOpenCloseDetector(it.findViewById<View>(rootViewId))
    }

    // Unlocked: a closed keyboard moves focus from the text field to the post button and hides
    // mention suggestions, and the media bar tracks whether the keyboard is open.
    if (isSubscribed == true && isBillingSubscriptionEnabled == true) {
      keyboardOpenCloseDetector?.listenForKeyboard {
        keybInfo ->
        if (!keybInfo.isOpen()) {
          view?.findViewById<EditTextSelectable>(R.id.comment_text)?.clearFocus()
          view?.findViewById<DImageView>(R.id.add_comment_post_button)?.requestFocus()
          atMentionWatcher.hideSuggestions()
        }
        showMediaBar(keybInfo.isOpen())
      }
      // The click listener from the locked branch is removed, so a tap only focuses the field, and
      // the focus listener then calls showTextView.
      view?.findViewById<EditTextSelectable>(R.id.comment_text)?.setOnClickListener(null)
      view?.findViewById<EditTextSelectable>(R.id.comment_text)?.isFocusable = true
      view?.findViewById<EditTextSelectable>(R.id.comment_text)?.isFocusableInTouchMode = true

      view?.findViewById<EditTextSelectable>(R.id.comment_text)?.onFocusChange {
        _, hasFocus ->
        if (hasFocus) {
          showTextView()
        }
      }
    } else {
      // Locked: the field cannot take focus, so taps reach the click listener, which routes to
      // subscription or purchase.
      view?.findViewById<EditTextSelectable>(R.id.comment_text)?.isFocusable = false
      view?.findViewById<EditTextSelectable>(R.id.comment_text)?.isFocusableInTouchMode = false
      view?.findViewById<EditTextSelectable>(R.id.comment_text)?.setOnFocusChangeListener(null)

      view?.findViewById<EditTextSelectable>(R.id.comment_text)?.setOnClickListener {
        if (isSubscribed == false) {
          (activity as SubscriptionInterface?)?.showSubscription()
        } else if (isBillingSubscriptionEnabled == false) {
          (activity as SubscriptionInterface?)?.showPurchase()
        }
      }
    }

    // Focus alone never raises the IME; the keyboard appears only through the explicit
    // showSoftKeyboard call in showKeyboard.
    view?.findViewById<EditTextSelectable>(R.id.comment_text)?.showSoftInputOnFocus = false

    // These casts are non-null and need an activity that implements SubscriptionInterface. A
    // focusOnStart without openKeyboardOnStart reaches showTextView whatever the access state.
    if (openKeyboardOnStart && isSubscribed == false) {
      (activity as SubscriptionInterface).showSubscription()
    } else if (openKeyboardOnStart && isBillingSubscriptionEnabled == false) {
      (activity as SubscriptionInterface).showPurchase()
    } else if (openKeyboardOnStart || focusOnStart) {
      showTextView()
    }
  }

  fun showKeyboard() {
    // Posting defers the focus request and the IME call until the view's message queue runs them.
    view?.findViewById<EditTextSelectable>(R.id.comment_text)?.post {
      view?.findViewById<EditTextSelectable>(R.id.comment_text)?.requestFocus()
      view?.findViewById<EditTextSelectable>(R.id.comment_text)?.showSoftKeyboard()
    }
  }

  /**
   * The IME is hidden first, and after 200 ms the detector is refreshed and the sticker container
   * is sized from getStickersHeight.
   */
  fun showStickerView() {
    view?.findViewById<EditTextSelectable>(R.id.comment_text)?.hideSoftKeyboard()
    view?.findViewById<EditTextSelectable>(R.id.comment_text)?.postDelayed({
      keyboardOpenCloseDetector?.refresh()
      view?.findViewById<EditTextSelectable>(R.id.comment_text)?.setHighlighted(false)
      view?.findViewById<ImageView>(R.id.sticker_mode_icon)?.setHighlighted(true)
      showStickerBrowser(true, getStickersHeight())
    }, 200)
  }

  /**
   * The counterpart of showStickerView: the keyboard is raised, the sticker container is emptied
   * and the highlight moves to the text field.
   */
  fun showTextView() {
    showKeyboard()
    showStickerBrowser(false, 0)
    view?.findViewById<ImageView>(R.id.sticker_mode_icon)?.setHighlighted(false)
    view?.findViewById<EditTextSelectable>(R.id.comment_text)?.setHighlighted(true)
  }

  fun startCommenting() {
    // Non-null casts: this throws if the fragment has no activity or the activity is not a
    // BaseActionBarActivity. Without both subscription and billing nothing happens.
    val isSubscribed = (activity as BaseActionBarActivity).isSubscribed(isSubscriptionOnly);
    val isBillingSubscriptionEnabled = (activity as BaseActionBarActivity).isBillingEnabled()
    if (isSubscribed && isBillingSubscriptionEnabled) {
      showTextView()
    }
  }

  fun watch() {
    // Hashtag watching is enabled only when the latest configuration allows it; the same mentions
    // list and post id are used for both.
    atMentionWatcher.watchMentions(mentions, postId)
    if (configurationService.latestConfiguration.areHashtagsEnabled) {
      atMentionWatcher.watchHashtags(mentions, postId)
    }
  }

  /**
   * Open so that subclasses can replace how the media bar follows the keyboard.
   */
  open fun showMediaBar(visible: Boolean) {
    view?.findViewById<LinearLayout>(R.id.media_bar_layout)?.visibility = if (visible) View.VISIBLE else View.GONE
  }

  /**
   * The arguments are copied into fields here, before onViewCreated builds the presenters that
   * need postId and assetType.
   */
  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    Snackbars(activity)
    postId = arguments!!.getLong(ARG_POST_ID)
    openKeyboardOnStart = arguments!!.getBoolean(ARG_OPEN_KEYBOARD)
    isSubscriptionOnly = arguments!!.getBoolean(ARG_SUBSCRIPTION_ONLY)
    assetType = arguments!!.getSerializable(ARG_ASSET_TYPE) as AssetType
    rootViewId = arguments!!.getInt(ARG_ROOT_VIEW_ID)
    focusOnStart = arguments!!.getBoolean(ARG_FOCUS_ON_START)
    return inflater.inflate(uk.co.valroro.rollingstones.R.layout.fragment_add_comment, container, false)
  }

  /**
   * The preview loader is paused here and resumed in onResume; the comment presenter is stopped on
   * pause.
   */
  override fun onPause() {
    super.onPause()
    previewCardLoader.pause()
    addCommentPresenter.stop()
  }

  override fun onResume() {
    super.onResume()
    previewCardLoader.resume()
  }

  /**
   * Order matters: atMentionWatcher is lateinit and is used by the keyboard listener installed in
   * refreshAccess, so refreshAccess runs last. loadStickers starts first, and its result may
   * arrive after the view is complete.
   */
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val postButton = view.findViewById<ImageView>(uk.co.valroro.rollingstones.R.id.add_comment_post_button)
    loadStickers()

    previewCardLoader.listenTo(view.findViewById<EditTextSelectable>(R.id.comment_text))
    previewCardLoader.setPreviewContainer(view.findViewById<LinearLayout>(R.id.preview_container))

    addCommentPresenter = AddCommentPresenter(postId, this, assetType, resources.getColor(uk.co.valroro.rollingstones.R.color.post_text))
    addCommentPresenter.onViewReady()

    attachMediaPresenter = AttachMediaPresenter(this)
    attachMediaPresenter.initialize()

    atMentionWatcher = AtMentionWatcher(activity!!, view, childFragmentManager, view.findViewById<EditTextSelectable>(R.id.comment_text))
    watch()

    // When the configuration disables GIF uploads, the GIF button is hidden.
    if (!configurationService.latestConfiguration.isGifUploadEnabled) {
      view.findViewById<AppCompatImageView>(R.id.add_gif_button)?.hide()
    }

    view.findViewById<AppCompatImageView>(uk.co.valroro.rollingstones.R.id.addMedia)?.onClick {
      attachMediaPresenter.onAddMediaClicked()
    }

    view.findViewById<AppCompatImageView>(R.id.add_gif_button)?.onClick {
      attachMediaPresenter.onAddGifClicked()
    }

    // A post needs text, an attachment or a visible preview card. Example: an empty field with no
    // attachment returns at once, while a single space counts as text. The button is disabled
    // until the post succeeds or the upload fails, which blocks double posts.
    postButton?.onClick {
      val text = this.view?.findViewById<EditTextSelectable>(R.id.comment_text)?.text
      val commentText = text?.toString()
      val isGifAttached = attachMediaPresenter.hasAttachment()
      val isPreviewViewVisible = previewCardLoader.isPreviewVisible()

      if (commentText.isNullOrEmpty() && !isGifAttached && !isPreviewViewVisible) {
        return@onClick
      }

      this.view?.findViewById<DImageView>(R.id.add_comment_post_button)?.isEnabled = false

      // The attachment type name is lowercased with Locale.ROOT so the result does not depend on
      // the device language; with no attachment the type is null.
      attachMediaPresenter.uploadAttachment(context!!,
      {
        asset : Attachment? ->
        addCommentPresenter.postComment(commentText, asset, mentions, previewCardLoader.previewCardData(), attachmentType = asset?.type?.name?.toLowerCase(Locale.ROOT))
        {
          createCommentResponse: CreateCommentResponse ->
          refreshComments(createCommentResponse)
          this.view?.findViewById<DImageView>(R.id.add_comment_post_button)?.isEnabled = true
        }
      },
      {
        this.view?.findViewById<DImageView>(R.id.add_comment_post_button)?.isEnabled = true
        showError("Error uploading the attachment")
      })
    }

    // Cancels only the reply target in the presenter and hides the label; any @mention already in
    // the text field stays.
    view.findViewById<ImageView>(R.id.btn_stop_reply)?.onClick {
      requireView().findViewById<LinearLayout>(R.id.layout_reply).hide()
      addCommentPresenter.cancelReply()
    }

    view.findViewById<ImageView>(R.id.media_remove_icon)?.onClick {
    attachMediaPresenter.clearAttachment()
    }

    refreshAccess()
  }

  /**
   * The picker is started from the activity, so its result is delivered to the activity's
   * onActivityResult, not to this fragment's.
   */
  override fun startGiphyPicker() {
    activity!!.startActivityForResult(Intent(activity, GiphyActivity::class.java), RequestCode.PICK_GIPHY.ordinal)
  }

  /**
   * Replying to a top comment: both the reply target id and the mention come from the same
   * comment.
   */
  open fun startReplyingToComment(comment: Comment) {
    requireView().findViewById<LinearLayout>(R.id.layout_reply).show()
    view?.findViewById<EditTextSelectable>(R.id.comment_text)?.requestFocus()
    setReplyToCommentTextBox(comment)
    addCommentPresenter.setReplyToCommentId(comment.id.toLong())
  }

  override fun showError(text: String) {
    Toast.makeText(activity!!, text, Toast.LENGTH_LONG).show()
  }

  override fun toggleSendButtonEnabled(enabled: Boolean) {
    view?.findViewById<DImageView>(R.id.add_comment_post_button)?.isEnabled = enabled
  }

  /**
   * hasMediaAttachment is read before clearAttachment runs, because it depends on the current
   * attachment. A Giphy attachment does not count as media. Subscribers to newCommentPosted are
   * notified only after the inputs have been reset.
   */
  override fun refreshComments(createCommentResponse: CreateCommentResponse) {
    hideAll()
    createCommentResponse.hasMediaAttachment = attachMediaPresenter.currentAttachment() != null && attachMediaPresenter.currentAttachment() !is GiphyAttachment;
    attachMediaPresenter.clearAttachment()
    view?.findViewById<LinearLayout>(R.id.layout_reply)?.hide()
    view?.findViewById<EditTextSelectable>(R.id.comment_text)?.setText("")
    previewCardLoader.clear()
    addCommentPresenter.cancelReply()
    newCommentPosted.onNext(createCommentResponse)
  }

  override fun showStickersIcon(enabled: Boolean) {
    view?.findViewById<ImageView>(R.id.sticker_mode_icon)?.setHidden(!enabled)
  }

  /**
   * Both thumbnail images are hidden first, so displayIn shows only the one that fits the
   * attachment.
   */
  override fun showAttachment(attachment: Attachment) {
    view?.findViewById<RelativeLayout>(uk.co.valroro.rollingstones.R.id.media_thumb)?.show()
    view?.findViewById<RelativeLayout>(uk.co.valroro.rollingstones.R.id.media_thumb)?.findViewById<ImageView>(R.id.media_thumb_image)?.hide()
    view?.findViewById<RelativeLayout>(uk.co.valroro.rollingstones.R.id.media_thumb)?.findViewById<ImageView>(R.id.gif_image)?.hide()
    attachment.displayIn(
        requireView().findViewById<RelativeLayout>(uk.co.valroro.rollingstones.R.id.media_thumb))
    showTextView()
  }

  /**
   * Cases: online, visible, an empty container and loaded stickers add the pager content at
   * getStickersHeight. Hidden with one child sets the height to 0 and empties the container.
   * Online and visible with a filled container does nothing. Every other offline case ends in the
   * no-network error, including hiding while the container is empty.
   */
  open fun showStickerBrowser(visible: Boolean, height: Int) {
    val isOnline = ConnectivityUtils.isOnline(activity)

    if (isOnline && visible) {
      // Look inside the sticker view container
      val stickerContainerLayout = view?.findViewById<FrameLayout>(R.id.stickers_view_container)
      if (stickerContainerLayout?.childCount == 0 && stickersView != null) {
        view?.findViewById<FrameLayout>(R.id.stickers_view_container)?.layoutParams?.height = getStickersHeight()
        view?.findViewById<FrameLayout>(R.id.stickers_view_container)?.addView(stickersView?.contentView())
        return
      }
    }
    if (!visible) {
      // Check the stickers framelayout childCount == 1
      val stickerContainerLayout = view?.findViewById<FrameLayout>(R.id.stickers_view_container)
      if (stickerContainerLayout?.childCount == 1) {
        // Set the lay params of the container to 0 height.
        // Remove the children of the container.
        view?.findViewById<FrameLayout>(R.id.stickers_view_container)?.layoutParams?.height = 0
        view?.findViewById<FrameLayout>(R.id.stickers_view_container)?.removeAllViews()
        return
      }
    }

    if (!isOnline) {
      // Show the no network error.
      showNoNetworkError(this)
    }
  }

  /**
   * Replying to a reply mentions the reply's author but sets the top comment's id as the reply
   * target.
   */
  open fun startReplyingToReply(ownerComment: Comment, reply: Comment) {
    view?.findViewById<LinearLayout>(R.id.layout_reply)?.show()
    view?.findViewById<EditTextSelectable>(R.id.comment_text)?.requestFocus()
    setReplyToCommentTextBox(reply)
    addCommentPresenter.setReplyToCommentId(ownerComment.id.toLong())
  }

  /**
   * Checks the access again, e.g. after a purchase. Before the view exists there is nothing to
   * set up; onViewCreated does it then.
   */
  fun refreshViews() {
    if (view != null) {
      refreshAccess()
    }
  }

  fun replyToComment(comment: Comment) {
    startReplyingToComment(comment)
  }

  /**
   * A reply to a reply joins the thread of its top comment.
   */
  fun replyToThread(parent: Comment, reply: Comment) {
    startReplyingToReply(parent, reply)
  }

  fun focusCommentInput() {
    startCommenting()
  }

  /**
   * Locked comments are for subscribers only. Takes effect at the next refreshViews.
   */
  fun setCommentsLocked(locked: Boolean) {
    isSubscriptionOnly = locked
  }

  fun setReplyToCommentTextBox(comment: Comment) {
    atMentionWatcher.suggestions().clear()
    val replyTxt = Html.fromHtml(
        resources.getString(uk.co.valroro.rollingstones.R.string.replying_to_label, comment.author.username))
    view?.findViewById<TextView>(R.id.reply_to_label)?.text = replyTxt

    var existingTxt = view?.findViewById<EditTextSelectable>(R.id.comment_text)?.text?.toString()

    //remove previous reply mention
    val oldMention = "@" + commentIsReplyingTo?.author?.username
    if (existingTxt != null && existingTxt.contains(oldMention)) {
      existingTxt = existingTxt.replace(oldMention, "")
    }

    //add mention
    var newRepliedToInCommentBox = "@" + comment.author.username
    if (existingTxt != null && !existingTxt.contains(newRepliedToInCommentBox)) {
      if (!existingTxt.contains(" ")) {
        //add a space before adding comment
        newRepliedToInCommentBox += " "
      }
      newRepliedToInCommentBox += existingTxt
      view?.findViewById<EditTextSelectable>(R.id.comment_text)?.setText(newRepliedToInCommentBox)
    }

    // The cursor moves to the end of the text, which setText may have changed.
    view?.findViewById<EditTextSelectable>(R.id.comment_text)?.setSelection(requireView().findViewById<EditTextSelectable>(R.id.comment_text).text.toString().length)
    commentIsReplyingTo = comment
    // The author is appended to mentions and watch runs again, so the watcher sees the updated
    // list.
    mentions.add(comment.author.id.toLong())
    watch()
  }

  override fun removeAttachment(attachment: Attachment) {
    // The thumbnail is hidden whatever attachment is passed.
    view?.findViewById<RelativeLayout>(R.id.media_thumb)?.visibility = View.GONE
  }

  override fun showAttachReplaceWarning(f: () -> Unit) {
    // Replace runs the supplied callback; Cancel only closes the dialog.
    AlertDialog.Builder(activity)
        .setView(ErrorHandler.build(activity!!, uk.co.valroro.rollingstones.R.string.warning, uk.co.valroro.rollingstones.R.string.warning_replace_post_media))
        .setPositiveButton(uk.co.valroro.rollingstones.R.string.replace, { d, p -> f.invoke() })
        .setNegativeButton(uk.co.valroro.rollingstones.R.string.cancel_button, { d, p -> d.cancel() })
        .show()
  }

  /**
   * The sticker keyboard, with what the user owns as the server lists it.
   */
  private fun loadStickers() {
    // When the activity has no billing manager, the availability check below fails, so every
    // sticker selection opens the premium dialog.
    val billingServiceManager = (activity as BaseActionBarActivity?)?.billingServiceManager
    purserApi.getOwnedProducts()
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(
          { ownedProducts ->
            stickersView = StickerPagerView(activity!!, ownedProducts, billingServiceManager)
            // A keyboard shown with the products owned before is replaced.
            if (view?.findViewById<FrameLayout>(R.id.stickers_view_container)?.childCount == 1) {
              view?.findViewById<FrameLayout>(R.id.stickers_view_container)?.removeAllViews()
              showStickerBrowser(true, getStickersHeight())
            }
            stickersView?.stickerSelections()?.subscribe({
              sip: StickerInPack ->
              if (billingServiceManager != null &&
                  billingServiceManager.isStickerAvailable(sip.stickerPack, ownedProducts)) {
                // A sticker that is available is posted straight away with an empty completion
                // callback, without going through the text field or the post button.
                addCommentPresenter.postSticker(
                    sip.sticker,
                    {})
              } else {
                showPremiumDialog(sip.stickerPack)
              }
            })
          },
          { e -> })
  }

  /**
   * The purchase page of a sticker pack has returned: what the user owns is read again, so a
   * bought pack unlocks.
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    if (requestCode == RequestCode.BUY_STICKER_REQUEST_CODE.ordinal) {
      loadStickers()
    }
  }

  /**
   * After the dialog is dismissed, the container is emptied so that showStickerBrowser can add the
   * pager content again.
   */
  open fun showPremiumDialog(stickerPack: StickerPack) {
    val stickerBrowserDialog = StickerBrowserDialog.newInstance(stickerPack)
    stickerBrowserDialog.show(childFragmentManager, StickerBrowserDialogTag.tag())
    stickerBrowserDialog.setListener(object: StickerBrowserListener {
      override fun onDismissed() {
          view?.findViewById<FrameLayout>(R.id.stickers_view_container)?.removeAllViews()
          showStickerBrowser(true, getStickersHeight())
        }
      })
  }
}
