/*
 * Wires the app's object graph by hand in the manner of Dagger: the constructor fills provider
 * fields from appComponent and apiModule, then builds service providers on top of them, then
 * builds members injectors that draw on both. Providers are linked by passing one provider into
 * the factory of the next, so nothing is built until some get() reaches it, and DoubleCheck
 * wrappers keep one instance for the component's life. The inject overloads are the entry points;
 * each runs a members injector, sets fields straight from providers, or does both. All fields are
 * public and mutable, and reassigning a provider after construction reaches only lambdas that read
 * the field later, not factories already handed the old provider.
 */
package app.injection.component;

import android.app.Application;
import android.content.Context;
import android.app.Service;
import android.widget.ArrayAdapter;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.google.gson.Gson;
import com.squareup.okhttp.Cache;
import com.squareup.okhttp.OkHttpClient;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import retrofit.Endpoint;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.Converter;
import retrofit2.Retrofit;

import app.accounting.TrackPlayAccountingTaskService_MembersInjector;
import app.accounting.TrackPlayQueue;
import app.avatar.upload.AvatarUploadThread;
import app.avatar.upload.AvatarUploadThreadInjector;
import app.di.BaseStartupActivity;
import app.di.MagicLinkEmailActivityInjector;
import app.di.UpdateUserActivityInjector;
import app.di.account.EditAccountActivityMembersInjector;
import app.di.poll.PollMembersInjector;
import app.di.startup.PayWallActivityInjector;
import app.di.startup.RegisterUserActivityInjector;
import app.di.startup.StartupActivityInjector;
import app.di.startup.TermsPolicyActivityInjector;
import app.di.startup.WelcomeImageActivityInjector;
import app.di2.AppDataClearer;
import app.di2.MailingListServiceFactory;
import app.di2.MainControllerFactory;
import app.di2.MainControllerMembersInjector;
import app.di2.RegisterAnonymousUserServiceFactory;
import app.di2.ResponseCacheFactory;
import app.di2.SettingsFactory2;
import app.di2.UserPreferencesFactory;
import app.navigation.AccountHelper;
import app.navigation.DialogBuilder;
import app.subscription.ui.BaseListAdapter;
import app.subscription.ui.SectionAdapter;
import app.subscription.ui.SectionAdapter_MembersInjector;
import app.ui.event.EventAdapterMembersInjector;
import app.ui.fragment.ArticleFragmentInjector;
import app.ui.fragment.SearchArchiveFragmentInjector;
import app.ui.fragment.SearchHashtagFragmentInjector;
import app.ui.fragment.SearchableFragment;
import uk.co.valroro.activity.EditProfileActivity;
import uk.co.valroro.activity.MagicLinkCodeActivity;
import uk.co.valroro.activity.MagicLinkEmailActivity;
import uk.co.valroro.activity.UpdateUserActivity;
import uk.co.valroro.activity.startup.PayWallActivity;
import uk.co.valroro.activity.startup.RegisterUserActivity;
import uk.co.valroro.activity.startup.StartupActivity;
import uk.co.valroro.activity.startup.TermsPolicyActivity;
import uk.co.valroro.activity.startup.WelcomeImageActivity;
import uk.co.valroro.adapter.event.EventAdapter;
import uk.co.valroro.api.service.ArticleAssetService;
import uk.co.valroro.api.service.ArticleAssetService_Factory;
import uk.co.valroro.api.service.ArticleAssetService_MembersInjector;
import uk.co.valroro.api.service.CompleteOnboardingService;
import uk.co.valroro.api.service.CreateLikeService;
import uk.co.valroro.api.service.CustomFieldsService;
import uk.co.valroro.api.service.CustomFieldsService_Factory;
import uk.co.valroro.api.service.CustomFieldsService_MembersInjector;
import uk.co.valroro.api.service.CustomUserValuesService;
import uk.co.valroro.api.service.CustomUserValuesService_Factory;
import uk.co.valroro.api.service.CustomUserValuesService_MembersInjector;
import uk.co.valroro.api.service.DeleteLikeService;
import uk.co.valroro.api.service.DeleteLikeService_Factory;
import uk.co.valroro.api.service.DeleteLikeService_MembersInjector;
import uk.co.valroro.api.service.GroupSearchService;
import uk.co.valroro.api.service.GroupSearchService_Factory;
import uk.co.valroro.api.service.GroupSearchService_MembersInjector;
import uk.co.valroro.api.service.HashtagSearchService;
import uk.co.valroro.api.service.HashtagSearchService_Factory;
import uk.co.valroro.api.service.HashtagSearchService_MembersInjector;
import uk.co.valroro.api.service.LegalDocumentsService;
import uk.co.valroro.api.service.LegalDocumentsService_Factory;
import uk.co.valroro.api.service.LegalDocumentsService_MembersInjector;
import uk.co.valroro.api.service.LoginFacebookService;
import uk.co.valroro.api.service.LoginFacebookService_Factory;
import uk.co.valroro.api.service.LoginFacebookService_MembersInjector;
import uk.co.valroro.api.service.LoginService;
import uk.co.valroro.api.service.LoginService_Factory;
import uk.co.valroro.api.service.LoginService_MembersInjector;
import uk.co.valroro.api.service.LogoutService;
import uk.co.valroro.api.service.LogoutService_Factory;
import uk.co.valroro.api.service.LogoutService_MembersInjector;
import uk.co.valroro.api.service.MagicLinksService;
import uk.co.valroro.api.service.MagicLinksService_Factory;
import uk.co.valroro.api.service.MagicLinksService_MembersInjector;
import uk.co.valroro.api.service.MagicSessionsService;
import uk.co.valroro.api.service.MagicSessionsService_Factory;
import uk.co.valroro.api.service.MagicSessionsService_MembersInjector;
import uk.co.valroro.api.service.PostLikeService;
import uk.co.valroro.api.service.PostLikeService_Factory;
import uk.co.valroro.api.service.PostLikeService_MembersInjector;
import uk.co.valroro.api.service.RegisterFacebookService;
import uk.co.valroro.api.service.RegisterFacebookService_Factory;
import uk.co.valroro.api.service.RegisterFacebookService_MembersInjector;
import uk.co.valroro.api.service.RegisterService;
import uk.co.valroro.api.service.UpdateUserAccountService;
import uk.co.valroro.api.service.UpdateUserAccountService_Factory;
import uk.co.valroro.api.service.UpdateUserAccountService_MembersInjector;
import uk.co.valroro.api.service.VoteOnPollService;
import uk.co.valroro.api.service.VoteOnPollService_Factory;
import uk.co.valroro.domain.account.EditAccountActivity;
import uk.co.valroro.fragment.ArticleFragment;
import uk.co.valroro.fragment.SearchArchiveFragment;
import uk.co.valroro.fragment.SearchHashtagFragment;
import uk.co.valroro.helpers.navmenu.Section;
import uk.co.valroro.model.Event;
import uk.co.valroro.model.Poll;
import uk.co.valroro.queue.TrackPlayAccountingTaskService;
import app.account.AccountApi;
import app.account.repository.AccountRepository;
import app.accounting.TrackPlayTask;
import app.accounting.TrackPlayTask_MembersInjector;
import app.archive.ArchiveApi;
import app.archive.repository.impl.ArchiveRepository;
import app.avatar.upload.ImageLoader;
import app.avatar.upload.ServiceConsumerInjector;
import app.chat.ChatApi;
import app.chat.ChatChannelApi;
import app.comment.holder.ArticleCommentsFragmentMembersInjector;
import app.comment.holder.CommentsFragmentMembersInjector;
import app.comments.CommentsApi;
import app.comments.mapping.CommentRepository;
import app.core.common.events.EventDispatcher;
import app.datastore.ContactsApi;
import app.deeplink.pn.PnManager;
import app.di.BaseActionBarActivity;
import app.di.PasswordResetActivityInjector;
import app.di.PostOnWallActivityInjector;
import app.di.account.AccountFragmentMembersInjector;
import app.di.account.AvatarChanger;
import app.di.account.AvatarUploadMembersInjector;
import app.di.archive.ArchiveFolderFragmentMembersInjector;
import app.di.members.ImmersiveWallPagerAdapter;
import app.di.members.ListFragmentMembersInjector;
import app.di.members.VerticalPostContentAdapter;
import app.di.members.VideoPageMembersInjector;
import app.di.members.ViewHolderMembersInjector;
import app.di.startup.OnboardingWebActivityInjector;
import app.di2.AnalyticsTrackerFactory;
import app.di2.ApiServiceFactory;
import app.di2.AppComponent;
import app.di2.ApplicationBoundProvider;
import app.di2.ApplicationFactory;
import app.di2.ApplicationMembersInjector;
import app.di2.ApplicationServiceFactory;
import app.di2.ArchiveBindingProvider;
import app.di2.ArchiveCacheProvider;
import app.di2.ArchiveHolder;
import app.di2.ArchiveHolderFactory;
import app.di2.ArchiveItemDownloaderProvider;
import app.di2.ArchiveRetrofitProvider;
import app.di2.AuthTokenFactory;
import app.di2.AuthTokenInterceptorFactory;
import app.di2.AuthenticationTokenInjector;
import app.di2.CacheHolderFactory;
import app.di2.CacheProvider;
import app.di2.CacheStoreFactory;
import app.di2.CallAdapterFactory;
import app.di2.ClientProvider;
import app.di2.CommentRepositoryFactory;
import app.di2.ComponentStoreProvider;
import app.di2.ConfigProviderFactory;
import app.di2.ConfigRepositoryFactory;
import app.di2.ConfigurationServiceUncachedProvider;
import app.di2.ContextFactory;
import app.di2.ConversationRepositoryFactory;
import app.di2.DataServiceFactory;
import app.di2.DataSourceFactory;
import app.di2.DeviceFactory;
import app.di2.DiscipleApiFactory;
import app.di2.DispatcherFactory;
import app.di2.EndpointFactory;
import app.di2.ErrorCallback;
import app.di2.FallbackRetrofitProvider;
import app.di2.FmConversationUpdater;
import app.di2.FmConversationUpdaterFactory;
import app.di2.ForumApiFactory;
import app.di2.GcmRegistrar;
import app.di2.GoogleRegisterServiceFactory;
import app.di2.GoogleSignInServiceFactory;
import app.di2.GroupApiFactory;
import app.di2.GroupRepositoryFactory;
import app.di2.HelperFactory;
import app.di2.JsonConfigurationFactory;
import app.di2.JsonConverterFactory;
import app.di2.MediaPlayerState;
import app.di2.MessageApiFactory;
import app.di2.ModelFactory;
import app.di2.CacheFactory;
import app.di2.ApiClientFactory;
import app.di2.ApiFactory;
import app.di2.NotificationApiFactory;
import app.di2.OkHttpClientFactory;
import app.di2.PaymentManagerFactory;
import app.di2.PollApiFactory;
import app.di2.PreferenceStoreFactory;
import app.di2.ProfileApiFactory;
import app.di2.PurchaseEventTracker;
import app.di2.PurchaseEventTrackerInjector;
import app.di2.PurserApiFactory;
import app.di2.RefreshSessionApiFactory;
import app.di2.RepositoryFactory;
import app.di2.RepositoryFactory2;
import app.di2.RestAdapterFactory;
import app.di2.RetrofitBackendFactory;
import app.di2.RetrofitProvider;
import app.di2.RetrofitServiceFactory;
import app.di2.SessionFactory;
import app.di2.SessionHolderFactory;
import app.di2.SettingsServiceFactory;
import app.di2.StickersApiFactory;
import app.di2.StorageFactory;
import app.di2.StoreProvider;
import app.di2.UploadServiceFactory;
import app.di2.ViewModelFactory;
import app.events.list.EventListFragment;
import app.events.list.EventViewFragmentMembersInjector;
import app.events.list.EventsPagerFragmentMembersInjector;
import app.events.list.EventsServiceMembersInjector;
import app.events.repository.EventsPresenter;
import app.events2.EventsApi;
import app.feed.postholder.PostCache;
import app.feed.postholder.PostClickListener;
import uk.co.valroro.disciple.core.repository.friendrequests.FriendRequestsRepository;
import app.friendrequests2.FriendRequestsApi;
import app.friends.list.FriendAccountFragmentMembersInjector;
import app.friends.list2.FriendsPagerFragmentMembersInjector;
import app.friends.source.FriendsDataSource;
import app.friends2.FriendsApi;
import app.groupmembers.GroupMembersApi;
import app.livestream.listener.Converter2;
import app.livestream.listener.ResultType;
import app.main.core.analytics.Analytics;
import app.members.repository.MembersRepository;
import app.messaging.ArtistStreamMessenger;
import app.messaging.FileUploader;
import app.music.MusicApi;
import app.navigation.DeepLinkHandler;
import app.navigation.ImageHelper;
import app.navigation.MainNavigator;
import app.navigation.NavHelper;
import app.navigation.PermissionRequester;
import app.navigation.ShareHelper;
import app.navigation.StringResolver;
import app.navigation.UserHelper;
import app.posts.PostsApi;
import app.posts.interactions.PostsService;
import app.repository.ChatRepository;
import app.repository.LiveStreamSource;
import app.repository.MusicRepository;
import app.service.chat.PubNubClientFactory;
import app.subscription.SubscriptionStatusManager;
import app.subscription.ui.ConversationAdapter_MembersInjector;
import app.subscription.ui.MessageAdapter_MembersInjector;
import app.subscription.ui.MusicTrackAdapter_MembersInjector;
import app.subscription.ui.ParticipantAdapter_MembersInjector;
import app.trackers.LiveStreamTracker;
import app.trackers.AnalyticsTracker;
import app.trackers.TaplyticsTracker;
import app.trackers.UserSessionTracker;
import app.ui.common.ActivityResultHelper;
import app.ui.fragment.AddCommentFragment;
import app.ui.fragment.BaseFragment;
import app.ui.fragment.BaseFragment2;
import app.ui.fragment.BaseFragmentInjector;
import app.ui.fragment.ConversationDetailFragmentInjector;
import app.ui.fragment.FmChatFragmentInjector;
import app.ui.fragment.FmFriendRequestsFragmentInjector;
import app.ui.fragment.FmFriendsFragmentInjector;
import app.ui.fragment.FmMessagesFragmentInjector;
import app.ui.fragment.NotificationBlocksFragmentInjector;
import app.ui.fragment.NotificationSettingsFragment;
import app.ui.fragment.NotificationSettingsFragmentInjector;
import app.ui.fragment.PostDialogFragment;
import app.ui.fragment.PostFragmentInjector;
import app.ui.fragment.RecyclerListFragment;
import app.ui.fragment.WallFragmentInjector;
import app.ui.fragment.WallPagerImmersiveFragmentInjector;
import app.ui.fragment.WebViewFragmentInjector;
import app.ui.WallPostFormatter;
import net.dorveza.ConnectivityUtils;
import u.a.b.l.d.c.video.VideoAdApi;
import uk.co.valroro.activity.ArtistMainActivity;
import uk.co.valroro.activity.FmAddFriendFragment;
import uk.co.valroro.activity.LikesFragment;
import uk.co.valroro.activity.PasswordresetActivity;
import uk.co.valroro.activity.PostOnWallActivity;
import uk.co.valroro.activity.startup.OnboardingWebActvity;
import uk.co.valroro.adapter.ConversationAdapter;
import uk.co.valroro.adapter.MessageAdapter;
import uk.co.valroro.adapter.MusicTrackAdapter;
import uk.co.valroro.adapter.ParticipantAdapter;
import uk.co.valroro.api.DiscipleAnalyticsApi;
import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.DisciplePollApi;
import uk.co.valroro.api.DiscipleRefreshSessionApi;
import uk.co.valroro.api.PurserApi;
import uk.co.valroro.api.StickersApi;
import uk.co.valroro.api.service.AcceptFriendRequestService;
import uk.co.valroro.api.service.AcceptFriendRequestService_Factory;
import uk.co.valroro.api.service.AcceptFriendRequestService_MembersInjector;
import uk.co.valroro.api.service.ArchiveSearchService;
import uk.co.valroro.api.service.ArchiveSearchService_MembersInjector;
import uk.co.valroro.api.service.AvatarUploadService;
import uk.co.valroro.api.service.AvatarUploadService_MembersInjector;
import uk.co.valroro.api.service.CancelFriendRequestService;
import uk.co.valroro.api.service.ChangeDisplayEmailService;
import uk.co.valroro.api.service.ConfigurationServiceUncached;
import uk.co.valroro.api.service.ConversationService;
import uk.co.valroro.api.service.ConversationsService;
import uk.co.valroro.api.service.CreateCommentService;
import uk.co.valroro.api.service.CreateConversationService;
import uk.co.valroro.api.service.CreateLiveStreamService;
import uk.co.valroro.api.service.CreateMessageService;
import uk.co.valroro.api.service.CreatePostService;
import uk.co.valroro.api.service.CreatePostService_MembersInjector;
import uk.co.valroro.api.service.DiscipleAnalyticsService;
import uk.co.valroro.api.service.DiscipleAnalyticsService_MembersInjector;
import uk.co.valroro.api.service.EventsService;
import uk.co.valroro.api.service.EventsService_Factory;
import uk.co.valroro.api.service.EventsService_MembersInjector;
import uk.co.valroro.api.service.FriendRequestsService;
import uk.co.valroro.api.service.FriendRequestsService_Factory;
import uk.co.valroro.api.service.FriendRequestsService_MembersInjector;
import uk.co.valroro.api.service.FriendsService;
import uk.co.valroro.api.service.FriendsService_Factory;
import uk.co.valroro.api.service.FriendsService_MembersInjector;
import uk.co.valroro.api.service.GetGroupRequestsService;
import uk.co.valroro.api.service.GetGroupRequestsService_Factory;
import uk.co.valroro.api.service.GetGroupRequestsService_MembersInjector;
import uk.co.valroro.api.service.GetMailingListService;
import uk.co.valroro.api.service.GetMailingListService_MembersInjector;
import uk.co.valroro.api.service.GoogleRegisterService;
import uk.co.valroro.api.service.GoogleRegisterService_MembersInjector;
import uk.co.valroro.api.service.GoogleSignInService;
import uk.co.valroro.api.service.GoogleSignInService_MembersInjector;
import uk.co.valroro.api.service.GroupMembersLikedService;
import uk.co.valroro.api.service.GroupMembersLikedService_Factory;
import uk.co.valroro.api.service.GroupMembersLikedService_MembersInjector;
import uk.co.valroro.api.service.GroupService;
import uk.co.valroro.api.service.GroupService_Factory;
import uk.co.valroro.api.service.GroupService_MembersInjector;
import uk.co.valroro.api.service.HashtagFollowService;
import uk.co.valroro.api.service.HashtagFollowService_Factory;
import uk.co.valroro.api.service.HashtagFollowService_MembersInjector;
import uk.co.valroro.api.service.HashtagFollowingService;
import uk.co.valroro.api.service.HashtagFollowingService_Factory;
import uk.co.valroro.api.service.HashtagFollowingService_MembersInjector;
import uk.co.valroro.api.service.HashtagUnfollowService;
import uk.co.valroro.api.service.HashtagUnfollowService_Factory;
import uk.co.valroro.api.service.HashtagUnfollowService_MembersInjector;
import uk.co.valroro.api.service.IgnoreFriendRequestService;
import uk.co.valroro.api.service.IgnoreFriendRequestService_Factory;
import uk.co.valroro.api.service.IgnoreFriendRequestService_MembersInjector;
import uk.co.valroro.api.service.IgnoreUserService;
import uk.co.valroro.api.service.IgnoreUserService_Factory;
import uk.co.valroro.api.service.IgnoreUserService_MembersInjector;
import uk.co.valroro.api.service.ImmersivePostsService;
import uk.co.valroro.api.service.ImmersivePostsService_Factory;
import uk.co.valroro.api.service.ImmersivePostsService_MembersInjector;
import uk.co.valroro.api.service.LeaveConversationService;
import uk.co.valroro.api.service.LeaveConversationService_Factory;
import uk.co.valroro.api.service.LeaveConversationService_MembersInjector;
import uk.co.valroro.api.service.MessagesService;
import uk.co.valroro.api.service.MessagesService_Factory;
import uk.co.valroro.api.service.MessagesService_MembersInjector;
import uk.co.valroro.api.service.MusicAlbumService;
import uk.co.valroro.api.service.MusicAlbumService_Factory;
import uk.co.valroro.api.service.MusicAlbumService_MembersInjector;
import uk.co.valroro.api.service.NotificationActivitiesMarkSeenService;
import uk.co.valroro.api.service.NotificationActivitiesService_Factory;
import uk.co.valroro.api.service.NotificationActivitiesService_MembersInjector;
import uk.co.valroro.domain.notificationcentre.NotificationCentreFragment;
import uk.co.valroro.api.service.NotificationActivitiesMarkSeenService_Factory;
import uk.co.valroro.api.service.NotificationActivitiesMarkSeenService_MembersInjector;
import uk.co.valroro.api.service.NotificationActivitiesTotalCountService;
import uk.co.valroro.api.service.NotificationActivitiesTotalCountService_Factory;
import uk.co.valroro.api.service.NotificationActivitiesTotalCountService_MembersInjector;
import uk.co.valroro.api.service.OwnedProductsService;
import uk.co.valroro.api.service.OwnedProductsService_Factory;
import uk.co.valroro.api.service.OwnedProductsService_MembersInjector;
import uk.co.valroro.api.service.PasswordResetService;
import uk.co.valroro.api.service.PasswordResetService_Factory;
import uk.co.valroro.api.service.PasswordResetService_MembersInjector;
import uk.co.valroro.api.service.PostDatabase;
import uk.co.valroro.api.service.PostDatabase_Factory;
import uk.co.valroro.api.service.PostDatabase_MembersInjector;
import uk.co.valroro.api.service.RegisterAnonymousUserService;
import uk.co.valroro.api.service.RegisterAnonymousUserService_MembersInjector;
import uk.co.valroro.api.service.RetrieveNotificationsBlocksService;
import uk.co.valroro.api.service.RetrieveUploadParametersService;
import uk.co.valroro.api.service.SearchPeopleService;
import uk.co.valroro.api.service.SendFriendRequestService;
import uk.co.valroro.api.service.StartupService;
import uk.co.valroro.api.service.StartupService_Factory;
import uk.co.valroro.api.service.StartupService_MembersInjector;
import uk.co.valroro.api.service.StickersService;
import uk.co.valroro.api.service.StickersService_MembersInjector;
import uk.co.valroro.api.service.UpdateNotificationBlocksService;
import uk.co.valroro.api.service.UpdateNotificationBlocksService_Factory;
import uk.co.valroro.api.service.UpdateNotificationBlocksService_MembersInjector;
import uk.co.valroro.api.service.UserAccountService;
import uk.co.valroro.api.service.UserAccountService_Factory;
import uk.co.valroro.api.service.UserAccountService_MembersInjector;
import uk.co.valroro.api.service.VideoUrlService;
import uk.co.valroro.api.service.VideoUrlService_Factory;
import uk.co.valroro.api.service.VideoUrlService_MembersInjector;
import uk.co.valroro.application.ApiModule;
import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.deeplink.pn.GcmReceiverNew;
import uk.co.valroro.dialog.FMBlockUserDialogFragment;
import uk.co.valroro.dialog2.ChangeEmailDialogFragment;
import uk.co.valroro.disciple.core.kernel.logger.DiscipleLogger;
import uk.co.valroro.disciple.core.repository.livestream.BroadcastReceiverFactory;
import uk.co.valroro.domain.account.AccountFragment;
import uk.co.valroro.domain.archive.ArchiveFolderFragment;
import uk.co.valroro.domain.archive.ArchiveItemDownloader;
import uk.co.valroro.domain.comments.ArticleCommentsFragment;
import uk.co.valroro.domain.comments.CommentsFragment;
import uk.co.valroro.domain.events.EventViewFragment;
import uk.co.valroro.domain.events.EventsPagerFragment;
import uk.co.valroro.domain.friend.FriendAccountFragment;
import uk.co.valroro.domain.friendsandfollowers.FriendsPagerFragment;
import uk.co.valroro.domain.groupInfo.GroupInfoFragment;
import uk.co.valroro.domain.kernel.player.ExoPlayerVODFragment2;
import uk.co.valroro.domain.livechat.ArtistBroadcastActivity;
import uk.co.valroro.domain.livechat.LiveStreamChatFragment;
import uk.co.valroro.domain.livechat.ViewLiveStreamFragment;
import uk.co.valroro.domain.members.MembersFragment;
import uk.co.valroro.domain.music.download.DownloadProgressMonitor2;
import uk.co.valroro.domain.music.trackview.MusicTrackFragment;
import uk.co.valroro.domain.wall.WallFragment;
import uk.co.valroro.fragment.ConversationDetailFragment;
import uk.co.valroro.fragment.FmChatFragment;
import uk.co.valroro.fragment.FmFriendRequestsFragment;
import uk.co.valroro.fragment.FmFriendsFragment;
import uk.co.valroro.fragment.FmMessagesFragment;
import uk.co.valroro.fragment.FmNewMessageFragment;
import uk.co.valroro.fragment.WallPagerImmersiveFragment;
import uk.co.valroro.fragment.WebViewFragment;
import uk.co.valroro.helpers.SensorOrientationChecker;
import uk.co.valroro.helpers.navmenu.JsonConfiguration;
import uk.co.valroro.helpers.navmenu.JsonConfigurationParser;
import uk.co.valroro.helpers.navmenu.JsonConfigurationParser_Factory;
import uk.co.valroro.helpers.navmenu.JsonConfigurationParser_MembersInjector;
import uk.co.valroro.livebroadcast.BandwidthSubject;
import uk.co.valroro.livebroadcast.NanoWrapper;
import uk.co.valroro.model.AuthenticationToken;
import uk.co.valroro.network.Network;
import video.repository.VideoRepository;

