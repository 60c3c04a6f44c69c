/*
 * Declares one method name overloaded for 142 distinct types, so that an implementing class can
 * give each type its own handling while callers use a single call shape. The compiler chooses
 * which overload runs from the declared type of the argument at the call site. None of the
 * overloads has a default body, so every implementation must supply all 142. Adding a type
 * therefore means adding an overload here and a matching method in each implementer, and until
 * that is done, passing an instance of the new type compiles only if it also fits some overload
 * already listed. The interface itself holds no state and sets no order of calls.
 */
package app.injection.component;

import app.accounting.TrackPlayTask;
import app.di.BaseActionBarActivity;
import uk.co.valroro.domain.events.EventsPagerActivityVM;
import app.client.core.assets.AssetDownloader;
import app.client.core.assets.AssetLoader;
import app.subscription.BillingServiceManager;
import app.subscription.SubscriptionStatusManager;
import app.client.core.content.AssetViewer;
import app.client.core.dialog.BaseDialog;
import uk.co.valroro.dialog2.ChangeEmailDialogFragment;
import app.client.core.dialog.ConfirmDialog;
import uk.co.valroro.dialog2.DialogHelper;
import uk.co.valroro.dialog2.EmailConfirmationDialog;
import app.friends.list2.FriendListTab;
import app.client.core.dialog.ListFragment;
import app.client.core.dialog.LoadingDialog;
import app.client.core.dialog.MessageDialog;
import app.client.core.dialog.PremiumDialog;
import app.client.main.domain.common.AccountFragmentBase;
import app.di.account.AvatarChanger;
import app.events.list.EventListFragment;
import app.friends.list2.FriendsListFragment;
import poll.presenter.PollBinder;
import app.feed.postholder.PostClickListener;
import app.client.core.domain.post.PostHolder;
import app.client.core.domain.settings.SettingsPresenter;
import app.client.core.domain.wall.WallPresenter;
import app.client.core.domain.wall.grid.WallGridFragment;
import app.client.core.domain.wall.list.WallListFragment;
import app.client.core.feed.FeedAdapter;
import app.di.members.ImmersiveWallPagerAdapter;
import app.di.members.VerticalPostContentAdapter;
import app.ui.fragment.AddCommentFragment;
import app.ui.fragment.BaseFragment;
import app.ui.fragment.BaseFragment2;
import app.ui.fragment.NotificationSettingsFragment;
import app.ui.fragment.PostDialogFragment;
import app.ui.fragment.SearchableFragment;
import app.avatar.upload.ImageLoader;
import app.di2.PurchaseEventTracker;
import app.client.core.media.MediaPickHelper;
import app.ui.media.MediaPickListener;
import app.navigation.AccountHelper;
import app.navigation.DeepLinkHandler;
import app.navigation.MainNavigator;
import app.navigation.ShareHelper;
import net.dorveza.ConnectivityUtils;

