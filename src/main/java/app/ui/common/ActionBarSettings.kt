/*
 * Describes what one screen's action bar should show and builds the common layouts for it. Each
 * instance is a mutable set of fields: visibilities for the spacer, logo image and title text, a
 * background colour key, the left icon, the title, the info, cog and save flags, the three-dots
 * mode, the search icon and the follow button. Each companion factory returns a fresh instance,
 * mostly by taking createBase and overwriting fields, so any field a factory leaves alone keeps
 * the base value. The screen reads the result through the accessor methods and calls
 * setupThreeDots to wire the menu image, while equals and hashCode let two configurations be
 * compared.
 */
package app.ui.common

import android.content.Context
import android.view.View
import android.widget.ImageView
import app.network.error.FriendRelation
import app.kernel.model.entity.Friend
import uk.co.valroro.rollingstones.R
import uk.co.valroro.ui.common.LeftIconMode

/**
 * The no-argument constructor gives the field defaults below. The factories that start from
 * ActionBarSettings() rather than createBase keep these defaults, such as visible title text and a
 * null title.
 */
class ActionBarSettings() {

  var toolBarEnabled = true
  /**
   * The visibilities hold the android.view.View constants. INVISIBLE keeps the view's space in the
   * layout and GONE removes it, which is why the factories choose between the two.
   */
  var toolBarSpacerVisibility = View.VISIBLE
  var toolBarImageVisibility = View.VISIBLE
  var toolBarTextVisibility = View.VISIBLE
  /**
   * A string key read through backgroundColorKey(), not a resource id. Every factory sets this
   * same value.
   */
  var toolBarBackgroundColourId = "top_bar_background"
  /**
   * A drawable resource id, returned by backgroundResource().
   */
  var toolbarImageId = R.drawable.ref_actionbar_artist_logo
  var leftIconMode = LeftIconMode.BACK

  /**
   * Null and "" are both possible: createSearchTitle, createHashtagTitle and createFollowBar pass
   * a nullable argument straight through, while createBase sets "".
   */
  var title: String? = null
  var showInfoIcon = false
  var showCog = false
  var showSaveButton = false
  var threeDotsMode = ThreeDotsMode.NONE
  var searchIconMode = SearchType.NONE
  /**
   * The default button has state none and empty text; only createFollowBar and createPlaceholder
   * assign a new one.
   */
  var followUnfollowButton = FollowUnfollowButton(FollowUnfollowButton.FollowButtonState.none, "")