/**
 * The application's one component. It builds every binding from the create methods of
 * AppComponent and the provide methods of ApiModule through the factories in app.di2, and each
 * inject method fills an object's injected fields, through the object's members injector where
 * it has one. The overload is chosen by the declared type at the call site, so a class whose
 * fields must be filled needs its own entry.
 */
public final class ApplicationComponent {
  /**
   * Source of the bindings that come from outside this class: the Application, Context and token,
   * plus the appComponent-based factories for trackers, helpers and storage.
   */
  public final AppComponent appComponent;
  /**
   * Passed to most create methods and read again by inject(AnalyticsService) on every call, so it
   * must stay set for the component's life.
   */
  public final ApiModule apiModule;

  // Application
  public Provider<Application> applicationProvider;
  /**
   * Left unwrapped, so every get() goes back to ContextFactory. It feeds local storage, remote
   * settings, chat channels, the purchase tracker injector and every Network that networkProvider
   * builds.
   */
  public Provider<Context> contextProvider;
  /**
   * Not memoized here: each get() asks the factory again. The provider itself goes to both
   * Retrofit 2 setups, the token interceptor, and the startup and web view injectors.
   */
  public Provider<AuthenticationToken> authenticationTokenProvider;

  // JSON
  public Provider<Gson> gsonProvider;
  /**
   * One converter, built from the shared Gson, serves both the session refresh API and the
   * Retrofit 1 RestAdapter.
   */
  public Provider<Converter> converterProvider;

