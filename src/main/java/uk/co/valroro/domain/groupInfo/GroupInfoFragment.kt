/*
 * Shows a group's info screen with its description, one membership action button, a strip of
 * member avatars and a line giving the privacy type and member count. onCreateView reads a Group
 * or a bare group key from the arguments, wires the buttons to GroupInfoViewModel and observes its
 * LiveData streams. Each observer updates the shared group field, often changing its
 * membershipStatus in place, then calls groupLoaded to choose the visible button again. onResume
 * reloads the group by key on every resume, and the alreadyLeft flag set after leaving changes how
 * back navigation behaves.
 */
package uk.co.valroro.domain.groupInfo

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.ImageViewCompat
import androidx.lifecycle.Observer
import org.jetbrains.anko.onClick
import app.di.BaseActionBarActivity
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.disciple.core.kernel.model.entity.Group
import uk.co.valroro.disciple.core.kernel.model.entity.GroupPrivacy
import uk.co.valroro.disciple.core.kernel.model.entity.MembershipStatus
import uk.co.valroro.disciple.core.kernel.list.EndlessList
import app.members.repository.MembersRepository
import uk.co.valroro.disciple.core.repository.members.model.entity.Participant2
import app.ui.fragment.BaseFragment2
import app.navigation.ErrorHandler
import app.navigation.MainNavigator as NavigationHandler
import app.display.image.GlideImageDisplayer
import uk.co.valroro.rollingstones.R
import app.theme.style.AttributeStyles
import app.ui.common.ActionBarSettings
import net.dorveza.ConnectivityUtils
import java.io.IOException
import javax.inject.Inject

class GroupInfoFragment : BaseFragment2() {

    @Inject
    lateinit var membersRepository: MembersRepository

    /**
     * Built directly in onCreateView from the injected repository, so every new view gets a new
     * view model instance.
     */
    lateinit var viewModel: GroupInfoViewModel

    private lateinit var groupInfoButtonJoin: View

    private lateinit var groupInfoButtonRequestJoin: View

    private lateinit var groupInfoButtonCancel: View

    private lateinit var groupInfoButtonLeave: View

    private lateinit var groupInfoButtonLoading: View

    private lateinit var progressBar: View

    private lateinit var contentContainer: View

    private lateinit var infoMembers: LinearLayout

    private lateinit var extraInfoView: TextView

    private lateinit var descriptionView: TextView
    /**
     * Current group state, null until it comes from the arguments or from groupData. The button
     * handlers dereference group?.key!!, so they throw if no group has been set yet.
     */
    private var group: Group? = null
    /**
     * Only used by onResume, when no Group came in the arguments.
     */
    private var groupKey: String? = null

    /**
     * Set only after a successful leave of a non-SECRET group. onBackPressed reads it.
     */
    private var alreadyLeft = false

    private lateinit var navigationHandler: NavigationHandler

    /**
     * If arguments exist but lack the key, Bundle.getBoolean returns false, so the true default
     * only applies when there are no arguments at all.
     */
    private var useCloseButton = true

    /**
     * Consumes back only when the user left the group on this screen and the status is still
     * NOT_MEMBER. Otherwise the base class handles it.
     */
    override fun onBackPressed(): Boolean {
        if (alreadyLeft) {
            if (group?.membershipStatus == MembershipStatus.NOT_MEMBER) {
                // after leaving the group, close this screen and the one below it
                navigationHandler.navigateUp()
                navigationHandler.navigateUp()
                return true
            }
        }
        return super.onBackPressed()
    }

    override fun getActionBarSettings(): ActionBarSettings? {
        // Shows an empty title until a group is known.
        return ActionBarSettings.createTitleWithClose(group?.name ?: "",useCloseButton)
    }