  /**
   * Compares exactly the fields that hashCode mixes, so equal settings hash alike. A field added
   * to one of the two methods must be added to the other as well.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ActionBarSettings) return false

    if (toolBarEnabled != other.toolBarEnabled) return false
    if (toolBarSpacerVisibility != other.toolBarSpacerVisibility) return false
    if (toolBarImageVisibility != other.toolBarImageVisibility) return false
    if (toolBarBackgroundColourId != other.toolBarBackgroundColourId) return false
    if (leftIconMode != other.leftIconMode) return false
    if (title != other.title) return false
    if (threeDotsMode != other.threeDotsMode) return false
    if (searchIconMode != other.searchIconMode) return false
    if (followUnfollowButton != other.followUnfollowButton) return false

    return true
  }

  override fun hashCode(): Int {
    // Uses the usual multiply-by-31 fold. The visibility Ints are added as they are, and a null
    // title contributes 0.
    var result = toolBarEnabled.hashCode()
    result = 31 * result + toolBarSpacerVisibility
    result = 31 * result + toolBarImageVisibility
    result = 31 * result + toolBarBackgroundColourId.hashCode()
    result = 31 * result + leftIconMode.hashCode()
    result = 31 * result + (title?.hashCode() ?: 0)
    result = 31 * result + threeDotsMode.hashCode()
    result = 31 * result + searchIconMode.hashCode()
    result = 31 * result + followUnfollowButton.hashCode()
    return result
  }

  /**
   * A null image does nothing. A null listener still shows the image under USER_PROFILE, but
   * clicks then reach nobody.
   */
  fun setupThreeDots(threeDotsImg: ImageView?, viewClickListener: ViewClickListener?, context: Context) {
    threeDotsImg?.let { v ->
      when (threeDotsMode) {
        ThreeDotsMode.NONE -> v.visibility = View.GONE
        ThreeDotsMode.USER_PROFILE -> {
          v.visibility = View.VISIBLE
          // The listener receives the three-dots image itself
          v.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
              viewClickListener?.onClick(v)
            }
          })

        }
      }
    }
  }

  /**
   * What the activity applies to its toolbar, read from the fields above.
   */
  fun isVisible(): Boolean = toolBarEnabled
  fun spacerVisibility(): Int = toolBarSpacerVisibility
  fun imageVisibility(): Int = toolBarImageVisibility
  fun textVisibility(): Int = toolBarTextVisibility
  fun backgroundColorKey(): String = toolBarBackgroundColourId
  fun backgroundResource(): Int = toolbarImageId
  fun headerText(): String? = title
  fun leftIconMode(): LeftIconMode = leftIconMode
  fun searchType(): SearchType = searchIconMode
  fun followUnfollowButton(): FollowUnfollowButton = followUnfollowButton
  fun showSettingsCog(): Boolean = showCog
  fun showSaveButton(): Boolean = showSaveButton
  fun showInfoButton(): Boolean = showInfoIcon

  companion object {

    //--------------------------------------------------------------------------------
    // Common Configs
    //--------------------------------------------------------------------------------
    /**
     * The plain base bar: the toolbar image and no icons; hashtag adds the hashtag search icon.
     */
    fun create(hashtag: Boolean = false): ActionBarSettings = createBase(hashtag)

    /**
     * The title with a back arrow, as withTitle.
     */
    fun create(title: String): ActionBarSettings = withTitle(title)

    /**
     * The base bar with the given left icon and search icon.
     */
    fun create(lim: LeftIconMode, searchIconType: SearchType): ActionBarSettings = createCustom(lim, searchIconType)

    /**
     * The shared starting point for most factories. It leaves the title text GONE, no left icon,
     * no info icon, no three dots and an empty title. The search icon is HASHTAG only when hashtag
     * is true; for example, createBase(true).searchIconMode is HASHTAG.
     */
    fun createBase(hashtag: Boolean): ActionBarSettings {
      val actionBarSettings = ActionBarSettings()
      with(actionBarSettings) {
        toolBarSpacerVisibility = View.VISIBLE
        toolBarImageVisibility = View.VISIBLE
        toolBarTextVisibility = View.GONE
        toolBarBackgroundColourId = "top_bar_background"
        // Define icons on left
        leftIconMode = LeftIconMode.NONE
        showInfoIcon = false
        threeDotsMode = ThreeDotsMode.NONE
        searchIconMode = if (hashtag) SearchType.HASHTAG else SearchType.NONE
        title = ""

        // with is inline, so this return leaves createBase itself, handing back the receiver
        // actionBarSettings.
        return this
      }
    }

    /**
     * The default bar with the toolbar shown, for screens such as the web view that keep it.
     */
    fun getToolBarEnabled(): ActionBarSettings {
      val actionBarSettings = createDefault()
      with(actionBarSettings) {
        toolBarEnabled = true
        return this
      }
    }

    /**
     * Keeps the logo but makes the text INVISIBLE, so its space stays in the layout, and adds a
     * back arrow.
     */
    fun createEmptyBack(): ActionBarSettings {
      val actionBarSettings = createBase(false)
      with(actionBarSettings) {
        toolBarTextVisibility = View.INVISIBLE
        toolBarImageVisibility = View.VISIBLE
        leftIconMode = LeftIconMode.BACK
        title = ""
        return this
      }
    }

    /**
     * Swaps the logo for the title text, keeping the logo's space, and turns on the cog read by
     * showSettingsCog().
     */
    fun createSearchTitle(theSearchTitle: String?): ActionBarSettings {
      val actionBarSettings = createBase(false)
      with(actionBarSettings) {

        toolBarImageVisibility = View.INVISIBLE
        title = theSearchTitle
        leftIconMode = LeftIconMode.NONE
        showCog = true
        toolBarTextVisibility = View.VISIBLE
        return this
      }
    }

    /**
     * Starts from a fresh instance, not createBase, so the title text stays VISIBLE and the title
     * stays null. Only the caller's left icon and search icon are chosen.
     */
    fun createCustom(lim: LeftIconMode, searchIconType: SearchType): ActionBarSettings {
      val actionBarSettings = ActionBarSettings()
      with(actionBarSettings) {
        toolBarSpacerVisibility = View.VISIBLE
        toolBarImageVisibility = View.VISIBLE
        toolBarBackgroundColourId = "top_bar_background"
        // Define icons on left)
        leftIconMode = lim
        showInfoIcon = false
        threeDotsMode = ThreeDotsMode.NONE
        searchIconMode = searchIconType
        return this
      }
    }

    /**
     * Built on a fresh instance, so the text is VISIBLE and the title null. leftIconMode ends as
     * NONE because the later assignment wins.
     */
    fun createDefault(): ActionBarSettings {
      val actionBarSettings = ActionBarSettings()
      with(actionBarSettings) {
        toolBarSpacerVisibility = View.VISIBLE
        toolBarImageVisibility = View.VISIBLE
        toolBarBackgroundColourId = "top_bar_background"
        // Define icons on left)
        leftIconMode = LeftIconMode.BACK
        leftIconMode = LeftIconMode.NONE
        threeDotsMode = ThreeDotsMode.NONE
        searchIconMode = SearchType.NONE
        showInfoIcon = false
        return this
      }
    }

    /**
     * Shows three dots for SELF, NO_RELATION and INCOMING_FRIEND_REQUEST, and not for FRIEND or
     * OUTGOING_FRIEND_REQUEST. A null friend or null relation gives false. For example, a
     * NO_RELATION friend gets USER_PROFILE and a FRIEND gets NONE.
     */
    fun createForUser(friend: Friend?): ActionBarSettings {
      val showThreeDots = friend?.relation?.let { relation ->
        when (relation) {
          FriendRelation.SELF,
          FriendRelation.NO_RELATION,
          FriendRelation.INCOMING_FRIEND_REQUEST ->
            true
          FriendRelation.OUTGOING_FRIEND_REQUEST,
          FriendRelation.FRIEND ->
            false
        }
      } ?: false

      return createBase(false).apply {
        // A null friend or a null name gives an empty title.
        title = friend?.name ?: ""
        toolBarTextVisibility = View.GONE
        toolBarImageVisibility = View.INVISIBLE
        // Both branches set VISIBLE, so every non-null relation shows the title. Only a null
        // friend or null relation leaves it GONE.
        if (friend?.relation == FriendRelation.FRIEND
          || friend?.relation == FriendRelation.OUTGOING_FRIEND_REQUEST) {
          toolBarTextVisibility = View.VISIBLE
        } else if (friend?.relation == FriendRelation.INCOMING_FRIEND_REQUEST
          || friend?.relation == FriendRelation.NO_RELATION
          || friend?.relation == FriendRelation.SELF) {
          toolBarTextVisibility = View.VISIBLE
        }
        if (showThreeDots) {
          threeDotsMode = ThreeDotsMode.USER_PROFILE
        }

        leftIconMode = LeftIconMode.BACK
        searchIconMode = SearchType.NONE

      }
    }

    /**
     * The base bar with a back arrow, giving the same fields as createBackBar.
     */
    fun createPlainBack(): ActionBarSettings {
      val actionBarSettings = createBase(false)
      with(actionBarSettings) {
        leftIconMode = LeftIconMode.BACK
        return this
      }
    }

    /**
     * Because the text stays GONE from createBase and the logo is INVISIBLE, only the back arrow
     * is seen. The follow button is reset to the default.
     */
    fun createPlaceholder(): ActionBarSettings {
      val actionBarSettings = createBase(false)
      with(actionBarSettings) {
        title = ""
        leftIconMode = LeftIconMode.BACK
        toolBarImageVisibility = View.INVISIBLE
        followUnfollowButton = FollowUnfollowButton(FollowUnfollowButton.FollowButtonState.none, "")
        return this
      }
    }

    /**
     * Built on a fresh instance, so the title is null. It hides the spacer and logo while keeping
     * their space, and sets the save button read by showSaveButton().
     */
    fun createSaveOnly(): ActionBarSettings {
      val actionBarSettings = ActionBarSettings()
      with(actionBarSettings) {
        toolBarSpacerVisibility = View.INVISIBLE
        toolBarImageVisibility = View.INVISIBLE
        toolBarTextVisibility = View.GONE
        toolBarBackgroundColourId = "top_bar_background"
        // Define icons on left)
        leftIconMode = LeftIconMode.BACK
        showSaveButton = true
        showInfoIcon = false
        threeDotsMode = ThreeDotsMode.NONE
        searchIconMode = SearchType.NONE
        return this
      }
    }

    /**
     * Shows the logo with no left icon. The text is INVISIBLE, so it keeps its space.
     */
    fun createNoIconBar(): ActionBarSettings {
      val actionBarSettings = createBase(false)
      with(actionBarSettings) {
        toolBarTextVisibility = View.INVISIBLE
        toolBarImageVisibility = View.VISIBLE
        // Define icons on left)
        leftIconMode = LeftIconMode.NONE
        title = ""
        return this
      }
    }

    /**
     * Gives a back arrow alone, since the text stays GONE from createBase and the logo is
     * INVISIBLE.
     */
    fun createBlankBack(): ActionBarSettings {
      val actionBarSettings = createBase(false)
      with(actionBarSettings) {
        toolBarImageVisibility = View.INVISIBLE
        title = ""
        leftIconMode = LeftIconMode.BACK
        showCog = false
        return this
      }
    }

    /**
     * Built on a fresh instance, so three dots and the info icon keep their off defaults. The
     * spacer is GONE, which removes its space, unlike the INVISIBLE logo and text.
     */
    fun createCloseOnly(): ActionBarSettings {
      val actionBarSettings = ActionBarSettings()
      with(actionBarSettings) {
        toolBarSpacerVisibility = View.GONE
        toolBarImageVisibility = View.INVISIBLE
        toolBarTextVisibility = View.INVISIBLE
        toolBarBackgroundColourId = "top_bar_background"
        // Define icons on left)
        leftIconMode = LeftIconMode.CLOSE
        searchIconMode = SearchType.NONE
        return this
      }
    }

    fun createFriendsTitle(theFriendsTitle: String?): ActionBarSettings {
      val actionBarSettings = createBase(false)
      with(actionBarSettings) {
        // A name such as "Alex" becomes "Alex's friends"; a null name gives "".
        title = theFriendsTitle?.let { "${it}'s friends" } ?: ""
        toolBarTextVisibility = View.VISIBLE
        toolBarImageVisibility = View.INVISIBLE
        leftIconMode = LeftIconMode.BACK
        return this
      }
    }

    /**
     * Built with createBase(true), so the hashtag search icon stays on. A null flag means no save
     * button.
     */
    fun createTitleWithFlag(theTitle: String, theFlag: Boolean?): ActionBarSettings {
      val actionBarSettings = createBase(true)
      with(actionBarSettings) {
        title = theTitle
        toolBarTextVisibility = View.VISIBLE
        toolBarImageVisibility = View.INVISIBLE
        showSaveButton = theFlag ?: false
        return this
      }
    }

    fun createBackBar(): ActionBarSettings {
      val actionBarSettings = createBase(false)
      with(actionBarSettings) {
        leftIconMode = LeftIconMode.BACK
        return this
      }
    }

    /**
     * The bar of a screen opened over another: the logo with a back arrow.
     */
    fun standard(): ActionBarSettings = createBackBar()

    /**
     * The same result as createDefault.
     */
    fun defaults(): ActionBarSettings = createDefault()

    /**
     * The bar with nothing on it: no icons and no title.
     */
    fun empty(): ActionBarSettings = createNoIconBar()

    /**
     * The title with a back arrow.
     */
    fun withTitle(theTitle: String): ActionBarSettings = createTitleWithClose(theTitle, false)

    /**
     * The HASHTAG search from createBase(true) is overwritten with NONE, so no search icon
     * remains. withCloseIcon picks CLOSE over BACK.
     */
    fun createTitleWithClose(theTitle: String, withCloseIcon: Boolean): ActionBarSettings {
      val actionBarSettings = createBase(true)
      with(actionBarSettings) {
        toolBarTextVisibility = View.VISIBLE
        title = theTitle
        toolBarImageVisibility = View.INVISIBLE
        showSaveButton = false
        searchIconMode = SearchType.NONE
        if (withCloseIcon) {
          leftIconMode = LeftIconMode.CLOSE
        } else {
          leftIconMode = LeftIconMode.BACK
        }
        return this
      }
    }

    /**
     * Shows the title alone, with no left, search or save icons.
     */
    fun createTitleNoIcons(theTitle: String): ActionBarSettings {
      val actionBarSettings = createBase(false)
      with(actionBarSettings) {
        toolBarTextVisibility = View.VISIBLE
        title = theTitle
        toolBarImageVisibility = View.INVISIBLE
        showSaveButton = false
        searchIconMode = SearchType.NONE
        leftIconMode = LeftIconMode.NONE
        return this
      }
    }

    /**
     * Unlike most title factories, it makes the logo GONE rather than INVISIBLE, so the logo's
     * space is removed. The search icon from createBase(true) is reset to NONE.
     */
    fun createHashtagTitle(theHash: String?): ActionBarSettings {
      val actionBarSettings = createBase(true)
      with(actionBarSettings) {
        title = theHash
        toolBarImageVisibility = View.GONE
        toolBarTextVisibility = View.VISIBLE
        showSaveButton = false
        searchIconMode = SearchType.NONE
        leftIconMode = LeftIconMode.BACK
        return this
      }
    }

    /**
     * The follow button gets state follow and the same title string, which may be null.
     */
    fun createFollowBar(theTitle: String?): ActionBarSettings {
      val actionBarSettings = createBase(false)
      with(actionBarSettings) {
        title = theTitle
        leftIconMode = LeftIconMode.BACK
        toolBarImageVisibility = View.INVISIBLE
        toolBarTextVisibility = View.VISIBLE
        followUnfollowButton = FollowUnfollowButton(FollowUnfollowButton.FollowButtonState.follow, theTitle)
        return this
      }
    }

    /**
     * Adds the close icon and the info icon read by showInfoButton() to the title text.
     */
    fun createCloseTitle(theTitle: String): ActionBarSettings {
      val actionBarSettings = createBase(false)
      with(actionBarSettings) {
        title = theTitle
        leftIconMode = LeftIconMode.CLOSE
        toolBarImageVisibility = View.INVISIBLE
        toolBarTextVisibility = View.VISIBLE
        showInfoIcon = true
        return this
      }
    }
  }
}