  // HTTP and the legacy Retrofit 1 API
  public Provider<Endpoint> endpointProvider;
  public Provider<Cache> cacheProvider;
  public Provider<ContactsApi> contactsApiProvider;
  /**
   * HTTP client of the Retrofit 1 side, also handed to the video url service.
   */
  public Provider<OkHttpClient> okHttpClientProvider;
  /**
   * Shares endpoint, client and converter with the main RestAdapter, and is itself an input of
   * clientProvider, so it is created first.
   */
  public Provider<DiscipleRefreshSessionApi> refreshSessionApiProvider;
  public Provider<Client> clientProvider;
  /**
   * Not wrapped in DoubleCheck: each get() goes through AuthTokenInterceptorFactory again, with
   * the token supplied through AuthenticationTokenInjector.
   */
  public Provider<ApiModule.AuthTokenInterceptor> authTokenInterceptorProvider;
  /**
   * Root of the Retrofit 1 side: the DiscipleApi, analytics, poll, purser and stickers APIs are
   * all created from this one memoized adapter.
   */
  public Provider<RestAdapter> restAdapterProvider;
  /**
   * The dependency most legacy services and several injectors share. Since it is memoized, all of
   * them call through one DiscipleApi instance.
   */
  public Provider<DiscipleApi> discipleApiProvider;
  public Provider<DiscipleAnalyticsApi> analyticsApiProvider;
  public Provider<DisciplePollApi> pollApiProvider;
  public Provider<PurserApi> purserApiProvider;
  public Provider<StickersApi> stickersApiProvider;

  // Retrofit 2 APIs
  public Provider<Retrofit> retrofitProvider;
  public Provider<u.a.b.l.d.c.settings.SettingsApi> settingsApiProvider;
  /**
   * Second Retrofit 2 instance, built from the same Application, Gson and token provider as
   * retrofitProvider.
   */
  public Provider<Retrofit> fallbackRetrofitProvider;
  public Provider<AccountApi> accountApiProvider;
  public Provider<ArchiveApi> archiveApiProvider;
  public Provider<ChatApi> chatApiProvider;
  public Provider<CommentsApi> commentsApiProvider;
  public Provider<EventsApi> eventsApiProvider;
  /**
   * Handed, as a provider rather than an instance, to the factory of friendsDataSourceProvider.
   */
  public Provider<FriendsApi> friendsApiProvider;
  public Provider<FriendRequestsApi> friendRequestsApiProvider;
  public Provider<GroupMembersApi> groupMembersApiProvider;
  public Provider<MusicApi> musicApiProvider;
  public Provider<PostsApi> postsApiProvider;
  public Provider<VideoAdApi> videoAdApiProvider;

  // Local state and shared subjects
  public Provider<UserHelper> userHelperProvider;
  public Provider<ConfigurationServiceUncached> configurationServiceProvider;
  public Provider<JsonConfigurationParser> jsonConfigurationParserProvider;
  /**
   * Memoized, although the parser provider it is built from is not.
   */
  public Provider<JsonConfiguration> jsonConfigurationProvider;
  public Provider<SubscriptionStatusManager> subscriptionStatusManagerProvider;
  /**
   * One EventDispatcher for the component. Base activities hold it as fmNotificationCountSubject
   * and GcmReceiverNew receives the same object, so counts pushed from a notification reach open
   * screens through it.
   */
  public Provider<EventDispatcher> eventDispatcherProvider;
  /**
   * Shared object that activities and GcmReceiverNew hold as fmNotificationMsgSubject, also given
   * to the chat and friend-request fragments.
   */
  public Provider<FileUploader> fileUploaderProvider;
  /**
   * Shared by the conversation adapter, the chat and messages fragments and GcmReceiverNew.
   */
  public Provider<FmConversationUpdater> fmConversationUpdaterProvider;
  /**
   * Shared callback that base activities receive as appConnectivityError and that BaseFragment2
   * injection also gets.
   */
  public Provider<ErrorCallback> errorCallbackProvider;
  public Provider<MediaPlayerState> mediaPlayerStateProvider;
  /**
   * Memoized holder handed to the music track adapter.
   */
  public Provider<ArchiveHolder> archiveHolderProvider;
  /**
   * Shared cache that base activities receive as postDatabase2 and that BaseFragment2 injection
   * also gets.
   */
  public Provider<PostCache> postCacheProvider;
  /**
   * Built with the DiscipleApi; base activities hold it as gcmManager, and the app data clearer
   * receives it too.
   */
  public Provider<GcmRegistrar> gcmRegistrarProvider;
  public Provider<app.shared.core.features.data.local.storage.ArchiveLocalDao> archiveLocalDaoProvider;

  // Repositories
  public Provider<AccountRepository> accountRepositoryProvider;
  public Provider<ArchiveRepository> archiveRepositoryProvider;
  public Provider<ArchiveItemDownloader> archiveItemDownloaderProvider;
  public Provider<CommentRepository> commentRepositoryProvider;
  public Provider<EventsPresenter> eventsPresenterProvider;
  /**
   * Holds the shared FriendRequestsRepository, built from friendRequestsApiProvider. The friend
   * account, friends pager and members fragments all get this same instance.
   */
  public Provider<FriendRequestsRepository> friendRequestApiProvider;
  /**
   * One FriendsDataSource per component. The friends pager injector receives this provider, so
   * whatever state the source keeps outlives any one pager fragment.
   */
  public Provider<FriendsDataSource> friendsDataSourceProvider;
  public Provider<MembersRepository> membersRepositoryProvider;
  public Provider<MusicRepository> musicRepositoryProvider;
  /**
   * Memoized PostsService built from postsApiProvider. The account, friend account, comments, wall
   * and video fragments and PostClickListener all get the same one.
   */
  public Provider<PostsService> postsServiceProvider;
  public Provider<VideoRepository> videoRepositoryProvider;

  // Live stream and chat
  public Provider<DiscipleLogger> discipleLoggerProvider;
  public Provider<PubNubClientFactory> pubNubClientFactoryProvider;
  public Provider<ChatChannelApi> chatChannelApiProvider;
  /**
   * Shared by ArtistMainActivity, ArtistBroadcastActivity and ViewLiveStreamFragment.
   */
  public Provider<ChatRepository<Object>> chatRepositoryProvider;
  /**
   * Not memoized; liveStreamSourceProvider holds this provider and draws from it as it needs.
   */
  public Provider<Converter2<ResultType>> receiverFactoryProvider;
  /**
   * One live stream source shared by base activities, as liveStreamRepository, by
   * ViewLiveStreamFragment and by the stream messenger factory.
   */
  public Provider<LiveStreamSource> liveStreamSourceProvider;
  /**
   * Not memoized, so each ArtistBroadcastActivity injection asks ViewModelFactory again.
   */
  public Provider<ArtistStreamMessenger> artistStreamMessengerProvider;

  // Helpers
  public Provider<TaplyticsTracker> taplyticsTrackerProvider;
  /**
   * Assembled by hand in initialize from the cache holder and the subscription status manager.
   */
  public Provider<UserSessionTracker> userSessionTrackerProvider;
  public Provider<Analytics> analyticsProvider;
  public Provider<AnalyticsTracker> analyticsTrackerProvider;
  /**
   * Assigned in initializeServices, after the DiscipleApi, permission and storage providers its
   * injector takes exist.
   */
  public Provider<ImageLoader> imageLoaderProvider;
  public Provider<PnManager> pnManagerProvider;
  public Provider<ImageHelper> imageHelperProvider;
  public Provider<PermissionRequester> permissionRequesterProvider;
  public Provider<ShareHelper> shareHelperProvider;
  public Provider<StringResolver> stringResolverProvider;
  /**
   * A plain constructor reference: every get() builds a new NavHelper, so each injected object
   * holds its own.
   */
  public Provider<NavHelper> navHelperProvider;
  public Provider<ConnectivityUtils> connectivityUtilsProvider;
  /**
   * Each get() builds a new Network on the current Context.
   */
  public Provider<Network> networkProvider;
  public Provider<ActivityResultHelper> activityResultHelperProvider;
  public Provider<WallPostFormatter> wallPostFormatterProvider;

  // Legacy services
  public Provider<PostDatabase> postDatabaseProvider;
  public Provider<StartupService> startupServiceProvider;
  public Provider<EventsService> eventsServiceProvider;
  public Provider<VideoUrlService> videoUrlServiceProvider;
  public Provider<PasswordResetService> passwordResetServiceProvider;
  /**
   * Each get() constructs a new CreatePostService and fills it through its members injector.
   */
  public Provider<CreatePostService> createPostServiceProvider;
  public Provider<CreateCommentService> createCommentServiceProvider;
  public Provider<RetrieveUploadParametersService> retrieveUploadParametersServiceProvider;
  public Provider<OwnedProductsService> ownedProductsServiceProvider;
  public Provider<NotificationActivitiesTotalCountService> notificationActivitiesTotalCountServiceProvider;
  public Provider<NotificationActivitiesMarkSeenService> notificationActivitiesMarkSeenServiceProvider;
  public Provider<HashtagFollowingService> hashtagFollowingServiceProvider;
  public Provider<HashtagFollowService> hashtagFollowServiceProvider;
  public Provider<HashtagUnfollowService> hashtagUnfollowServiceProvider;
  public Provider<CreateConversationService> createConversationServiceProvider;
  /**
   * New instance on every get(), sharing the memoized DiscipleApi.
   */
  public Provider<SendFriendRequestService> sendFriendRequestServiceProvider;
  public Provider<CancelFriendRequestService> cancelFriendRequestServiceProvider;
  public Provider<LeaveConversationService> leaveConversationServiceProvider;
  public Provider<ConversationService> conversationServiceProvider;
  public Provider<ConversationsService> conversationsServiceProvider;
  public Provider<MessagesService> messagesServiceProvider;
  public Provider<CreateMessageService> createMessageServiceProvider;
  public Provider<FriendRequestsService> friendRequestsServiceProvider;
  /**
   * Built with friendsServiceProvider, so accepting a request works with the same FriendsService
   * the friends fragments hold.
   */
  public Provider<AcceptFriendRequestService> acceptFriendRequestServiceProvider;
  public Provider<IgnoreFriendRequestService> ignoreFriendRequestServiceProvider;
  /**
   * Memoized; the accept service, the app data clearer and the friends, messages and new message
   * fragments share it.
   */
  public Provider<FriendsService> friendsServiceProvider;
  public Provider<RetrieveNotificationsBlocksService> retrieveNotificationsBlocksServiceProvider;
  public Provider<UpdateNotificationBlocksService> updateNotificationBlocksServiceProvider;
  public Provider<ImmersivePostsService> immersivePostsServiceProvider;
  public Provider<GroupMembersLikedService> groupMembersLikedServiceProvider;
  public Provider<SearchPeopleService> searchPeopleServiceProvider;
  /**
   * Not memoized, and used inside other services: Google sign-in, register, login, Facebook login
   * and magic sessions each get their own from it.
   */
  public Provider<UserAccountService> userAccountServiceProvider;
  public Provider<ChangeDisplayEmailService> changeDisplayEmailServiceProvider;
  public Provider<MusicAlbumService> musicAlbumServiceProvider;
  public Provider<GroupService> groupServiceProvider;
  public Provider<GetGroupRequestsService> getGroupRequestsServiceProvider;
  public Provider<CreateLiveStreamService> createLiveStreamServiceProvider;
  /**
   * Comes from apiModule through app.di2, not through avatarUploadServiceMembersInjector; that
   * injector serves inject(AvatarUploadService).
   */
  public Provider<AvatarUploadService> avatarUploadServiceProvider;
  public Provider<ArchiveSearchService> archiveSearchServiceProvider;
  public Provider<GetMailingListService> getMailingListServiceProvider;
  public Provider<RegisterAnonymousUserService> registerAnonymousUserServiceProvider;
  public Provider<RegisterService> registerServiceProvider;
  public Provider<LoginService> loginServiceProvider;
  public Provider<LoginFacebookService> loginFacebookServiceProvider;
  public Provider<RegisterFacebookService> registerFacebookServiceProvider;
  public Provider<GoogleSignInService> googleSignInServiceProvider;
  public Provider<GoogleRegisterService> googleRegisterServiceProvider;
  public Provider<LegalDocumentsService> legalDocumentsServiceProvider;
  public Provider<MagicLinksService> magicLinksServiceProvider;
  public Provider<MagicSessionsService> magicSessionsServiceProvider;
  public Provider<UpdateUserAccountService> updateUserAccountServiceProvider;
  public Provider<CustomFieldsService> customFieldsServiceProvider;
  public Provider<CompleteOnboardingService> completeOnboardingServiceProvider;
  public Provider<LogoutService> logoutServiceProvider;
  public Provider<ArticleAssetService> articleAssetServiceProvider;
  public Provider<CreateLikeService> createLikeServiceProvider;
  public Provider<DeleteLikeService> deleteLikeServiceProvider;
  public Provider<PostLikeService> postLikeServiceProvider;
  public Provider<GroupSearchService> groupSearchServiceProvider;
  public Provider<HashtagSearchService> hashtagSearchServiceProvider;
  public Provider<VoteOnPollService> voteOnPollServiceProvider;
  public Provider<IgnoreUserService> ignoreUserServiceProvider;