    /**
     * Appended after the avatars only when there is more than one member. setPadding takes pixels,
     * and setTextSize(float) is in sp.
     */
    fun getSeeAllView(): View {
        val textView = TextView(activity)
        textView.text = "SEE ALL"
        textView.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT)
        textView.setPadding(20, 0, 0, 0)
        textView.gravity = Gravity.CENTER_VERTICAL
        textView.textSize = 12f
        textView.setTextColor(AttributeStyles.currentTheme(textView).getColor("top_bar_text"))
        textView.textAlignment = View.TEXT_ALIGNMENT_GRAVITY
        textView.onClick {
            navigationHandler.openMembers(group?.key, group?.name, userHelper.loggedUser?.id, group?.isAdmin)
        }
        return textView
    }

    /**
     * Chooses the button from status and privacy. MEMBER shows Leave unless the group is
     * MANDATORY, in which case no show* call is made. REQUESTED shows Cancel. NOT_MEMBER with
     * PUBLIC shows Join, and with PRIVATE or SECRET shows Request to join. Other statuses leave
     * the buttons untouched. It then swaps the progress bar for the content.
     */
    private fun groupLoaded() {
        group?.let { group ->
            setDescription(text = group.description)
            when (group.membershipStatus) {
                MembershipStatus.MEMBER -> {
                    if (group.privacy != GroupPrivacy.MANDATORY)
                        showLeaveGroupButton()
                }

                MembershipStatus.REQUESTED -> showCancelRequestButton()
                MembershipStatus.NOT_MEMBER -> {
                    if (group.privacy == GroupPrivacy.PUBLIC) {
                        showJoinButton()
                    } else {
                        showRequestToJoinButton()
                    }
                }
                else -> {
                }
            }
        }

        updateBarsVisibility()
        progressBar.visibility = View.GONE
        contentContainer.visibility = View.VISIBLE
    }

    /**
     * Each show* method calls this first, so it leaves at most one of the five buttons visible.
     */
    fun hideAllButtons() {
        groupInfoButtonLeave.visibility = View.GONE
        groupInfoButtonCancel.visibility = View.GONE
        groupInfoButtonRequestJoin.visibility = View.GONE
        groupInfoButtonJoin.visibility = View.GONE
        groupInfoButtonLoading.visibility = View.GONE
    }

    /**
     * The member strip is hidden while a request is pending, as it is for request-to-join. Join
     * and Leave show it.
     */
    fun showCancelRequestButton() {
        hideAllButtons()
        groupInfoButtonCancel.visibility = View.VISIBLE
        infoMembers.visibility = View.GONE
    }

    fun setDescription(text: String?) {
        descriptionView.text = text
    }

    fun showJoinButton() {
        hideAllButtons()
        groupInfoButtonJoin.visibility = View.VISIBLE
        infoMembers.visibility = View.VISIBLE
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Injection must run before membersRepository is used to build the view model below.
        DiscipleApplication.appComponent.inject(this)

        val view = inflater.inflate(R.layout.activity_group_info, null, false)
        navigationHandler = NavigationHandler(activity!!)
        viewModel = GroupInfoViewModel(membersRepository)
        // The Group is absent when the fragment was built with createArgsForKey. In that case the
        // content stays hidden until groupData delivers.
        group = arguments?.getParcelable(ARG_GROUP)
        groupKey = arguments?.getString(ARG_GROUP_KEY)
        useCloseButton = arguments?.getBoolean(ARG_USE_CLOSE_BUTTON) ?: true
        groupInfoButtonJoin = view.findViewById(R.id.group_info_button_join)
        groupInfoButtonRequestJoin = view.findViewById(R.id.group_info_button_request_to_join)
        groupInfoButtonCancel = view.findViewById(R.id.group_info_button_cancel)
        groupInfoButtonLeave = view.findViewById(R.id.group_info_button_leave)
        groupInfoButtonLoading = view.findViewById(R.id.group_info_button_loading)
        progressBar = view.findViewById(R.id.info_progress_bar)
        contentContainer = view.findViewById(R.id.info_content_container)
        extraInfoView = view.findViewById(R.id.group_info_extra_info)
        descriptionView = view.findViewById(R.id.group_description)
        infoMembers = view.findViewById(R.id.group_info_members)

        // The request is sent even when showLoadingButton finds no connection and keeps the
        // current buttons.
        groupInfoButtonCancel.onClick {
            showLoadingButton()
            viewModel.cancelJoinRequest(group?.key!!)
        }

        // Request-to-join and Join send the same call. The joinedGroup result's privacy decides
        // whether the user becomes REQUESTED or MEMBER.
        groupInfoButtonRequestJoin.onClick {
            showLoadingButton()
            viewModel.joinGroup(group?.key!!)
        }

        groupInfoButtonJoin.onClick {
            showLoadingButton()
            viewModel.joinGroup(group?.key!!)
        }

        groupInfoButtonLeave.onClick {
            showLeaveGroupWarning()
        }

        // A loaded group replaces the whole field and redraws the screen.
        viewModel.groupData.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                group = it
                groupLoaded()
            }
        })

        // For a SECRET group nothing is updated here. For any other group the status is reset
        // locally, so the redraw shows Join or Request, and alreadyLeft enables the double
        // navigate-up.
        viewModel.leftGroup.observe(viewLifecycleOwner, Observer<String> {
            if (it != null) {
                if (group?.privacy != GroupPrivacy.SECRET) {
                    group?.membershipStatus = MembershipStatus.NOT_MEMBER
                    groupLoaded()
                    alreadyLeft = true
                }
            }
        })

        // PRIVATE leads to REQUESTED and the Cancel button. Every other privacy marks the user as
        // MEMBER, closes this screen and opens the group's wall.
        viewModel.joinedGroup.observe(viewLifecycleOwner, Observer<Group> {
            if (it != null) {
                group = it
                if (group!!.privacy == GroupPrivacy.PRIVATE) {
                    group!!.membershipStatus = MembershipStatus.REQUESTED
                    groupLoaded()
                } else {
                    group!!.membershipStatus = MembershipStatus.MEMBER
                    groupLoaded()
                    navigationHandler.navigateUp()
                    navigationHandler.openWall(groupKey = group!!.key)
                }
            }
        })

        // Unlike the other observers, this one does not check for a null value.
        viewModel.requestCancelled.observe(viewLifecycleOwner, Observer<String> {
            group?.membershipStatus = MembershipStatus.NOT_MEMBER
            groupLoaded()
        })

        // The count passed is the number of loaded items, not a server total.
        viewModel.members.observe(viewLifecycleOwner, Observer<EndlessList<Participant2>> {
            if (it != null) {
                render(it.items, it.items.size)
            }
        })


        // Reports a connectivity error, then redraws from the current status so the loading button
        // is replaced.
        viewModel.networkError.observe(viewLifecycleOwner, Observer<Boolean> { appError ->
            appConnectivityError.send(IOException())
            groupLoaded()
        })

        // A group passed in the arguments is drawn at once, without waiting for the load.
        if (group != null) {
            groupLoaded()
        }
        return view
    }

    /**
     * Prefers the key of the group in hand over the groupKey argument. With neither, nothing is
     * loaded.
     */
    override fun onResume() {
        super.onResume()
        var key  = group?.key ?: groupKey
        if (key != null) {
            viewModel.loadGroup(key)
        }
    }

    fun showLeaveGroupButton() {
        hideAllButtons()
        groupInfoButtonLeave.visibility = View.VISIBLE
        infoMembers.visibility = View.VISIBLE
    }

    /**
     * The leave request starts only from the callback passed to ErrorHandler.showLeaveGroup.
     */
    fun showLeaveGroupWarning() {
        ErrorHandler.showLeaveGroup(activity) {
            showLoadingButton()
            viewModel.leaveGroup(group?.key!!)
        }
    }

    /**
     * If the connectivity check fails, the current buttons are left as they are.
     */
    fun showLoadingButton() {
        if (ConnectivityUtils.hasInternetConnectionWithAlert(activity)) {
            hideAllButtons()
            groupInfoButtonLoading.visibility = View.VISIBLE
        }
    }

    fun showRequestToJoinButton() {
        hideAllButtons()
        groupInfoButtonRequestJoin.visibility = View.VISIBLE
        infoMembers.visibility = View.GONE
    }

    /**
     * Rebuilds the strip each time. With 1 member it shows one avatar and no See all. With 3
     * members it shows three normal avatars plus See all, and none is dimmed because index 5 is
     * never reached. With 8 members take(6) gives six avatars; the sixth is dimmed and See all
     * follows. With 0 members the strip stays hidden.
     */
    private fun render(users: List<Participant2>, totalUsers: Int) {
        infoMembers.removeAllViews()
        infoMembers.visibility = View.GONE
        if (totalUsers == 1) {
            val memberView = getMemberView(users[0], false)
            infoMembers.addView(memberView)
        } else if (totalUsers > 1) {
            val right = users.take(6)
            for ((idx, it) in right.withIndex()) {
                val isLastItem = idx == 5 // the sixth member is dimmed and opens the full list
                val memberView = getMemberView(it, isLastItem)
                infoMembers.addView(memberView)
            }
            infoMembers.addView(getSeeAllView())
        }
        // The text is the privacy displayName plus " group", followed by " - " and the pluralised
        // count when the count is above zero. Without a group, only the count part remains.
        val groupType = group?.privacy?.let { "${it.displayName} group" } ?: ""
        // Assumes the host activity is a BaseActionBarActivity, so the cast fails for any other
        // host.
        val usersCountString = if(totalUsers>0) " - " + (activity as BaseActionBarActivity).resourceProvider.plurals(R.plurals.members, totalUsers) else ""
        val rightText = groupType +usersCountString
        extraInfoView.text = rightText
        extraInfoView.visibility = View.VISIBLE

        // The strip was hidden above, so it becomes visible again only when at least one view was
        // added.
        if (infoMembers.childCount > 0) {
            infoMembers.visibility = View.VISIBLE
        }
    }

    /**
     * participant.id is converted to Long both to compare with the logged user's id and to pass to
     * displayAvatar. A tap on the last item opens the members list, a tap on the user's own avatar
     * opens their profile, and any other tap opens that friend's profile.
     */
    fun getMemberView(participant: Participant2, isLastItem: Boolean): View {
        val memberView = LayoutInflater.from(activity).inflate(R.layout.group_info_member_item, null, false)
        val imageView = memberView.findViewById<ImageView>(R.id.group_info_member_avatar)
        GlideImageDisplayer.displayAvatar(participant.avatar, imageView, participant.id.toLong(), 500f)
        val user = userHelper.loggedUser
        val isMine = user != null && user.id == participant.id.toLong()
        memberView.onClick {
            if (isLastItem) {
                navigationHandler.openMembers(group?.key, group?.name, userHelper.loggedUser?.id, group?.isAdmin)
            } else {
                if (isMine) {
                    navigationHandler.openProfile()
                } else {
                    navigationHandler.openFriendProfile(id = participant.id.toLong())
                }
            }
        }
        // The last item gets a tint over its avatar, and the overlay image in the item layout is
        // made visible.
        if (isLastItem) {
            ImageViewCompat.setImageTintMode(imageView, PorterDuff.Mode.SRC_ATOP)
            ImageViewCompat.setImageTintList(imageView, ColorStateList.valueOf(Color.parseColor("#80000000")))

            val img = memberView.findViewById<ImageView>(R.id.group_info_member_avatar_overlay)
            img.visibility = View.VISIBLE
        }
        return memberView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * createArgs carries the full Group, so the screen renders at once. createArgsForKey carries
     * only the key, so content appears after onResume's load.
     */
    companion object {
        private var ARG_GROUP = "ARG_GROUP"
        private var ARG_GROUP_KEY = "ARG_GROUP_KEY"
        private var ARG_USE_CLOSE_BUTTON = "ARG_USE_CLOSE_BUTTON"
        fun createArgs(group: Group, useCloseButton: Boolean) = Bundle().apply {
            putParcelable(ARG_GROUP, group)
            putBoolean(ARG_USE_CLOSE_BUTTON, useCloseButton)
        }
        fun createArgsForKey(groupKey: String?, useCloseButton: Boolean) = Bundle().apply {
            putString(ARG_GROUP_KEY, groupKey)
            putBoolean(ARG_USE_CLOSE_BUTTON, useCloseButton)
        }
    }
}
