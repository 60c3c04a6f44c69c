/*
 * Shows the signed-in user's account screen: a wall of their posts under an account header, built
 * on BaseWallFragment. A lazily created AccountActivityVM supplies posts, account and custom-field
 * LiveData. onViewCreated observes these and pushes each value into the AccountListAdapter. The
 * view model is subscribed in onViewCreated and onResume and unsubscribed in onPause. Header taps
 * lead to account editing, the friends pager or avatar picking, and activity results refresh the
 * avatar or one updated post.
 */
package uk.co.valroro.domain.account

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import javax.inject.Inject
import uk.co.valroro.api.service.ConfigurationServiceUncached
import uk.co.valroro.application.DiscipleApplication
import app.account.repository.AccountRepository
import app.account.model.Account
import uk.co.valroro.disciple.core.repository.account.model.entity.CustomUserField
import uk.co.valroro.disciple.core.repository.posts.PostsRepository
import uk.co.valroro.domain.kernel.di.VmProviderFactory as ViewModelFactory
import uk.co.valroro.domain.kernel.provider.VMProvider
import uk.co.valroro.domain.posts.PostsListAdapter
import uk.co.valroro.domain.wall.BaseWallFragment
import app.navigation.MainNavigator
import app.navigation.PermissionRequester
import uk.co.valroro.rollingstones.R
import uk.co.valroro.theme.colors.ThemeColors
import app.ui.common.ActionBarSettings
import app.ui.common.RequestCode
import net.dorveza.ConnectivityUtils
import app.di.account.AccountHeaderAdapter as AccountListAdapter

class AccountFragment : BaseWallFragment(), VMProvider<AccountActivityVM> {
  init {
    DiscipleApplication.appComponent.inject(this)
  }

  @Inject lateinit var configurationServiceUncached: ConfigurationServiceUncached
  /**
   * Not injected: it is assigned in onViewCreated, so a result or header tap handled before then
   * would hit an uninitialized property.
   */
  lateinit var imageUploadHelper: ImageUploadHelper
  @Inject lateinit var accountRepository: AccountRepository
  @Inject lateinit var postsRepository: PostsRepository

  /**
   * Built on first access. The factory reads the latest user's id with !!, so this throws if no
   * user is stored.
   */
  private val viewModel by lazy {
    ViewModelProviders.of(this, ViewModelFactory {
      AccountActivityVM(
        accountRepository,
        postsRepository,
        userHelper.getLatestUser()!!.id,
        ThemeColors.from(this).colorOf("post_text")
      )
    }).get(AccountActivityVM::class.java)
  }

  override fun getActionBarSettings(): ActionBarSettings? = ActionBarSettings.createSearchTitle(userHelper.getLatestUser()!!.displayName.toString())

  override fun getLayoutId(): Int = R.layout.account_layout

  override fun getVM(): AccountActivityVM = viewModel

  override fun getPostsAdapter(): PostsListAdapter {
    val adapter = AccountListAdapter(::postSelected,
        postClickListener::onMentionClicked,
        postClickListener::onHashtagClicked,
        postClickListener::onVoteClicked,
        ::headerSelected,
        ::socialIconSelected,
        configurationServiceUncached.latestConfiguration.urlIcons)

    return adapter
  }

  override fun refresh() {
    super.refresh()
    // The base refresh always runs, but the view model reload is skipped while a next-page load is
    // still in flight.
    if (adapter.isLoadingNextPage) return
    viewModel.refresh()
  }

  override fun nextPage() {
    super.nextPage()
    viewModel.loadNextPage()
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Cancelled or failed results are ignored for every request code.
    if (resultCode != Activity.RESULT_OK) return
    when (requestCode) {
      RequestCode.CHANGE_AVATAR.ordinal -> {
        // Hands the picked image to the helper, then redraws the list so the header can show the
        // new avatar.
        imageUploadHelper.onActivityResult(requestCode, resultCode, data)
        adapter.notifyDataSetChanged()
      }
    }

    // Past this point only POST_UPDATED results go on. The post id travels in an extra keyed by
    // the enum's name.
    if (resultCode != Activity.RESULT_OK || requestCode != RequestCode.POST_UPDATED.ordinal) return
    val value = data?.getLongExtra(RequestCode.POST_UPDATED.name, -1L) ?: -1L
    // A missing intent or extra gives -1 and skips the update; an id such as 42 is looked up in
    // the cache as "42".
    if (value > -1) {
      val post = postsCache.getPost(value.toString())
      adapter.updateItem(post!!)
    }
  }

  override fun onPause() {
    super.onPause()
    viewModel.unsubscribe()
  }

  override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    PermissionRequester().handlePermissionsResult(null, activity!!, requestCode, permissions, grantResults)
  }

  override fun onResume() {
    super.onResume()
    viewModel.subscribe()
    // Loads the first page when the posts value is null or has no items, for example on the first
    // resume.
    if (viewModel.posts().value?.items?.isEmpty() ?: true) nextPage()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    imageUploadHelper = ImageUploadHelper(activity!!)

    viewModel.posts().observe(viewLifecycleOwner, Observer { model ->
      showLoadingFooter(false)
      model?.let {
        adapter.setPosts(it)
      }
    })

    viewModel.account().observe(viewLifecycleOwner, Observer<Account> {
      it?.let { v ->
        v.customUserValues?.let { it.map { it } }
      }

      // Once the account reaches the header, the view model is told it has been shown.
      if (it != null) {
        (adapter as AccountListAdapter).setAccount(it)
        viewModel.onAccountShown()
      }
    })

    viewModel.customFields().observe(viewLifecycleOwner, Observer<ArrayList<CustomUserField>> {
      it?.let { (adapter as AccountListAdapter).setCustomFields(it) }
    })

    viewModel.subscribe()

    viewModel.loadAccount()
  }

  private fun socialIconSelected(account: Account, url: String) {
    MainNavigator(activity!!).openWebView(url, false, false, false, false, false, "", true)
  }

  /**
   * itemId 1 opens account editing only while connected, 2 opens the latest user's friends pager,
   * and 3 starts avatar picking; any other id does nothing.
   */
  private fun headerSelected(itemId: Int, account: Account, fields: ArrayList<CustomUserField>) {
    when (itemId) {
      1 -> {
        if (!ConnectivityUtils.isConnected(activity)) return
        MainNavigator(activity!!).openEditAccount(account.customUserValues, fields)
      }
      2 -> MainNavigator(activity!!).openFriendsPager(userHelper.getLatestUser()!!.id,
          userHelper.getLatestUser()!!.displayName)
      3 -> imageUploadHelper.pickAvatar()
    }
  }
}