  // Startup and account helpers
  public Provider<AccountHelper> accountHelperProvider;
  public Provider<DialogBuilder> dialogBuilderProvider;
  /**
   * Built with logout, friends, push registration, subscription, account and user helpers plus
   * local storage; the pay wall injector receives it.
   */
  public Provider<AppDataClearer> appDataClearerProvider;
  /**
   * Memoized queue built with the shared Gson, handed to the track play accounting service.
   */
  public Provider<TrackPlayQueue> trackPlayQueueProvider;

  // Members injectors
  public MembersInjector<DiscipleApplication> discipleApplicationMembersInjector;
  public MembersInjector<BaseActionBarActivity> baseActionBarActivityMembersInjector;
  /**
   * Covers BaseFragment's own fields over a no-op Fragment injector.
   */
  public MembersInjector<BaseFragment> baseFragmentMembersInjector;
  public MembersInjector<BaseFragment2> baseFragment2MembersInjector;
  /**
   * Adapter over the BaseFragment2 injector, used as the supertype injector of every list fragment
   * below.
   */
  public MembersInjector<RecyclerListFragment> recyclerListFragmentMembersInjector;
  /**
   * Serves both the shared ImageLoader and inject(ImageLoader) for loaders built elsewhere.
   */
  public MembersInjector<ImageLoader> imageLoaderMembersInjector;
  public MembersInjector<TrackPlayTask> trackPlayTaskMembersInjector;
  public MembersInjector<AvatarChanger> avatarChangerMembersInjector;
  public MembersInjector<ImmersiveWallPagerAdapter> immersiveWallPagerAdapterMembersInjector;
  public MembersInjector<VerticalPostContentAdapter.NoSubscriptionHolder> noSubscriptionHolderMembersInjector;
  public MembersInjector<VerticalPostContentAdapter.WebHolder> webHolderMembersInjector;
  public MembersInjector<PurchaseEventTracker> purchaseEventTrackerMembersInjector;
  public MembersInjector<EventListFragment> eventListFragmentMembersInjector;
  public MembersInjector<AddCommentFragment> addCommentFragmentMembersInjector;
  public MembersInjector<NotificationSettingsFragment> notificationSettingsFragmentMembersInjector;
  public MembersInjector<PostDialogFragment> postDialogFragmentMembersInjector;
  public MembersInjector<PasswordresetActivity> passwordresetActivityMembersInjector;
  public MembersInjector<PostOnWallActivity> postOnWallActivityMembersInjector;
  public MembersInjector<OnboardingWebActvity> onboardingWebActvityMembersInjector;
  public MembersInjector<ConversationAdapter> conversationAdapterMembersInjector;
  public MembersInjector<MessageAdapter> messageAdapterMembersInjector;
  public MembersInjector<MusicTrackAdapter> musicTrackAdapterMembersInjector;
  public MembersInjector<ParticipantAdapter> participantAdapterMembersInjector;
  /**
   * Assigned in initializeServices and shared by eventsServiceProvider and inject(EventsService),
   * so both fill an EventsService the same way.
   */
  public MembersInjector<EventsService> eventsServiceMembersInjector;
  public MembersInjector<NotificationActivitiesTotalCountService> notificationActivitiesTotalCountServiceMembersInjector;
  public MembersInjector<OwnedProductsService> ownedProductsServiceMembersInjector;
  /**
   * Set in initializeServices with the other service injectors, and read by the matching inject
   * overload.
   */
  public MembersInjector<RegisterAnonymousUserService> registerAnonymousUserServiceMembersInjector;
  public MembersInjector<DiscipleAnalyticsService> discipleAnalyticsServiceMembersInjector;
  public MembersInjector<ArchiveSearchService> archiveSearchServiceMembersInjector;
  public MembersInjector<AvatarUploadService> avatarUploadServiceMembersInjector;
  public MembersInjector<GoogleRegisterService> googleRegisterServiceMembersInjector;
  public MembersInjector<GoogleSignInService> googleSignInServiceMembersInjector;
  public MembersInjector<GetMailingListService> getMailingListServiceMembersInjector;
  public MembersInjector<StickersService> stickersServiceMembersInjector;
  public MembersInjector<AccountFragment> accountFragmentMembersInjector;
  public MembersInjector<ArchiveFolderFragment> archiveFolderFragmentMembersInjector;
  public MembersInjector<ArticleCommentsFragment> articleCommentsFragmentMembersInjector;
  public MembersInjector<CommentsFragment> commentsFragmentMembersInjector;
  public MembersInjector<EventViewFragment> eventViewFragmentMembersInjector;
  public MembersInjector<EventsPagerFragment> eventsPagerFragmentMembersInjector;
  public MembersInjector<FriendAccountFragment> friendAccountFragmentMembersInjector;
  public MembersInjector<FriendsPagerFragment> friendsPagerFragmentMembersInjector;
  public MembersInjector<ConversationDetailFragment> conversationDetailFragmentMembersInjector;
  public MembersInjector<FmChatFragment> fmChatFragmentMembersInjector;
  public MembersInjector<FmFriendRequestsFragment> fmFriendRequestsFragmentMembersInjector;
  public MembersInjector<FmFriendsFragment> fmFriendsFragmentMembersInjector;
  public MembersInjector<FmMessagesFragment> fmMessagesFragmentMembersInjector;
  public MembersInjector<WallPagerImmersiveFragment> wallPagerImmersiveFragmentMembersInjector;
  public MembersInjector<WebViewFragment> webViewFragmentMembersInjector;
  public MembersInjector<StartupActivity> startupActivityMembersInjector;
  public MembersInjector<RegisterUserActivity> registerUserActivityMembersInjector;
  public MembersInjector<TermsPolicyActivity> termsPolicyActivityMembersInjector;
  public MembersInjector<WelcomeImageActivity> welcomeImageActivityMembersInjector;
  public MembersInjector<PayWallActivity> payWallActivityMembersInjector;
  public MembersInjector<MagicLinkEmailActivity> magicLinkEmailActivityMembersInjector;
  public MembersInjector<UpdateUserActivity> updateUserActivityMembersInjector;
  public MembersInjector<EditAccountActivity> editAccountActivityMembersInjector;
  public MembersInjector<ArticleFragment> articleFragmentMembersInjector;
  public MembersInjector<SearchArchiveFragment> searchArchiveFragmentMembersInjector;
  public MembersInjector<SearchHashtagFragment> searchHashtagFragmentMembersInjector;
  public MembersInjector<EventAdapter> eventAdapterMembersInjector;
  public MembersInjector<SectionAdapter> sectionAdapterMembersInjector;
  /**
   * Fills a Poll from voteOnPollServiceProvider.
   */
  public MembersInjector<Poll> pollMembersInjector;
  public MembersInjector<AvatarUploadThread> avatarUploadThreadMembersInjector;
  public MembersInjector<TrackPlayAccountingTaskService> trackPlayAccountingTaskServiceMembersInjector;

  public ApplicationComponent(AppComponent appComponent, ApiModule apiModule) {
    this.appComponent = appComponent;
    this.apiModule = apiModule;
    // Must run first: later phases pass its provider fields as arguments, and a Java argument is
    // the field's value at that moment, so a field still null would be captured as null.
    initialize();
    // Runs before the members injectors, because those take service providers such as
    // startupServiceProvider and avatarUploadServiceProvider as arguments.
    initializeServices();
    initializeMembersInjectors();
  }

  /**
   * Shared objects are wrapped in DoubleCheck, so each is built once, on first use. Everything
   * else is built anew for every injection.
   */
  private void initialize() {
    // These three are not memoized, so each get() defers to appComponent's own factory.
    applicationProvider = ApplicationFactory.create(appComponent);
    contextProvider = ContextFactory.create(appComponent);
    authenticationTokenProvider = AuthTokenFactory.create(appComponent);

    // Consumers receive this memoized provider, not a Gson, so the converter, both Retrofit 2
    // instances, the parser and the track play queue share one Gson.
    gsonProvider = DoubleCheck.provider(ApplicationServiceFactory.create(apiModule, applicationProvider));
    converterProvider = DoubleCheck.provider(JsonConverterFactory.create(apiModule, gsonProvider));

    // One endpoint for both the session refresh API and the RestAdapter.
    endpointProvider = DoubleCheck.provider(EndpointFactory.create(apiModule, applicationProvider));
    cacheProvider = DoubleCheck.provider(CacheProvider.create(apiModule, applicationProvider));
    contactsApiProvider = DoubleCheck.provider(StorageFactory.create(apiModule, contextProvider));
    // Reads cacheProvider and contactsApiProvider as arguments, which is why they are assigned on
    // the two lines above.
    okHttpClientProvider = DoubleCheck.provider(OkHttpClientFactory.create(apiModule, applicationProvider, cacheProvider, contactsApiProvider));
    refreshSessionApiProvider = DoubleCheck.provider(RefreshSessionApiFactory.create(apiModule, endpointProvider, okHttpClientProvider, converterProvider));
    // Combines the token, the OkHttp client, the session refresh API and the Application into the
    // Retrofit 1 client.
    clientProvider = DoubleCheck.provider(ClientProvider.create(apiModule, authenticationTokenProvider, okHttpClientProvider, refreshSessionApiProvider, applicationProvider));
    authTokenInterceptorProvider = AuthTokenInterceptorFactory.create(AuthenticationTokenInjector.create(authenticationTokenProvider));
    // Depends on endpoint, interceptor, client and converter, all assigned above.
    restAdapterProvider = DoubleCheck.provider(RestAdapterFactory.create(apiModule, endpointProvider, authTokenInterceptorProvider, clientProvider, converterProvider));
    // Each Retrofit 1 API is memoized on its own over the same adapter.
    discipleApiProvider = DoubleCheck.provider(DiscipleApiFactory.create(apiModule, restAdapterProvider));
    analyticsApiProvider = DoubleCheck.provider(app.di2.AnalyticsApiFactory.create(apiModule, restAdapterProvider));
    pollApiProvider = DoubleCheck.provider(PollApiFactory.create(apiModule, restAdapterProvider));
    purserApiProvider = DoubleCheck.provider(PurserApiFactory.create(apiModule, restAdapterProvider));
    stickersApiProvider = DoubleCheck.provider(StickersApiFactory.create(apiModule, restAdapterProvider));

    // Content that may be shown from the last answer when the server is out of reach goes
    // through the fallback instance.
    retrofitProvider = DoubleCheck.provider(RetrofitProvider.create(apiModule, applicationProvider, gsonProvider, authenticationTokenProvider));
    // Unlike the APIs below, left unmemoized.
    settingsApiProvider = app.di2.RemoteConfigApiFactory.create(apiModule, contextProvider, retrofitProvider);
    fallbackRetrofitProvider = DoubleCheck.provider(FallbackRetrofitProvider.create(apiModule, applicationProvider, gsonProvider, authenticationTokenProvider));
    accountApiProvider = DoubleCheck.provider(ArchiveRetrofitProvider.create(apiModule, retrofitProvider));
    // The archive, events and music APIs are the ones built on fallbackRetrofitProvider; every
    // other API here uses retrofitProvider.
    archiveApiProvider = DoubleCheck.provider(ForumApiFactory.create(apiModule, fallbackRetrofitProvider));
    chatApiProvider = DoubleCheck.provider(MessageApiFactory.create(apiModule, retrofitProvider));
    commentsApiProvider = DoubleCheck.provider(NotificationApiFactory.create(apiModule, retrofitProvider));
    eventsApiProvider = DoubleCheck.provider(GroupApiFactory.create(apiModule, fallbackRetrofitProvider));
    // Friends API on the main Retrofit 2 instance, memoized and then fed into the friends data
    // source.
    friendsApiProvider = DoubleCheck.provider(CacheFactory.create(apiModule, retrofitProvider));
    friendRequestsApiProvider = DoubleCheck.provider(ApiClientFactory.create(apiModule, retrofitProvider));
    groupMembersApiProvider = DoubleCheck.provider(ApiFactory.create(apiModule, retrofitProvider));
    musicApiProvider = DoubleCheck.provider(RetrofitBackendFactory.create(apiModule, fallbackRetrofitProvider));
    postsApiProvider = DoubleCheck.provider(RetrofitServiceFactory.create(apiModule, retrofitProvider));
    videoAdApiProvider = DoubleCheck.provider(ProfileApiFactory.create(apiModule, retrofitProvider));

    // Built from the Application alone.
    userHelperProvider = DoubleCheck.provider(ApplicationBoundProvider.create(apiModule, applicationProvider));
    // Memoized configuration service over the DiscipleApi, read by the chat client factory, the
    // live stream source, nearly every activity and fragment base injector, and MainNavigator.
    configurationServiceProvider = DoubleCheck.provider(ConfigurationServiceUncachedProvider.create(apiModule, applicationProvider, discipleApiProvider));
    // The parser is built through its own members injector that supplies Gson, and is not
    // memoized.
    jsonConfigurationParserProvider = JsonConfigurationParser_Factory.create(JsonConfigurationParser_MembersInjector.create(gsonProvider));
    jsonConfigurationProvider = DoubleCheck.provider(JsonConfigurationFactory.create(appComponent, jsonConfigurationParserProvider));
    // Built from apiModule alone, yet one of the most widely handed-out objects, reaching
    // trackers, the app data clearer, base activities and fragments, adapters, DeepLinkHandler and
    // MainNavigator.
    subscriptionStatusManagerProvider = DoubleCheck.provider(DeviceFactory.create(apiModule));
    // A constructor reference inside DoubleCheck gives exactly one EventDispatcher per component.
    eventDispatcherProvider = DoubleCheck.provider(EventDispatcher::new);
    fileUploaderProvider = DoubleCheck.provider(PreferenceStoreFactory.create(appComponent));
    // The factory gets a no-op members injector, so nothing is injected into the updater after
    // construction.
    fmConversationUpdaterProvider = DoubleCheck.provider(FmConversationUpdaterFactory.create(MembersInjectors.<FmConversationUpdater>noOp()));
    errorCallbackProvider = DoubleCheck.provider(HelperFactory.create(appComponent));
    // One MediaPlayerState per component, set on each base activity.
    mediaPlayerStateProvider = DoubleCheck.provider(MediaPlayerState::new);
    archiveHolderProvider = DoubleCheck.provider(ArchiveHolderFactory.create());
    // One PostCache per component; it is a different object from the PostDatabase built in
    // initializeServices.
    postCacheProvider = DoubleCheck.provider(PostCache::new);
    gcmRegistrarProvider = DoubleCheck.provider(ApiServiceFactory.create(apiModule, applicationProvider, discipleApiProvider));
    // Feeds the account repository on the next line.
    archiveLocalDaoProvider = DoubleCheck.provider(app.di2.SearchHistoryFactory.create(apiModule));

    // Built from the local store and the account API; account, friend account, friends pager and
    // edit account screens share it.
    accountRepositoryProvider = DoubleCheck.provider(ArchiveCacheProvider.create(apiModule, archiveLocalDaoProvider, accountApiProvider));
    archiveRepositoryProvider = DoubleCheck.provider(ArchiveBindingProvider.create(apiModule, archiveApiProvider, applicationProvider));
    archiveItemDownloaderProvider = DoubleCheck.provider(ArchiveItemDownloaderProvider.create(apiModule, applicationProvider));
    commentRepositoryProvider = DoubleCheck.provider(CommentRepositoryFactory.create(apiModule, commentsApiProvider));
    eventsPresenterProvider = DoubleCheck.provider(GroupRepositoryFactory.create(apiModule, eventsApiProvider));
    // The friend requests API is assigned in the Retrofit 2 block above, so it exists by now.
    friendRequestApiProvider = DoubleCheck.provider(DataSourceFactory.create(apiModule, friendRequestsApiProvider));
    // Built from friendsApiProvider, assigned in the Retrofit 2 block above.
    friendsDataSourceProvider = DoubleCheck.provider(ModelFactory.create(apiModule, friendsApiProvider));
    membersRepositoryProvider = DoubleCheck.provider(RepositoryFactory2.create(apiModule, groupMembersApiProvider));
    musicRepositoryProvider = DoubleCheck.provider(DataServiceFactory.create(apiModule, musicApiProvider));
    postsServiceProvider = DoubleCheck.provider(ConversationRepositoryFactory.create(apiModule, postsApiProvider));
    videoRepositoryProvider = DoubleCheck.provider(UploadServiceFactory.create(apiModule, videoAdApiProvider));

    // Shared logger for the chat repository, the live stream source, the broadcast activity and
    // the live stream fragment.
    discipleLoggerProvider = DoubleCheck.provider(CacheStoreFactory.create(appComponent));
    // Chat client factory built from the configuration service and user helper.
    pubNubClientFactoryProvider = DoubleCheck.provider(SettingsServiceFactory.create(apiModule, configurationServiceProvider, userHelperProvider));
    // Chat channel API over the chat client factory, the chat API and local storage.
    chatChannelApiProvider = DoubleCheck.provider(ConfigProviderFactory.create(apiModule, contextProvider, pubNubClientFactoryProvider, chatApiProvider, contactsApiProvider));
    // Chat repository over the channel API and the logger.
    chatRepositoryProvider = DoubleCheck.provider(CallAdapterFactory.create(apiModule, chatChannelApiProvider, discipleLoggerProvider));
    receiverFactoryProvider = RepositoryFactory.create(appComponent);
    // Takes six providers, each assigned earlier in this method.
    liveStreamSourceProvider = DoubleCheck.provider(ConfigRepositoryFactory.create(appComponent, discipleLoggerProvider, contactsApiProvider, chatChannelApiProvider, configurationServiceProvider, receiverFactoryProvider));
    // Not memoized; each get() asks ViewModelFactory with the shared live stream source.
    artistStreamMessengerProvider = ViewModelFactory.create(appComponent, liveStreamSourceProvider);

    taplyticsTrackerProvider = DoubleCheck.provider(SessionHolderFactory.create(appComponent));
    // Local, not a field: only the user session tracker lambda below reads it.
    final Provider<app.trackers.CacheHolder> cacheHolderProvider = DoubleCheck.provider(CacheHolderFactory.create(appComponent));
    // The tracker is constructed and its two fields set on first get(). Both providers are read at
    // that moment, not when initialize runs.
    userSessionTrackerProvider = DoubleCheck.provider(() -> {
      UserSessionTracker tracker = new UserSessionTracker();
      tracker.tracker = cacheHolderProvider.get();
      tracker.subscriptionStatusManager = subscriptionStatusManagerProvider.get();
      return tracker;
    });
    // A single Analytics object, also handed to the application injector.
    analyticsProvider = DoubleCheck.provider(Analytics::new);
    analyticsTrackerProvider = DoubleCheck.provider(AnalyticsTracker::new);
    // Not memoized; events, web holder, immersive wall, startup, event adapter and GcmReceiverNew
    // injections each call it.
    pnManagerProvider = PaymentManagerFactory.create(appComponent);
    imageHelperProvider = SessionFactory.create(appComponent);
    permissionRequesterProvider = app.di2.ApiTrackerFactory.create(appComponent);
    shareHelperProvider = ComponentStoreProvider.create(appComponent);
    stringResolverProvider = StoreProvider.create(appComponent);
    // Left unmemoized on purpose of the constructor reference: every get() builds a new NavHelper.
    navHelperProvider = NavHelper::new;
    connectivityUtilsProvider = ConnectivityUtils::new;
    // Reads contextProvider at each get(), so each Network is built on whatever Context that
    // provider returns then.
    networkProvider = () -> new Network(contextProvider.get());
    activityResultHelperProvider = ActivityResultHelper::new;
    wallPostFormatterProvider = WallPostFormatter::new;
  }