import uk.co.valroro.activity.ArtistMainActivity;
import uk.co.valroro.activity.EditProfileActivity;
import uk.co.valroro.activity.FmAddFriendFragment;
import uk.co.valroro.activity.InvisibleLogoutActivityHelper;
import uk.co.valroro.activity.LikesFragment;
import uk.co.valroro.activity.MagicLinkCodeActivity;
import uk.co.valroro.activity.MagicLinkEmailActivity;
import uk.co.valroro.activity.PasswordresetActivity;
import uk.co.valroro.activity.PostOnWallActivity;
import uk.co.valroro.activity.UpdateUserActivity;
import uk.co.valroro.activity.startup.OnboardingWebActvity;
import uk.co.valroro.activity.startup.PayWallActivity;
import uk.co.valroro.activity.startup.PrePayWallActivity;
import uk.co.valroro.activity.startup.RegisterUserActivity;
import uk.co.valroro.activity.startup.StartupActivity;
import uk.co.valroro.activity.startup.TermsPolicyActivity;
import uk.co.valroro.activity.startup.WelcomeImageActivity;
import uk.co.valroro.adapter.ConversationAdapter;
import uk.co.valroro.adapter.MessageAdapter;
import uk.co.valroro.adapter.MusicTrackAdapter;
import uk.co.valroro.adapter.ParticipantAdapter;
import uk.co.valroro.analytics.AnalyticsEventsFacade;
import uk.co.valroro.analytics.AnalyticsService;
import uk.co.valroro.api.service.ApproveMembershipRequestService;
import uk.co.valroro.api.service.ArchiveSearchService;
import uk.co.valroro.api.service.ArticleAssetService;
import uk.co.valroro.api.service.AvatarUploadService;
import uk.co.valroro.api.service.CustomUserValuesService;
import uk.co.valroro.api.service.DiscipleAnalyticsService;
import uk.co.valroro.api.service.EventsService;
import uk.co.valroro.api.service.GetGroupRequestsService;
import uk.co.valroro.api.service.GetMailingListService;
import uk.co.valroro.api.service.GoogleRegisterService;
import uk.co.valroro.api.service.GoogleSignInService;
import uk.co.valroro.api.service.GroupCancelJoinRequestService;
import uk.co.valroro.api.service.GroupJoinService;
import uk.co.valroro.api.service.GroupLeaveService;
import uk.co.valroro.api.service.GroupMembersLikedService;
import uk.co.valroro.api.service.GroupMembersService;
import uk.co.valroro.api.service.GroupService;
import uk.co.valroro.api.service.GroupsService;
import uk.co.valroro.api.service.ImmersivePostsService;
import uk.co.valroro.api.service.LegalDocumentsService;
import uk.co.valroro.api.service.NotificationActivitiesMarkSeenService;
import uk.co.valroro.api.service.NotificationActivitiesService;
import uk.co.valroro.api.service.NotificationActivitiesTotalCountService;
import uk.co.valroro.api.service.OwnedProductsService;
import uk.co.valroro.api.service.RegisterAnonymousUserService;
import uk.co.valroro.api.service.StickersService;
import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.deeplink.pn.GcmReceiverNew;
import uk.co.valroro.deeplink.pn.GenericPn;
import uk.co.valroro.dialog.BandwidthDialogFragment;
import uk.co.valroro.dialog.FMBlockUserDialogFragment;
import uk.co.valroro.domain.account.AccountFragment;
import uk.co.valroro.domain.account.EditAccountActivity;
import uk.co.valroro.domain.archive.ArchiveFolderFragment;
import uk.co.valroro.domain.comments.ArticleCommentsFragment;
import uk.co.valroro.domain.comments.CommentsFragment;
import uk.co.valroro.domain.events.EventViewFragment;
import uk.co.valroro.domain.events.EventsPagerFragment;
import uk.co.valroro.domain.friend.FriendAccountFragment;
import uk.co.valroro.domain.friendsandfollowers.FriendsPagerFragment;
import uk.co.valroro.domain.groupInfo.GroupInfoFragment;
import uk.co.valroro.domain.kernel.player.ExoPlayerVODFragment2;
import uk.co.valroro.domain.livechat.ArtistBroadcastActivity;
import uk.co.valroro.domain.livechat.ExoPlayerFragment2;
import uk.co.valroro.domain.livechat.LiveStreamChatFragment;
import uk.co.valroro.domain.livechat.ViewLiveStreamFragment;
import uk.co.valroro.domain.members.MembersFragment;
import uk.co.valroro.domain.music.albums.MusicAlbumsFragment;
import uk.co.valroro.domain.music.player.service.MediaPlayerService3;
import uk.co.valroro.domain.music.trackview.MusicTrackFragment;
import uk.co.valroro.domain.notificationcentre.NotificationCentreFragment;
import uk.co.valroro.domain.video.MediaViewActivity2;
import uk.co.valroro.domain.video.VideoPlayerFragment2;
import uk.co.valroro.domain.wall.WallFragment;
import uk.co.valroro.domain.welcome.WelcomeVideoActivity;
import uk.co.valroro.fragment.ArticleFragment;
import uk.co.valroro.fragment.ConversationDetailFragment;
import uk.co.valroro.fragment.FmChatFragment;
import uk.co.valroro.fragment.FmFriendRequestsFragment;
import uk.co.valroro.fragment.FmFriendsFragment;
import uk.co.valroro.fragment.FmMessagesFragment;
import uk.co.valroro.fragment.FmNewMessageFragment;
import uk.co.valroro.fragment.FmPagerFragment;
import uk.co.valroro.fragment.GroupsFragment;
import uk.co.valroro.fragment.MenuFragment;
import uk.co.valroro.fragment.SearchArchiveFragment;
import uk.co.valroro.fragment.SearchHashtagFragment;
import uk.co.valroro.fragment.WallPagerImmersiveFragment;
import uk.co.valroro.fragment.WebViewFragment;
import uk.co.valroro.model.Event;
import uk.co.valroro.queue.TrackPlayAccountingTaskService;

