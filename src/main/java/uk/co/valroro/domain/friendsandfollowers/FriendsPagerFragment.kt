/*
 * Shows a three-tab pager of friends, followers and following lists for one user, identified by
 * the id and username that createArguments puts into the arguments. Dependencies are injected in
 * the constructor and the arguments are read in onViewCreated. Only after that is the retained
 * FriendsPagerActivityVM first touched, so it is built with the real user id. Its networkChanged
 * signal triggers a connectivity check, and its friendRequestError signal opens an error dialog.
 */
package uk.co.valroro.domain.friendsandfollowers

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import javax.inject.Inject
import uk.co.valroro.application.DiscipleApplication
import app.account.repository.AccountRepository
import uk.co.valroro.disciple.core.repository.friendrequests.FriendRequestsRepository
import friendrequests.error.SendRequestError
import uk.co.valroro.disciple.core.repository.friendrequests.model.value.SendRequestErrorType
import uk.co.valroro.disciple.core.repository.friendsandfollowings.FriendsAndFollowingsRepository
import u.a.b.events.EventBus
import uk.co.valroro.domain.kernel.di.VmProviderFactory
import uk.co.valroro.domain.kernel.provider.VMProvider
import app.ui.fragment.BasePagerFragment
import app.navigation.ErrorHandler
import app.navigation.MainNavigator
import net.dorveza.ConnectivityUtils
import uk.co.valroro.rollingstones.R
import app.ui.common.ActionBarSettings
import java.io.IOException
import app.friends.list2.FriendListTab
import app.friends.list2.FriendsListFragment

class FriendsPagerFragment : BasePagerFragment(), VMProvider<FriendsPagerActivityVM> {

    /**
     * Both fields keep these defaults until onViewCreated copies them from the arguments. Anything
     * that reads them earlier, such as the action bar title, sees 0 and an empty name.
     */
    private var userId: Long = 0
    private var username = ""

    @Inject
    lateinit var accountRepository: AccountRepository
    @Inject
    lateinit var friendsAndFollowingsRepository: FriendsAndFollowingsRepository
    @Inject
    lateinit var friendRequestsRepository: FriendRequestsRepository

    init {
        // Injecting in the constructor makes the repositories ready before any lifecycle callback
        // or the lazy view model factory runs.
        DiscipleApplication.appComponent.inject(this)
    }

    override fun getActionBarSettings(): ActionBarSettings? = ActionBarSettings.createFriendsTitle(username)

    companion object {
        fun createArguments(userId: Long, username: String): Bundle = Bundle().apply {
            putLong("user_id", userId)
            putString("username", username)
        }
    }

    override fun getTabsArrayResourceId(): Int = R.array.friends_and_followings_tabs

    override fun createFragment(position: Int): Fragment {
        // Positions other than 0 to 2 give null, which the trailing !! turns into a
        // NullPointerException, so the tabs array must hold no more than three entries.
        return when (position) {
            // Each tab gets the shown user's id, the current user's id and the username.
            // currentUser() must not be null, or the !! throws.
            0 -> FriendsListFragment.newInstance(userId, userHelper.currentUser()!!.id, username, FriendListTab.FRIENDS)
            1 -> FriendsListFragment.newInstance(userId, userHelper.currentUser()!!.id, username, FriendListTab.FOLLOWERS)
            2 -> FriendsListFragment.newInstance(userId, userHelper.currentUser()!!.id, username, FriendListTab.FOLLOWING)
            else -> null
        }!!
    }

    private fun checkForNetwork() {
        if (!ConnectivityUtils.isConnected(activity)) {
            appConnectivityError.send(IOException())
        }
    }

    /**
     * The factory captures userId at first access, which happens after onViewCreated has read it.
     * A retained instance keeps the id it was built with.
     */
    private val viewModel: FriendsPagerActivityVM by lazy {
        ViewModelProviders.of(this, VmProviderFactory {
            FriendsPagerActivityVM(
                    accountRepository,
                    friendsAndFollowingsRepository,
                    friendRequestsRepository,
                    EventBus,
                    userId
            )
        }).get(FriendsPagerActivityVM::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.activity_friends_and_followings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        userId = arguments?.getLong("user_id") ?: 0L
        username = arguments?.getString("username") ?: ""

        viewModel.networkChanged.observe(viewLifecycleOwner, Observer {
            checkForNetwork()
        })

        viewModel.friendRequestError.observe(viewLifecycleOwner, Observer { friendRequestError ->
            showErrorDialog(friendRequestError!!)
        })
    }

    override fun getVM(): FriendsPagerActivityVM = viewModel

    private fun showErrorDialog(error: SendRequestError) {
        // This is captured before the dialog is shown so the click listener knows whether to
        // navigate after dismissing.
        val openPushNotificationScreen = error == SendRequestError.IGNORED
        val errorType = error
        // NONE shows no dialog. Any other error opens one whose button dismisses it and, for
        // IGNORED, also calls openMainWithPn(null).
        if (errorType != SendRequestErrorType.NONE) {
            ErrorHandler.showErrorDialog(activity!!, errorType, DialogInterface.OnClickListener { dialog, which ->

                if (openPushNotificationScreen) {
                    dialog.dismiss()
                    MainNavigator(activity!!).openMainWithPn(null)
                } else
                    dialog.dismiss()
            }
            )
        }
    }

}