  /**
   * Legacy services are built anew for every injection, apart from the ones whose results the
   * whole app shares.
   */
  private void initializeServices() {
    // The factory receives a members injector that fills discipleApi, and DoubleCheck keeps the
    // result, so every consumer shares one filled PostDatabase.
    postDatabaseProvider = DoubleCheck.provider(PostDatabase_Factory.create(PostDatabase_MembersInjector.create(MembersInjectors.noOp(), discipleApiProvider)));
    // Memoized startup service; base activities, the friend requests fragment and StartupActivity
    // all get it.
    startupServiceProvider = DoubleCheck.provider(StartupService_Factory.create(StartupService_MembersInjector.create(MembersInjectors.noOp(), discipleApiProvider, applicationProvider, userHelperProvider, eventDispatcherProvider)));
    // Created early in this method because the accept friend request service takes it as an
    // argument further down.
    friendsServiceProvider = DoubleCheck.provider(FriendsService_Factory.create(FriendsService_MembersInjector.create(MembersInjectors.noOp(), discipleApiProvider)));
    // Kept in a field so the factory and inject(EventsService) use the same injector.
    eventsServiceMembersInjector = EventsService_MembersInjector.create(MembersInjectors.noOp(), discipleApiProvider);
    // Not memoized; each get() yields whatever EventsService_Factory builds, filled through the
    // injector above.
    eventsServiceProvider = EventsService_Factory.create(eventsServiceMembersInjector);
    // Also takes the shared OkHttp client from initialize.
    videoUrlServiceProvider = VideoUrlService_Factory.create(VideoUrlService_MembersInjector.create(MembersInjectors.noOp(), discipleApiProvider, okHttpClientProvider));
    passwordResetServiceProvider = PasswordResetService_Factory.create(PasswordResetService_MembersInjector.create(MembersInjectors.noOp(), discipleApiProvider));
    // Local injector for the lambda below, filling DiscipleApi and local storage into each new
    // CreatePostService.
    final MembersInjector<CreatePostService> createPostServiceMembersInjector = CreatePostService_MembersInjector.create(MembersInjectors.noOp(), discipleApiProvider, contactsApiProvider);
    createPostServiceProvider = () -> {
      CreatePostService service = new CreatePostService();
      createPostServiceMembersInjector.injectMembers(service);
      return service;
    };
    // Lambdas like this one build a new service on every get() and set its discipleApi field from
    // the memoized DiscipleApi, so services differ but share one API.
    createCommentServiceProvider = () -> {
      CreateCommentService service = new CreateCommentService();
      service.discipleApi = discipleApiProvider.get();
      return service;
    };
    retrieveUploadParametersServiceProvider = () -> {
      RetrieveUploadParametersService service = new RetrieveUploadParametersService();
      service.discipleApi = discipleApiProvider.get();
      return service;
    };
    // Kept in a field so the factory and inject(OwnedProductsService) share it.
    ownedProductsServiceMembersInjector = OwnedProductsService_MembersInjector.create(MembersInjectors.noOp(), purserApiProvider);
    ownedProductsServiceProvider = OwnedProductsService_Factory.create(ownedProductsServiceMembersInjector);
    notificationActivitiesTotalCountServiceMembersInjector = NotificationActivitiesTotalCountService_MembersInjector.create(MembersInjectors.noOp(), discipleApiProvider);
    notificationActivitiesTotalCountServiceProvider = NotificationActivitiesTotalCountService_Factory.create(notificationActivitiesTotalCountServiceMembersInjector);
    // Memoized, so base activities and NotificationCentreFragment hold the same mark-seen service.
    notificationActivitiesMarkSeenServiceProvider = DoubleCheck.provider(NotificationActivitiesMarkSeenService_Factory.create(NotificationActivitiesMarkSeenService_MembersInjector.create(MembersInjectors.noOp(), discipleApiProvider)));
    hashtagFollowingServiceProvider = HashtagFollowingService_Factory.create(HashtagFollowingService_MembersInjector.create(MembersInjectors.noOp(), discipleApiProvider));
    hashtagFollowServiceProvider = HashtagFollowService_Factory.create(HashtagFollowService_MembersInjector.create(MembersInjectors.noOp(), discipleApiProvider));
    hashtagUnfollowServiceProvider = HashtagUnfollowService_Factory.create(HashtagUnfollowService_MembersInjector.create(MembersInjectors.noOp(), discipleApiProvider));
    createConversationServiceProvider = () -> {
      CreateConversationService service = new CreateConversationService();
      service.discipleApi = discipleApiProvider.get();
      return service;
    };
    sendFriendRequestServiceProvider = () -> {
      SendFriendRequestService service = new SendFriendRequestService();
      service.discipleApi = discipleApiProvider.get();
      return service;
    };
    cancelFriendRequestServiceProvider = () -> {
      CancelFriendRequestService service = new CancelFriendRequestService();
      service.discipleApi = discipleApiProvider.get();
      return service;
    };
    leaveConversationServiceProvider = LeaveConversationService_Factory.create(LeaveConversationService_MembersInjector.create(MembersInjectors.noOp(), discipleApiProvider));
    conversationServiceProvider = () -> {
      ConversationService service = new ConversationService();
      service.discipleApi = discipleApiProvider.get();
      return service;
    };
    conversationsServiceProvider = () -> {
      ConversationsService service = new ConversationsService();
      service.discipleApi = discipleApiProvider.get();
      return service;
    };
    messagesServiceProvider = MessagesService_Factory.create(MessagesService_MembersInjector.create(MembersInjectors.noOp(), discipleApiProvider));
    createMessageServiceProvider = () -> {
      CreateMessageService service = new CreateMessageService();
      service.discipleApi = discipleApiProvider.get();
      return service;
    };
    friendRequestsServiceProvider = FriendRequestsService_Factory.create(FriendRequestsService_MembersInjector.create(MembersInjectors.noOp(), discipleApiProvider));
    // Takes friendsServiceProvider, assigned near the top of this method, so that assignment must
    // stay above this one.
    acceptFriendRequestServiceProvider = AcceptFriendRequestService_Factory.create(AcceptFriendRequestService_MembersInjector.create(MembersInjectors.noOp(), discipleApiProvider, friendsServiceProvider));
    ignoreFriendRequestServiceProvider = IgnoreFriendRequestService_Factory.create(IgnoreFriendRequestService_MembersInjector.create(MembersInjectors.noOp(), discipleApiProvider));
    retrieveNotificationsBlocksServiceProvider = () -> {
      RetrieveNotificationsBlocksService service = new RetrieveNotificationsBlocksService();
      service.discipleApi = discipleApiProvider.get();
      return service;
    };
    updateNotificationBlocksServiceProvider = UpdateNotificationBlocksService_Factory.create(UpdateNotificationBlocksService_MembersInjector.create(MembersInjectors.noOp(), discipleApiProvider));
    immersivePostsServiceProvider = ImmersivePostsService_Factory.create(ImmersivePostsService_MembersInjector.create(MembersInjectors.noOp(), discipleApiProvider));
    groupMembersLikedServiceProvider = GroupMembersLikedService_Factory.create(GroupMembersLikedService_MembersInjector.create(MembersInjectors.noOp(), discipleApiProvider));
    searchPeopleServiceProvider = () -> {
      SearchPeopleService service = new SearchPeopleService();
      service.discipleApi = discipleApiProvider.get();
      return service;
    };
    // Not memoized; each dependent service or screen gets its own UserAccountService.
    userAccountServiceProvider = UserAccountService_Factory.create(UserAccountService_MembersInjector.create(MembersInjectors.noOp(), discipleApiProvider, applicationProvider, userHelperProvider));
    changeDisplayEmailServiceProvider = () -> {
      ChangeDisplayEmailService service = new ChangeDisplayEmailService();
      service.discipleApi = discipleApiProvider.get();
      return service;
    };
    musicAlbumServiceProvider = MusicAlbumService_Factory.create(MusicAlbumService_MembersInjector.create(MembersInjectors.noOp(), discipleApiProvider));
    groupServiceProvider = GroupService_Factory.create(GroupService_MembersInjector.create(MembersInjectors.noOp(), discipleApiProvider));
    getGroupRequestsServiceProvider = GetGroupRequestsService_Factory.create(GetGroupRequestsService_MembersInjector.create(MembersInjectors.noOp(), discipleApiProvider));
    createLiveStreamServiceProvider = () -> {
      CreateLiveStreamService service = new CreateLiveStreamService();
      service.discipleApi = discipleApiProvider.get();
      return service;
    };
    // These injectors serve inject overloads for services constructed elsewhere and passed in; the
    // providers for the same services a few lines down come from apiModule instead.
    registerAnonymousUserServiceMembersInjector = RegisterAnonymousUserService_MembersInjector.create(MembersInjectors.noOp(), discipleApiProvider);
    // The only service injector here built without a no-op supertype injector.
    discipleAnalyticsServiceMembersInjector = DiscipleAnalyticsService_MembersInjector.create(analyticsApiProvider);
    archiveSearchServiceMembersInjector = ArchiveSearchService_MembersInjector.create(MembersInjectors.noOp(), discipleApiProvider);
    avatarUploadServiceMembersInjector = AvatarUploadService_MembersInjector.create(MembersInjectors.noOp(), discipleApiProvider);
    googleRegisterServiceMembersInjector = GoogleRegisterService_MembersInjector.create(MembersInjectors.noOp(), discipleApiProvider, applicationProvider, userHelperProvider);
    // Takes userAccountServiceProvider, assigned above in this method.
    googleSignInServiceMembersInjector = GoogleSignInService_MembersInjector.create(MembersInjectors.noOp(), discipleApiProvider, applicationProvider, userAccountServiceProvider);
    getMailingListServiceMembersInjector = GetMailingListService_MembersInjector.create(MembersInjectors.noOp(), discipleApiProvider);
    stickersServiceMembersInjector = StickersService_MembersInjector.create(MembersInjectors.noOp(), stickersApiProvider);
    // These four come from apiModule through app.di2 factories, not from the injectors just built.
    avatarUploadServiceProvider = app.di2.AvatarUploadServiceProvider.create(apiModule);
    archiveSearchServiceProvider = app.di2.ArchiveSearchServiceProvider.create(apiModule);
    getMailingListServiceProvider = MailingListServiceFactory.create(apiModule);
    registerAnonymousUserServiceProvider = RegisterAnonymousUserServiceFactory.create(apiModule);
    // Each get() builds a RegisterService and sets DiscipleApi, the Application and a fresh
    // UserAccountService.
    registerServiceProvider = () -> {
      RegisterService service = new RegisterService();
      service.discipleApi = discipleApiProvider.get();
      service.context = applicationProvider.get();
      service.userAccountService = userAccountServiceProvider.get();
      return service;
    };
    // Login services take userAccountServiceProvider, so each gets its own UserAccountService.
    loginServiceProvider = LoginService_Factory.create(LoginService_MembersInjector.create(MembersInjectors.noOp(), discipleApiProvider, applicationProvider, userAccountServiceProvider));
    loginFacebookServiceProvider = LoginFacebookService_Factory.create(LoginFacebookService_MembersInjector.create(MembersInjectors.noOp(), applicationProvider, discipleApiProvider, userAccountServiceProvider));
    registerFacebookServiceProvider = RegisterFacebookService_Factory.create(RegisterFacebookService_MembersInjector.create(MembersInjectors.noOp(), discipleApiProvider, applicationProvider, userHelperProvider));
    googleSignInServiceProvider = GoogleSignInServiceFactory.create(apiModule);
    googleRegisterServiceProvider = GoogleRegisterServiceFactory.create(apiModule);
    legalDocumentsServiceProvider = LegalDocumentsService_Factory.create(LegalDocumentsService_MembersInjector.create(MembersInjectors.noOp(), discipleApiProvider, applicationProvider));
    magicLinksServiceProvider = MagicLinksService_Factory.create(MagicLinksService_MembersInjector.create(MembersInjectors.noOp(), discipleApiProvider, applicationProvider));
    magicSessionsServiceProvider = MagicSessionsService_Factory.create(MagicSessionsService_MembersInjector.create(MembersInjectors.noOp(), discipleApiProvider, applicationProvider, userAccountServiceProvider));
    updateUserAccountServiceProvider = UpdateUserAccountService_Factory.create(UpdateUserAccountService_MembersInjector.create(MembersInjectors.noOp(), discipleApiProvider, userHelperProvider));
    customFieldsServiceProvider = CustomFieldsService_Factory.create(CustomFieldsService_MembersInjector.create(MembersInjectors.noOp(), discipleApiProvider));
    // New service per get(), filled with the shared DiscipleApi and user helper.
    completeOnboardingServiceProvider = () -> {
      CompleteOnboardingService service = new CompleteOnboardingService();
      service.discipleApi = discipleApiProvider.get();
      service.userHelper = userHelperProvider.get();
      return service;
    };
    logoutServiceProvider = LogoutService_Factory.create(LogoutService_MembersInjector.create(MembersInjectors.noOp(), discipleApiProvider));
    articleAssetServiceProvider = ArticleAssetService_Factory.create(ArticleAssetService_MembersInjector.create(MembersInjectors.noOp(), discipleApiProvider));
    // Each new like service gets the shared PostDatabase.
    createLikeServiceProvider = () -> {
      CreateLikeService service = new CreateLikeService();
      service.discipleApi = discipleApiProvider.get();
      service.postDatabase = postDatabaseProvider.get();
      return service;
    };
    // Built with the same postDatabaseProvider as the like service, so liking and unliking act on
    // one PostDatabase.
    deleteLikeServiceProvider = DeleteLikeService_Factory.create(DeleteLikeService_MembersInjector.create(MembersInjectors.noOp(), discipleApiProvider, postDatabaseProvider));
    postLikeServiceProvider = PostLikeService_Factory.create(PostLikeService_MembersInjector.create(MembersInjectors.noOp(), discipleApiProvider));
    groupSearchServiceProvider = GroupSearchService_Factory.create(GroupSearchService_MembersInjector.create(MembersInjectors.noOp(), discipleApiProvider));
    hashtagSearchServiceProvider = HashtagSearchService_Factory.create(HashtagSearchService_MembersInjector.create(MembersInjectors.noOp(), discipleApiProvider));
    // The members injector is a lambda that only sets discipleApi.
    voteOnPollServiceProvider = VoteOnPollService_Factory.create(instance -> instance.discipleApi = discipleApiProvider.get());
    ignoreUserServiceProvider = IgnoreUserService_Factory.create(IgnoreUserService_MembersInjector.create(MembersInjectors.noOp(), discipleApiProvider));

    // Account helper and dialog builder come from appComponent and are not memoized.
    accountHelperProvider = SettingsFactory2.create(appComponent);
    dialogBuilderProvider = UserPreferencesFactory.create(appComponent);
    // Its injector reads seven providers, including accountHelperProvider from two lines above.
    appDataClearerProvider = MainControllerFactory.create(MainControllerMembersInjector.create(contactsApiProvider, logoutServiceProvider, friendsServiceProvider, gcmRegistrarProvider, subscriptionStatusManagerProvider, accountHelperProvider, userHelperProvider));
    trackPlayQueueProvider = DoubleCheck.provider(ResponseCacheFactory.create(appComponent, gsonProvider));

    // Reused for the shared loader below and by inject(ImageLoader).
    imageLoaderMembersInjector = ServiceConsumerInjector.create(discipleApiProvider, permissionRequesterProvider, contactsApiProvider);
    // Local provider of the raw loader from appComponent; only the memoized lambda below calls it.
    final Provider<ImageLoader> createdImageLoaderProvider = DispatcherFactory.create(appComponent);
    // On first get() the loader is fetched and injected, then kept; later gets skip both steps, so
    // the injector runs once for the shared loader.
    imageLoaderProvider = DoubleCheck.provider((Provider<ImageLoader>) () -> {
      ImageLoader imageLoader = createdImageLoaderProvider.get();
      imageLoaderMembersInjector.injectMembers(imageLoader);
      return imageLoader;
    });
  }