/**
 * Injection entry points: one method per type that receives its dependencies.
 */
public interface TypeVisitor {

    /**
     * Matching is decided at compile time from the argument's static type, not its runtime class.
     * For example, a value held in a variable of type BaseFragment reaches the BaseFragment
     * overload even when the object's class has a more specific overload of its own. A bare null
     * argument compiles only if one parameter type here is a subtype of every other, so callers
     * passing null need a cast.
     */
    void visit(MediaPickListener object);
    void visit(MediaPickHelper object);
    /**
     * A subclass of this activity type that has no overload of its own resolves here. Whatever
     * this single method does is then all that the subclass instance gets through this interface,
     * because only one overload runs per call.
     */
    void visit(BaseActionBarActivity object);
    void visit(EventsPagerActivityVM object);
    void visit(TrackPlayTask object);
    void visit(ImmersiveWallPagerAdapter object);
    /**
     * The two nested holder classes of VerticalPostContentAdapter each get their own overload, but
     * the outer adapter has none. Passing the adapter itself compiles only if it is a subtype of
     * some other listed type, and in that case it reaches that overload.
     */
    void visit(VerticalPostContentAdapter.NoSubscriptionHolder object);
    void visit(VerticalPostContentAdapter.WebHolder object);
    void visit(FeedAdapter object);
    void visit(ImageLoader object);
    void visit(PurchaseEventTracker object);
    void visit(BillingServiceManager object);
    void visit(SubscriptionStatusManager object);
    /**
     * These three overloads name their parameter asset rather than object. Parameter names play no
     * part in overload resolution or in implementing the methods, so callers and implementers are
     * unaffected.
     */
    void visit(AssetLoader asset);
    void visit(AssetDownloader asset);
    void visit(AssetViewer asset);
    /**
     * If any dialog type listed below extends this one, a caller holding such a dialog typed as
     * this base class reaches this overload rather than the subclass's own. The caller must hold
     * the more specific static type to reach the more specific method.
     */
    void visit(BaseDialog object);
    void visit(ChangeEmailDialogFragment object);
    void visit(FriendListTab object);
    void visit(EmailConfirmationDialog object);
    void visit(ListFragment object);
    void visit(DialogHelper object);
    void visit(ConfirmDialog object);
    void visit(MessageDialog object);
    void visit(PremiumDialog object);
    void visit(LoadingDialog object);
    void visit(AvatarChanger object);
    void visit(EventListFragment object);
    void visit(FriendsListFragment object);
    void visit(SettingsPresenter object);
    void visit(PollBinder object);
    /**
     * If the parameter type here is an interface, a class that implements it and also extends
     * another listed type can match two overloads with neither more specific. Such a call fails to
     * compile until the argument is cast to one of the two types.
     */
    void visit(PostClickListener object);
    void visit(PostHolder object);
    void visit(WallPresenter object);
    void visit(WallListFragment object);
    void visit(WallGridFragment object);
    void visit(AccountFragmentBase object);
    void visit(NotificationSettingsFragment object);
    void visit(AddCommentFragment object);
    void visit(PostDialogFragment object);
    /**
     * BaseFragment and BaseFragment2 are separate types to the compiler, so each needs its own
     * overload. An object that is a subtype of both, and of no more specific listed type, makes
     * the call ambiguous and does not compile. The same holds for any two overloads whose
     * parameter types are unrelated supertypes of the argument.
     */
    void visit(BaseFragment object);
    void visit(BaseFragment2 object);
    void visit(SearchableFragment object);
    void visit(DeepLinkHandler object);
    void visit(ShareHelper object);
    void visit(AccountHelper object);
    void visit(MainNavigator object);
    void visit(ConnectivityUtils object);
    /**
     * The per-class overloads from here on rank above any listed supertype, because Java prefers
     * the most specific applicable parameter type. An instance passed under its own class type
     * always lands on its own method.
     */
    void visit(ArtistMainActivity object);
    void visit(EditProfileActivity object);
    void visit(FmAddFriendFragment object);
    void visit(InvisibleLogoutActivityHelper object);
    void visit(LikesFragment object);
    void visit(MagicLinkCodeActivity object);
    void visit(MagicLinkEmailActivity object);
    void visit(PasswordresetActivity object);
    void visit(PostOnWallActivity object);
    void visit(UpdateUserActivity object);
    void visit(OnboardingWebActvity object);
    void visit(PayWallActivity object);
    void visit(PrePayWallActivity object);
    void visit(RegisterUserActivity object);
    void visit(StartupActivity object);
    void visit(TermsPolicyActivity object);
    void visit(WelcomeImageActivity object);
    void visit(ConversationAdapter object);
    void visit(MessageAdapter object);
    void visit(MusicTrackAdapter object);
    void visit(ParticipantAdapter object);
    /**
     * The service classes each have their own overload, rather than sharing one through a common
     * supertype. Supporting a new service class therefore takes a new method here plus a body in
     * every implementer before instances of it can be passed.
     */
    void visit(AnalyticsEventsFacade object);
    void visit(AnalyticsService object);
    void visit(ApproveMembershipRequestService object);
    void visit(ArchiveSearchService object);
    void visit(ArticleAssetService object);
    void visit(AvatarUploadService object);
    void visit(CustomUserValuesService object);
    void visit(DiscipleAnalyticsService object);
    void visit(EventsService object);
    void visit(GetGroupRequestsService object);
    void visit(GetMailingListService object);
    void visit(GoogleRegisterService object);
    void visit(GoogleSignInService object);
    void visit(GroupCancelJoinRequestService object);
    void visit(GroupJoinService object);
    void visit(GroupLeaveService object);
    void visit(GroupMembersLikedService object);
    void visit(GroupMembersService object);
    void visit(GroupService object);
    void visit(GroupsService object);
    void visit(ImmersivePostsService object);
    void visit(LegalDocumentsService object);
    void visit(NotificationActivitiesMarkSeenService object);
    void visit(NotificationActivitiesService object);
    void visit(NotificationActivitiesTotalCountService object);
    void visit(OwnedProductsService object);
    void visit(RegisterAnonymousUserService object);
    void visit(StickersService object);
    /**
     * An overload for the application class sits beside the per-screen types. Nothing in this
     * interface ranks it, so when and how often it is called rests with callers, not with this
     * declaration.
     */
    void visit(DiscipleApplication object);
    void visit(GcmReceiverNew object);
    void visit(GenericPn object);
    void visit(BandwidthDialogFragment object);
    void visit(FMBlockUserDialogFragment object);
    void visit(AccountFragment object);
    void visit(EditAccountActivity object);
    void visit(ArchiveFolderFragment object);
    void visit(ArticleCommentsFragment object);
    void visit(CommentsFragment object);
    void visit(EventViewFragment object);
    void visit(EventsPagerFragment object);
    void visit(FriendAccountFragment object);
    void visit(FriendsPagerFragment object);
    void visit(GroupInfoFragment object);
    /**
     * Types whose names differ only by a suffix, such as the two player fragments, are distinct
     * parameter types. Each resolves to its own overload, and one can stand in for the other only
     * through a subtype relation between them.
     */
    void visit(ExoPlayerVODFragment2 object);
    void visit(ArtistBroadcastActivity object);
    void visit(ExoPlayerFragment2 object);
    void visit(LiveStreamChatFragment object);
    void visit(ViewLiveStreamFragment object);
    void visit(MembersFragment object);
    void visit(MusicAlbumsFragment object);
    /**
     * As with every entry here, passing an instance whose static type is this class always selects
     * this overload.
     */
    void visit(MediaPlayerService3 object);
    void visit(MusicTrackFragment object);
    void visit(NotificationCentreFragment object);
    void visit(MediaViewActivity2 object);
    void visit(VideoPlayerFragment2 object);
    void visit(WallFragment object);
    void visit(WelcomeVideoActivity object);
    void visit(ArticleFragment object);
    void visit(ConversationDetailFragment object);
    void visit(FmChatFragment object);
    void visit(FmFriendRequestsFragment object);
    void visit(FmFriendsFragment object);
    void visit(FmMessagesFragment object);
    void visit(FmNewMessageFragment object);
    void visit(FmPagerFragment object);
    void visit(GroupsFragment object);
    void visit(MenuFragment object);
    void visit(SearchArchiveFragment object);
    void visit(SearchHashtagFragment object);
    void visit(WallPagerImmersiveFragment object);
    void visit(WebViewFragment object);
    /**
     * The parameter type here is a plain imported type like any other, and matching follows the
     * same compile-time rules as the rest of the list.
     */
    void visit(Event object);
    /**
     * Declaration order carries no meaning, since overloads are matched by type. A new overload
     * can go anywhere in the list. Removing one breaks every caller that passes that type, and it
     * breaks implementers that mark the matching method with Override.
     */
    void visit(TrackPlayAccountingTaskService object);
}