  /**
   * A supertype without injected fields of its own gets a no-op injector; a subclass without
   * injected fields of its own uses its supertype's injector.
   */
  private void initializeMembersInjectors() {
    // Takes imageLoaderProvider, set in initializeServices, along with trackers, configuration and
    // the DiscipleApi.
    discipleApplicationMembersInjector = ApplicationMembersInjector.create(MembersInjectors.<Application>noOp(), userSessionTrackerProvider, discipleApiProvider, taplyticsTrackerProvider, imageLoaderProvider, configurationServiceProvider, jsonConfigurationProvider, analyticsProvider);
    // Sets every base activity field straight from providers. Subclass injectors below take it as
    // their supertype injector, and the overloads for ArtistMainActivity, ArtistBroadcastActivity
    // and MagicLinkCodeActivity call it before setting their own fields.
    baseActionBarActivityMembersInjector = instance -> {
      instance.shareHelper = shareHelperProvider.get();
      instance.avatarUploadService = avatarUploadServiceProvider.get();
      instance.discipleLocationService = imageLoaderProvider.get();
      instance.navHelper = navHelperProvider.get();
      instance.activityResultRouter = activityResultHelperProvider.get();
      instance.hashtagFollowingService = hashtagFollowingServiceProvider.get();
      instance.hashtagFollowService = hashtagFollowServiceProvider.get();
      instance.hashtagUnfollowService = hashtagUnfollowServiceProvider.get();
      instance.subscriptionStatusManager = subscriptionStatusManagerProvider.get();
      instance.mediaPlayerState = mediaPlayerStateProvider.get();
      instance.liveStreamRepository = liveStreamSourceProvider.get();
      instance.musicRepository = musicRepositoryProvider.get();
      instance.fmNotificationCountSubject = eventDispatcherProvider.get();
      instance.fmNotificationMsgSubject = fileUploaderProvider.get();
      instance.startupService = startupServiceProvider.get();
      instance.configurationService = configurationServiceProvider.get();
      instance.userHelper = userHelperProvider.get();
      instance.appConnectivityError = errorCallbackProvider.get();
      instance.jsonConfiguration = jsonConfigurationProvider.get();
      instance.gcmManager = gcmRegistrarProvider.get();
      instance.stringProvider = stringResolverProvider.get();
      instance.notificationActivitiesTotalCountService = notificationActivitiesTotalCountServiceProvider.get();
      instance.notificationActivitiesMarkSeenService = notificationActivitiesMarkSeenServiceProvider.get();
      // postDatabase2 and postDatabase get two different shared objects, so state kept in one is
      // not in the other.
      instance.postDatabase2 = postCacheProvider.get();
      instance.postDatabase = postDatabaseProvider.get();
      instance.localDataStorage = contactsApiProvider.get();
      instance.permissionHelper = permissionRequesterProvider.get();
    };
    // BaseFragment injection over a no-op Fragment injector, with navigation, user, subscription
    // and configuration providers.
    baseFragmentMembersInjector = BaseFragmentInjector.create(MembersInjectors.<Fragment>noOp(), navHelperProvider, userHelperProvider, subscriptionStatusManagerProvider, configurationServiceProvider);
    // The injector most fragment overloads run first: WallFragment, GroupInfoFragment,
    // MembersFragment and the other fragment overloads here call it, then set their own fields.
    baseFragment2MembersInjector = WallFragmentInjector.create(MembersInjectors.<Fragment>noOp(), subscriptionStatusManagerProvider, jsonConfigurationProvider, userHelperProvider, avatarUploadServiceProvider, configurationServiceProvider, eventDispatcherProvider, errorCallbackProvider, imageLoaderProvider, postCacheProvider, activityResultHelperProvider);
    // Adapts the BaseFragment2 injector to RecyclerListFragment; Java generics are invariant, and
    // the call compiles only because RecyclerListFragment is a BaseFragment2.
    recyclerListFragmentMembersInjector = instance -> baseFragment2MembersInjector.injectMembers(instance);

    trackPlayTaskMembersInjector = TrackPlayTask_MembersInjector.create(discipleApiProvider);
    avatarChangerMembersInjector = AvatarUploadMembersInjector.create(avatarUploadServiceProvider, userHelperProvider);
    immersiveWallPagerAdapterMembersInjector = VideoPageMembersInjector.create(MembersInjectors.<PagerAdapter>noOp(), configurationServiceProvider, subscriptionStatusManagerProvider, videoUrlServiceProvider);
    noSubscriptionHolderMembersInjector = ViewHolderMembersInjector.create(MembersInjectors.<RecyclerView.ViewHolder>noOp(), subscriptionStatusManagerProvider, jsonConfigurationProvider);
    webHolderMembersInjector = ListFragmentMembersInjector.create(MembersInjectors.<RecyclerView.ViewHolder>noOp(), pnManagerProvider, analyticsTrackerProvider, jsonConfigurationProvider, subscriptionStatusManagerProvider, userHelperProvider);
    purchaseEventTrackerMembersInjector = PurchaseEventTrackerInjector.create(contextProvider, userHelperProvider);
    // EventListFragment's injector receives the recycler list injector as its supertype injector,
    // plus events service, navigation and the push manager.
    eventListFragmentMembersInjector = EventsServiceMembersInjector.create(recyclerListFragmentMembersInjector, eventsServiceProvider, navHelperProvider, pnManagerProvider);
    addCommentFragmentMembersInjector = NotificationSettingsFragmentInjector.create(MembersInjectors.<Fragment>noOp(), purserApiProvider, subscriptionStatusManagerProvider, configurationServiceProvider, userHelperProvider, wallPostFormatterProvider);
    notificationSettingsFragmentMembersInjector = NotificationBlocksFragmentInjector.create(MembersInjectors.<PreferenceFragmentCompat>noOp(), retrieveNotificationsBlocksServiceProvider, updateNotificationBlocksServiceProvider);
    postDialogFragmentMembersInjector = PostFragmentInjector.create(MembersInjectors.<DialogFragment>noOp(), userHelperProvider);
    // Password reset builds on the base activity injector, so those fields come along.
    passwordresetActivityMembersInjector = PasswordResetActivityInjector.create(baseActionBarActivityMembersInjector, passwordResetServiceProvider, imageHelperProvider);
    // Nine providers; the three post and upload services among them build a new instance per
    // injection.
    postOnWallActivityMembersInjector = PostOnWallActivityInjector.create(baseActionBarActivityMembersInjector, createPostServiceProvider, createCommentServiceProvider, retrieveUploadParametersServiceProvider, navHelperProvider, analyticsTrackerProvider, connectivityUtilsProvider, configurationServiceProvider, wallPostFormatterProvider);
    onboardingWebActvityMembersInjector = OnboardingWebActivityInjector.create(baseActionBarActivityMembersInjector, connectivityUtilsProvider);
    conversationAdapterMembersInjector = ConversationAdapter_MembersInjector.create(MembersInjectors.noOp(), fmConversationUpdaterProvider);
    messageAdapterMembersInjector = MessageAdapter_MembersInjector.create(MembersInjectors.noOp(), userHelperProvider);
    musicTrackAdapterMembersInjector = MusicTrackAdapter_MembersInjector.create(MembersInjectors.noOp(), archiveHolderProvider);
    participantAdapterMembersInjector = ParticipantAdapter_MembersInjector.create(MembersInjectors.noOp(), createConversationServiceProvider, navHelperProvider);
    // The lambda adapts the BaseFragment2 injector to the type AccountFragmentMembersInjector
    // expects.
    accountFragmentMembersInjector = AccountFragmentMembersInjector.create(instance -> baseFragment2MembersInjector.injectMembers(instance), accountRepositoryProvider, postsServiceProvider, configurationServiceProvider);
    archiveFolderFragmentMembersInjector = ArchiveFolderFragmentMembersInjector.create(recyclerListFragmentMembersInjector, ownedProductsServiceProvider, archiveRepositoryProvider, archiveItemDownloaderProvider);
    articleCommentsFragmentMembersInjector = ArticleCommentsFragmentMembersInjector.create(recyclerListFragmentMembersInjector, connectivityUtilsProvider, analyticsTrackerProvider, commentRepositoryProvider);
    commentsFragmentMembersInjector = CommentsFragmentMembersInjector.create(recyclerListFragmentMembersInjector, analyticsTrackerProvider, postsServiceProvider, commentRepositoryProvider, postDatabaseProvider);
    eventViewFragmentMembersInjector = EventViewFragmentMembersInjector.create(baseFragment2MembersInjector, pnManagerProvider, eventsPresenterProvider, navHelperProvider);
    eventsPagerFragmentMembersInjector = EventsPagerFragmentMembersInjector.create(instance -> baseFragment2MembersInjector.injectMembers(instance), eventsPresenterProvider);
    // Friend account screens get the shared friend requests repository and a new conversation
    // service per injection.
    friendAccountFragmentMembersInjector = FriendAccountFragmentMembersInjector.create(instance -> baseFragment2MembersInjector.injectMembers(instance), postsServiceProvider, accountRepositoryProvider, friendRequestApiProvider, createConversationServiceProvider);
    // Account repository, friends data source and friend requests repository are all memoized, so
    // every pager fragment shares them.
    friendsPagerFragmentMembersInjector = FriendsPagerFragmentMembersInjector.create(instance -> baseFragment2MembersInjector.injectMembers(instance), accountRepositoryProvider, friendsDataSourceProvider, friendRequestApiProvider);
    conversationDetailFragmentMembersInjector = ConversationDetailFragmentInjector.create(recyclerListFragmentMembersInjector, sendFriendRequestServiceProvider, leaveConversationServiceProvider, createConversationServiceProvider);
    fmChatFragmentMembersInjector = FmChatFragmentInjector.create(recyclerListFragmentMembersInjector, conversationServiceProvider, messagesServiceProvider, createMessageServiceProvider, fmConversationUpdaterProvider, fileUploaderProvider);
    // Gets eventDispatcher and fileUploader, the same objects base activities and GcmReceiverNew
    // hold.
    fmFriendRequestsFragmentMembersInjector = FmFriendRequestsFragmentInjector.create(recyclerListFragmentMembersInjector, navHelperProvider, friendRequestsServiceProvider, acceptFriendRequestServiceProvider, ignoreFriendRequestServiceProvider, eventDispatcherProvider, fileUploaderProvider, startupServiceProvider);
    fmFriendsFragmentMembersInjector = FmFriendsFragmentInjector.create(recyclerListFragmentMembersInjector, friendsServiceProvider, navHelperProvider, createConversationServiceProvider);
    fmMessagesFragmentMembersInjector = FmMessagesFragmentInjector.create(recyclerListFragmentMembersInjector, conversationsServiceProvider, fmConversationUpdaterProvider, friendsServiceProvider, navHelperProvider);
    wallPagerImmersiveFragmentMembersInjector = WallPagerImmersiveFragmentInjector.create(baseFragment2MembersInjector, immersivePostsServiceProvider, pnManagerProvider);
    webViewFragmentMembersInjector = WebViewFragmentInjector.create(baseFragment2MembersInjector, authenticationTokenProvider);

    // The local lambda only adapts the base activity injector to BaseStartupActivity for
    // StartupActivityInjector.
    final MembersInjector<BaseStartupActivity> baseStartupActivityMembersInjector = instance -> baseActionBarActivityMembersInjector.injectMembers(instance);
    startupActivityMembersInjector = StartupActivityInjector.create(baseStartupActivityMembersInjector, startupServiceProvider, configurationServiceProvider, navHelperProvider, pnManagerProvider, subscriptionStatusManagerProvider, jsonConfigurationProvider, userHelperProvider, authenticationTokenProvider);
    registerUserActivityMembersInjector = RegisterUserActivityInjector.create(baseActionBarActivityMembersInjector, registerServiceProvider, registerAnonymousUserServiceProvider, loginServiceProvider, loginFacebookServiceProvider, registerFacebookServiceProvider, dialogBuilderProvider, discipleApiProvider, accountHelperProvider, userAccountServiceProvider, legalDocumentsServiceProvider);
    termsPolicyActivityMembersInjector = TermsPolicyActivityInjector.create(baseActionBarActivityMembersInjector, legalDocumentsServiceProvider, userAccountServiceProvider, connectivityUtilsProvider);
    welcomeImageActivityMembersInjector = WelcomeImageActivityInjector.create(baseActionBarActivityMembersInjector, connectivityUtilsProvider);
    payWallActivityMembersInjector = PayWallActivityInjector.create(baseActionBarActivityMembersInjector, configurationServiceProvider, appDataClearerProvider, subscriptionStatusManagerProvider, jsonConfigurationProvider);
    magicLinkEmailActivityMembersInjector = MagicLinkEmailActivityInjector.create(baseActionBarActivityMembersInjector, magicLinksServiceProvider);
    // Local and not memoized; only the edit profile injector below reads it.
    final Provider<CustomUserValuesService> customUserValuesServiceProvider = CustomUserValuesService_Factory.create(CustomUserValuesService_MembersInjector.create(MembersInjectors.noOp(), discipleApiProvider, userHelperProvider));
    // Fills base activity fields, then customUserValuesService; UpdateUserActivity and
    // EditAccountActivity both build on it.
    final MembersInjector<EditProfileActivity> editProfileActivityMembersInjector = instance -> {
      baseActionBarActivityMembersInjector.injectMembers(instance);
      instance.customUserValuesService = customUserValuesServiceProvider.get();
    };
    updateUserActivityMembersInjector = UpdateUserActivityInjector.create(editProfileActivityMembersInjector, getMailingListServiceProvider, updateUserAccountServiceProvider, discipleApiProvider, customFieldsServiceProvider, completeOnboardingServiceProvider);
    // The cast narrows the instance to EditProfileActivity so it can reach the edit profile
    // injector.
    editAccountActivityMembersInjector = EditAccountActivityMembersInjector.create(instance -> editProfileActivityMembersInjector.injectMembers((EditProfileActivity) instance), accountRepositoryProvider);
    // Builds on the web view injector, so article fragments also receive the token provider's
    // value.
    articleFragmentMembersInjector = ArticleFragmentInjector.create(webViewFragmentMembersInjector, articleAssetServiceProvider, createLikeServiceProvider, deleteLikeServiceProvider, postLikeServiceProvider, stringResolverProvider);
    // Adapts the BaseFragment2 injector for both search fragments below.
    final MembersInjector<SearchableFragment> searchableFragmentMembersInjector = instance -> baseFragment2MembersInjector.injectMembers(instance);
    searchArchiveFragmentMembersInjector = SearchArchiveFragmentInjector.create(searchableFragmentMembersInjector, archiveRepositoryProvider, archiveSearchServiceProvider, ownedProductsServiceProvider);
    searchHashtagFragmentMembersInjector = SearchHashtagFragmentInjector.create(searchableFragmentMembersInjector, groupSearchServiceProvider, hashtagSearchServiceProvider, hashtagUnfollowServiceProvider, hashtagFollowingServiceProvider);
    // Event adapter injection over a no-op BaseListAdapter injector.
    eventAdapterMembersInjector = EventAdapterMembersInjector.create(MembersInjectors.<BaseListAdapter<Event>>noOp(), subscriptionStatusManagerProvider, pnManagerProvider);
    sectionAdapterMembersInjector = SectionAdapter_MembersInjector.create(MembersInjectors.<ArrayAdapter<Section>>noOp(), configurationServiceProvider);
    pollMembersInjector = PollMembersInjector.create(voteOnPollServiceProvider);
    avatarUploadThreadMembersInjector = AvatarUploadThreadInjector.create(MembersInjectors.<Thread>noOp(), discipleApiProvider);
    // Gives the accounting service the memoized track play queue.
    trackPlayAccountingTaskServiceMembersInjector = TrackPlayAccountingTaskService_MembersInjector.create(MembersInjectors.<Service>noOp(), trackPlayQueueProvider);
  }

  public void inject(DiscipleApplication application) {
    discipleApplicationMembersInjector.injectMembers(application);
  }

  public void inject(BaseActionBarActivity activity) {
    baseActionBarActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Base fields first, then the shared chat repository that the broadcast activity and live stream
   * fragment also receive.
   */
  public void inject(ArtistMainActivity activity) {
    baseActionBarActivityMembersInjector.injectMembers(activity);
    activity.chatRepository = chatRepositoryProvider.get();
  }

  public void inject(ArtistBroadcastActivity activity) {
    baseActionBarActivityMembersInjector.injectMembers(activity);
    activity.discipleLogger = discipleLoggerProvider.get();
    activity.discipleApi = discipleApiProvider.get();
    // NanoWrapper, SensorOrientationChecker, BandwidthSubject and BroadcastReceiverFactory are
    // constructed on each call, so each activity gets its own.
    activity.nanoWrapper = new NanoWrapper();
    activity.sensorOrientationChecker = new SensorOrientationChecker();
    activity.bandwidthSubject = new BandwidthSubject();
    activity.chatRepository = chatRepositoryProvider.get();
    activity.broadcastFactory = new BroadcastReceiverFactory<>();
    activity.artistStreamMessenger = artistStreamMessengerProvider.get();
    // A new CreateLiveStreamService from the lambda provider.
    activity.createLiveStreamService = createLiveStreamServiceProvider.get();
  }

  public void inject(PasswordresetActivity activity) {
    passwordresetActivityMembersInjector.injectMembers(activity);
  }

  public void inject(PostOnWallActivity activity) {
    postOnWallActivityMembersInjector.injectMembers(activity);
  }

  public void inject(OnboardingWebActvity activity) {
    onboardingWebActvityMembersInjector.injectMembers(activity);
  }

  public void inject(BaseFragment fragment) {
    baseFragmentMembersInjector.injectMembers(fragment);
  }

  public void inject(BaseFragment2 fragment) {
    baseFragment2MembersInjector.injectMembers(fragment);
  }

  public void inject(AddCommentFragment fragment) {
    addCommentFragmentMembersInjector.injectMembers(fragment);
  }

  public void inject(NotificationSettingsFragment fragment) {
    notificationSettingsFragmentMembersInjector.injectMembers(fragment);
  }

  public void inject(NotificationCentreFragment fragment) {
    baseFragment2MembersInjector.injectMembers(fragment);
    // The provider for this service is assembled afresh on every call and asked once, instead of
    // being kept in a field like the other services.
    fragment.notificationActivitiesService = NotificationActivitiesService_Factory.create(NotificationActivitiesService_MembersInjector.create(MembersInjectors.noOp(), discipleApiProvider)).get();
    // The memoized mark-seen service, shared with base activities.
    fragment.notificationActivitiesMarkSeenService = notificationActivitiesMarkSeenServiceProvider.get();
  }

  public void inject(PostDialogFragment fragment) {
    postDialogFragmentMembersInjector.injectMembers(fragment);
  }

  /**
   * Only these two fields are set; no base fragment injector runs for this dialog.
   */
  public void inject(FMBlockUserDialogFragment fragment) {
    fragment.ignoreUserService = ignoreUserServiceProvider.get();
    fragment.dialogFactory = dialogBuilderProvider.get();
  }

  public void inject(ChangeEmailDialogFragment fragment) {
    // Both services come from unmemoized providers, so each dialog gets its own.
    fragment.userAccountService = userAccountServiceProvider.get();
    fragment.changeDisplayEmailService = changeDisplayEmailServiceProvider.get();
  }

  public void inject(EventListFragment fragment) {
    eventListFragmentMembersInjector.injectMembers(fragment);
  }

  public void inject(EventViewFragment fragment) {
    eventViewFragmentMembersInjector.injectMembers(fragment);
  }

  public void inject(EventsPagerFragment fragment) {
    eventsPagerFragmentMembersInjector.injectMembers(fragment);
  }

  public void inject(AccountFragment fragment) {
    accountFragmentMembersInjector.injectMembers(fragment);
  }

  public void inject(FriendAccountFragment fragment) {
    friendAccountFragmentMembersInjector.injectMembers(fragment);
  }

  public void inject(FriendsPagerFragment fragment) {
    friendsPagerFragmentMembersInjector.injectMembers(fragment);
  }

  public void inject(WallFragment fragment) {
    baseFragment2MembersInjector.injectMembers(fragment);
    fragment.groupService = groupServiceProvider.get();
    fragment.followingService = hashtagFollowingServiceProvider.get();
    fragment.getMembersRequestsService = getGroupRequestsServiceProvider.get();
    fragment.postsRepository = postsServiceProvider.get();
    // Each WallFragment gets its own Network, built on the current Context.
    fragment.network = networkProvider.get();
  }

  public void inject(WallPagerImmersiveFragment fragment) {
    wallPagerImmersiveFragmentMembersInjector.injectMembers(fragment);
  }

  public void inject(ArchiveFolderFragment fragment) {
    archiveFolderFragmentMembersInjector.injectMembers(fragment);
  }

  public void inject(ArticleCommentsFragment fragment) {
    articleCommentsFragmentMembersInjector.injectMembers(fragment);
  }

  public void inject(CommentsFragment fragment) {
    commentsFragmentMembersInjector.injectMembers(fragment);
  }

  public void inject(GroupInfoFragment fragment) {
    baseFragment2MembersInjector.injectMembers(fragment);
    fragment.membersRepository = membersRepositoryProvider.get();
  }

  public void inject(MembersFragment fragment) {
    baseFragment2MembersInjector.injectMembers(fragment);
    fragment.membersRepository = membersRepositoryProvider.get();
    // The shared friend requests repository, the same object friend account and friends pager
    // fragments receive.
    fragment.friendsRepository = friendRequestApiProvider.get();
  }

  public void inject(MusicTrackFragment fragment) {
    baseFragment2MembersInjector.injectMembers(fragment);
    // A new DownloadProgressMonitor2 per injection; repository, album service and strings come
    // from providers.
    fragment.downloadProgressMonitor = new DownloadProgressMonitor2();
    fragment.musicRepository = musicRepositoryProvider.get();
    fragment.albumService = musicAlbumServiceProvider.get();
    fragment.stringProvider = stringResolverProvider.get();
  }

  public void inject(LikesFragment fragment) {
    baseFragment2MembersInjector.injectMembers(fragment);
    fragment.membersLikedService = groupMembersLikedServiceProvider.get();
    // Both friend request services are built new per injection.
    fragment.sendFriendRequestService = sendFriendRequestServiceProvider.get();
    fragment.cancelFriendRequestService = cancelFriendRequestServiceProvider.get();
    fragment.stringProvider = stringResolverProvider.get();
  }

  public void inject(FmAddFriendFragment fragment) {
    baseFragment2MembersInjector.injectMembers(fragment);
    fragment.service = searchPeopleServiceProvider.get();
    fragment.createConversationService = createConversationServiceProvider.get();
    fragment.sendFriendRequestService = sendFriendRequestServiceProvider.get();
  }

  public void inject(ConversationDetailFragment fragment) {
    conversationDetailFragmentMembersInjector.injectMembers(fragment);
  }

  public void inject(FmChatFragment fragment) {
    fmChatFragmentMembersInjector.injectMembers(fragment);
  }

  public void inject(FmNewMessageFragment fragment) {
    // Runs the recycler list injector, then sets a new conversation service and the shared
    // FriendsService.
    recyclerListFragmentMembersInjector.injectMembers(fragment);
    fragment.createConversationService = createConversationServiceProvider.get();
    fragment.service = friendsServiceProvider.get();
  }

  public void inject(FmFriendRequestsFragment fragment) {
    fmFriendRequestsFragmentMembersInjector.injectMembers(fragment);
  }

  public void inject(FmFriendsFragment fragment) {
    fmFriendsFragmentMembersInjector.injectMembers(fragment);
  }

  public void inject(FmMessagesFragment fragment) {
    fmMessagesFragmentMembersInjector.injectMembers(fragment);
  }

  public void inject(WebViewFragment fragment) {
    webViewFragmentMembersInjector.injectMembers(fragment);
  }

  public void inject(ExoPlayerVODFragment2 fragment) {
    baseFragment2MembersInjector.injectMembers(fragment);
    // The VOD fragment gets the shared PostDatabase and PostsService along with the video
    // repository.
    fragment.videoRepository = videoRepositoryProvider.get();
    fragment.postRepository = postsServiceProvider.get();
    fragment.taplyticsTracker = taplyticsTrackerProvider.get();
    fragment.navHelper = navHelperProvider.get();
    fragment.postDatabase = postDatabaseProvider.get();
    fragment.localDataStorage = contactsApiProvider.get();
  }

  public void inject(LiveStreamChatFragment fragment) {
    // Sets configurationService alone; none of the base fragment fields are filled for this
    // fragment.
    fragment.configurationService = configurationServiceProvider.get();
  }

  public void inject(ViewLiveStreamFragment fragment) {
    baseFragment2MembersInjector.injectMembers(fragment);
    fragment.discipleLogger = discipleLoggerProvider.get();
    fragment.broadcastFactory = new BroadcastReceiverFactory<>();
    fragment.liveStreamRepository3 = liveStreamSourceProvider.get();
    fragment.chatRepository3 = chatRepositoryProvider.get();
    // A new LiveStreamTracker and BroadcastReceiverFactory per injection, while the live stream
    // source and chat repository are the shared ones.
    fragment.liveStreamTracker3 = new LiveStreamTracker();
  }

  public void inject(AvatarChanger avatarChanger) {
    avatarChangerMembersInjector.injectMembers(avatarChanger);
  }

  public void inject(ImmersiveWallPagerAdapter adapter) {
    immersiveWallPagerAdapterMembersInjector.injectMembers(adapter);
  }

  public void inject(VerticalPostContentAdapter.NoSubscriptionHolder holder) {
    noSubscriptionHolderMembersInjector.injectMembers(holder);
  }

  public void inject(VerticalPostContentAdapter.WebHolder holder) {
    webHolderMembersInjector.injectMembers(holder);
  }

  public void inject(ConversationAdapter adapter) {
    conversationAdapterMembersInjector.injectMembers(adapter);
  }

  public void inject(MessageAdapter adapter) {
    messageAdapterMembersInjector.injectMembers(adapter);
  }

  public void inject(MusicTrackAdapter adapter) {
    musicTrackAdapterMembersInjector.injectMembers(adapter);
  }

  public void inject(ParticipantAdapter adapter) {
    participantAdapterMembersInjector.injectMembers(adapter);
  }

  public void inject(PostClickListener listener) {
    // All three are memoized, so every listener talks to the same tracker and repositories.
    listener.postTracker = analyticsTrackerProvider.get();
    listener.postsRepository = postsServiceProvider.get();
    listener.commentsRepository = commentRepositoryProvider.get();
  }

  public void inject(PurchaseEventTracker tracker) {
    purchaseEventTrackerMembersInjector.injectMembers(tracker);
  }

  public void inject(DeepLinkHandler deepLinkHandler) {
    deepLinkHandler.subscriptionStatusManager = subscriptionStatusManagerProvider.get();
  }

  public void inject(MainNavigator mainNavigator) {
    mainNavigator.navigationHelper = subscriptionStatusManagerProvider.get();
    mainNavigator.jsonConfiguration = jsonConfigurationProvider.get();
    mainNavigator.userHelper = userHelperProvider.get();
    mainNavigator.configurationService = configurationServiceProvider.get();
    // CreateConversationService is built new for each navigator.
    mainNavigator.createConversationService = createConversationServiceProvider.get();
  }

  public void inject(ShareHelper shareHelper) {
    shareHelper.discipleApi = discipleApiProvider.get();
  }

  public void inject(GcmReceiverNew receiver) {
    // Push manager, conversation updater and both notification subjects here are the objects base
    // activities hold, linking pushes to open screens.
    receiver.pnManager = pnManagerProvider.get();
    receiver.fmConversationSubject = fmConversationUpdaterProvider.get();
    receiver.fmNotificationCountSubject = eventDispatcherProvider.get();
    receiver.fmNotificationMsgSubject = fileUploaderProvider.get();
  }

  public void inject(TrackPlayTask task) {
    trackPlayTaskMembersInjector.injectMembers(task);
  }

  public void inject(ImageLoader imageLoader) {
    // Same injector as the shared loader in initializeServices.
    imageLoaderMembersInjector.injectMembers(imageLoader);
  }

  public void inject(EventsService service) {
    // Same injector eventsServiceProvider uses.
    eventsServiceMembersInjector.injectMembers(service);
  }

  public void inject(NotificationActivitiesTotalCountService service) {
    notificationActivitiesTotalCountServiceMembersInjector.injectMembers(service);
  }

  public void inject(OwnedProductsService service) {
    ownedProductsServiceMembersInjector.injectMembers(service);
  }

  public void inject(RegisterAnonymousUserService service) {
    registerAnonymousUserServiceMembersInjector.injectMembers(service);
  }

  public void inject(DiscipleAnalyticsService service) {
    discipleAnalyticsServiceMembersInjector.injectMembers(service);
  }

  public void inject(uk.co.valroro.analytics.AnalyticsService service) {
    // Builds the provider from apiModule on each call and takes one instance from it.
    service.discipleAnalyticsService = app.di2.AnalyticsServiceFactory.create(apiModule).get();
  }

  public void inject(ArchiveSearchService service) {
    archiveSearchServiceMembersInjector.injectMembers(service);
  }

  public void inject(AvatarUploadService service) {
    avatarUploadServiceMembersInjector.injectMembers(service);
  }

  public void inject(GoogleRegisterService service) {
    googleRegisterServiceMembersInjector.injectMembers(service);
  }

  public void inject(GoogleSignInService service) {
    googleSignInServiceMembersInjector.injectMembers(service);
  }

  public void inject(GetMailingListService service) {
    getMailingListServiceMembersInjector.injectMembers(service);
  }

  public void inject(StickersService service) {
    stickersServiceMembersInjector.injectMembers(service);
  }

  public void inject(StartupActivity activity) {
    startupActivityMembersInjector.injectMembers(activity);
  }

  public void inject(RegisterUserActivity activity) {
    registerUserActivityMembersInjector.injectMembers(activity);
  }

  public void inject(TermsPolicyActivity activity) {
    termsPolicyActivityMembersInjector.injectMembers(activity);
  }

  public void inject(WelcomeImageActivity activity) {
    welcomeImageActivityMembersInjector.injectMembers(activity);
  }

  public void inject(PayWallActivity activity) {
    payWallActivityMembersInjector.injectMembers(activity);
  }

  public void inject(MagicLinkEmailActivity activity) {
    magicLinkEmailActivityMembersInjector.injectMembers(activity);
  }

  public void inject(MagicLinkCodeActivity activity) {
    baseActionBarActivityMembersInjector.injectMembers(activity);
    // Base fields first, then the magic sessions service from its factory.
    activity.magicSessionsService = magicSessionsServiceProvider.get();
  }

  public void inject(UpdateUserActivity activity) {
    updateUserActivityMembersInjector.injectMembers(activity);
  }

  public void inject(EditAccountActivity activity) {
    editAccountActivityMembersInjector.injectMembers(activity);
  }

  public void inject(ArticleFragment fragment) {
    articleFragmentMembersInjector.injectMembers(fragment);
  }

  public void inject(SearchArchiveFragment fragment) {
    searchArchiveFragmentMembersInjector.injectMembers(fragment);
  }

  public void inject(SearchHashtagFragment fragment) {
    searchHashtagFragmentMembersInjector.injectMembers(fragment);
  }

  public void inject(EventAdapter adapter) {
    eventAdapterMembersInjector.injectMembers(adapter);
  }

  public void inject(SectionAdapter adapter) {
    sectionAdapterMembersInjector.injectMembers(adapter);
  }

  public void inject(Poll poll) {
    // Fills the poll from voteOnPollServiceProvider, whose instances get the shared DiscipleApi.
    pollMembersInjector.injectMembers(poll);
  }

  public void inject(AvatarUploadThread thread) {
    avatarUploadThreadMembersInjector.injectMembers(thread);
  }

  public void inject(TrackPlayAccountingTaskService service) {
    // Gives the service the memoized track play queue.
    trackPlayAccountingTaskServiceMembersInjector.injectMembers(service);
  }
}
