/*
 * Builds the app's network stack and the objects that stand on it. Two HTTP stacks run side by
 * side: OkHttp 2 behind Retrofit 1, whose client records the last access time and goes through
 * RefreshingClient, and okhttp3 behind Retrofit 2, whose requests are signed by an interceptor
 * that reads the token provider once per request. Both stacks take their server address from
 * serverUrl and parse JSON with a Gson passed in by the component. Each API interface is created
 * from the RestAdapter or Retrofit it is handed, then wrapped by gateways, repositories and chat
 * classes. The legacy BaseService subclasses get their fields from the application component
 * before they are returned.
 */
package uk.co.valroro.application;

import android.app.Application;
import android.content.Context;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.internal.bind.DateTypeAdapter;
import com.squareup.okhttp.Cache;
import com.squareup.okhttp.OkHttpClient;

import org.joda.time.DateTime;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Provider;

import okhttp3.CacheControl;
import retrofit.Endpoint;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.client.Header;
import retrofit.client.OkClient;
import retrofit.converter.Converter;
import retrofit.converter.GsonConverter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import app.account.AccountApi;
import app.comments.backend.CommentsServiceImpl;
import app.comments.mapping.CommentRepository;
import app.events.repository.EventsPresenter;
import app.events.repository.EventsPresenterImpl;
import uk.co.valroro.disciple.core.repository.friendrequests.FriendRequestsRepository;
import app.friendrequests.impl.FriendRequestsRepositoryImpl;
import app.friendrequests2.FriendRequestsApi;
import app.members.impl.MembersServiceImpl;
import app.music.backend.MusicServiceImpl;
import app.posts.retrofit.PostsServiceImpl;
import app.settings.backend.SettingsServiceImpl;
import app.shared.core.features.data.repository.settings.ArchiveDao;
import app.subscription.SubscriptionStatusManager;
import app.video.service.VideoServiceImpl;
import uk.co.valroro.disciple.backend.service.archive.ArchiveServiceImpl;
import uk.co.valroro.disciple.backend.service.archive.ArchiveServiceRetrofit;
import app.comments.backend.CommentsServiceRetrofit;
import app.friends.FriendsAndFollowingsServiceRetrofit;
import uk.co.valroro.disciple.backend.service.friendsendrequest.FriendRequestsServiceImpl;
import uk.co.valroro.disciple.backend.service.friendsendrequest.FriendRequestsServiceRetrofit;
import uk.co.valroro.disciple.backend.service.members.MembersServiceRetrofit;
import uk.co.valroro.disciple.backend.service.music.MusicServiceRetrofit;
import uk.co.valroro.disciple.backend.service.posts.PostsServiceRetrofit;
import uk.co.valroro.disciple.backend.service.settings.SettingsServiceRetrofit;
import uk.co.valroro.disciple.backend.service.video.VideoServiceRetrofit;
import uk.co.valroro.domain.archive.ArchiveItemDownloader;
import app.account.AccountGateway;
import app.account.repository.AccountRepository;
import app.account.repository.AccountRepositoryImpl;
import app.archive.ArchiveApi;
import app.archive.repository.impl.ArchiveRepository;
import app.archive.repository.impl.ArchiveRepositoryImpl;
import app.chat.ChatApi;
import app.chat.ChatChannelApi;
import app.chat.ChatChannelApiImpl;
import app.friends.source.FriendsDataSource;
import app.friends.source.FriendsDataSourceImpl;
import uk.co.valroro.disciple.core.kernel.logger.DiscipleLogger;
import app.posts.interactions.PostsService;
import app.repository.ChannelListener;
import app.repository.ChannelListenerImpl;
import app.repository.ChatRepository;
import app.repository.ChatRepositoryImpl;
import app.service.chat.PubNubClientFactory;
import app.service.chat.PubNubClientFactoryImpl;
import app.comments.CommentsApi;
import app.datastore.ContactsApi;
import app.di2.ActiveEndpoint;
import app.di2.GcmRegistrar;
import app.di2.RefreshingClient;
import app.di2.TracingGsonConverter;
import app.events.EventsGateway;
import app.events2.EventsApi;
import app.friends.FriendsGateway;
import app.friends2.FriendsApi;
import app.groupmembers.GroupMembersApi;
import app.groups.GroupsApi;
import app.groups.repository.GroupsRepository;
import app.groups.repository.GroupsRepositoryImpl;
import app.members.repository.MembersRepository;
import app.members.repository.MembersRepositoryImpl;
import app.music.MusicApi;
import app.music.repository.MusicRepositoryImpl;
import app.navigation.UserHelper;
import app.posts.PostsApi;
import app.repository.MusicRepository;
import app.service.chat.ChatServiceAdapter;
import app.service.groups.GroupsServiceAdapter;
import app.shared.core.features.data.local.storage.ArchiveLocalDao;
import u.a.b.l.d.c.settings.SettingsApi;
import u.a.b.l.d.c.video.VideoAdApi;
import uk.co.valroro.api.DiscipleAnalyticsApi;
import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.DisciplePollApi;
import uk.co.valroro.api.DiscipleRefreshSessionApi;
import uk.co.valroro.api.EmailConfirmationApi;
import uk.co.valroro.api.PurserApi;
import uk.co.valroro.api.StickersApi;
import uk.co.valroro.api.response.UnreadPostCounts;
import uk.co.valroro.api.service.ArchiveSearchService;
import uk.co.valroro.api.service.AvatarUploadService;
import uk.co.valroro.api.service.BaseService;
import uk.co.valroro.api.service.ConfigurationServiceUncached;
import uk.co.valroro.api.service.DiscipleAnalyticsService;
import uk.co.valroro.api.service.GetMailingListService;
import uk.co.valroro.api.service.GoogleRegisterService;
import uk.co.valroro.api.service.GoogleSignInService;
import uk.co.valroro.api.service.RegisterAnonymousUserService;
import uk.co.valroro.api.service.StickersService;
import uk.co.valroro.disciple.backend.service.events.EventsServiceRetrofit;
import uk.co.valroro.disciple.backend.service.groups.GroupsServiceRetrofit;
import uk.co.valroro.disciple.backend.service.messaging.ChatServiceRetrofit;
import uk.co.valroro.model.AuthenticationToken;
import uk.co.valroro.rollingstones.R;
import video.repository.VideoRepository;
import video.repository.VideoRepositoryImpl;

/**
 * Binds the network: the server address (the disciple_server string), the HTTP clients that sign
 * every request with the stored token, the session refresh, the Retrofit 1 adapter of the legacy
 * API, the Retrofit 2 instances of the newer APIs, the JSON mapping, and the APIs, services and
 * repositories built on them. Every method builds a new object; sharing is decided where the
 * component binds it.
 */
public class ApiModule {

    /**
     * The server address: the disciple_server string, unless the disciple_server system property
     * names another one (runs and tests point the app at the stand-in server that way).
     */
    public static String serverUrl(Application application) {
        // System.getProperty returns the property when it is set and the string resource
        // otherwise. The resource is read in both cases, because the default argument is evaluated
        // before the call. Both Retrofit stacks start from this value, so one property moves both
        // of them.
        return System.getProperty("disciple_server", application.getString(R.string.disciple_server));
    }

    /**
     * 10 × 1024 × 1024 = 10,485,760 bytes (10 MiB). The same limit applies separately to two disk
     * caches: the OkHttp 2 one in "http" and the okhttp3 one in "fallback".
     */
    public static final long HTTP_CACHE_SIZE = 10L * 1024 * 1024;
    /**
     * Used as both the connect and the read timeout of the OkHttp 2 client and of every okhttp3
     * client built from authenticatedClient. A read that stalls for 30 seconds fails with an
     * IOException, and on the fallback client that sends the request to its kept answers.
     */
    public static final long TIMEOUT_SECONDS = 30L;

    // Server address

    /**
     * The Retrofit 1 endpoint. Its url can be replaced later through ActiveEndpoint.setUrl.
     */
    public Endpoint provideEndpoint(Application application) {
        // The endpoint starts from serverUrl, as the Retrofit 2 instances do. A later setUrl on it
        // moves only the Retrofit 1 APIs, because each Retrofit 2 instance fixes its base url when
        // it is built.
        ActiveEndpoint endpoint = new ActiveEndpoint();
        endpoint.name = "disciple_server";
        endpoint.setUrl(serverUrl(application));
        return endpoint;
    }

    // HTTP clients

    public Cache provideCache(Application application) {
        // The folder sits apart from the okhttp3 "fallback" cache. It serves the OkHttp 2 client
        // built in provideOkHttpClient.
        return new Cache(new File(application.getCacheDir(), "http"), HTTP_CACHE_SIZE);
    }

    /**
     * Every successful answer from the server is stored as the last access time.
     */
    public OkHttpClient provideOkHttpClient(Application application, Cache cache, final ContactsApi localDataStorage) {
        OkHttpClient client = new OkHttpClient();
        client.setCache(cache);
        client.setConnectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        client.setReadTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        // As a network interceptor it sees only exchanges that reach the server. An answer served
        // wholly from the disk cache never passes it and so never resets the access time.
        // isSuccessful accepts codes 200 to 299, so a 401, 403 or 500 leaves the stored time
        // unchanged.
        client.networkInterceptors().add(new com.squareup.okhttp.Interceptor() {
            @Override
            public com.squareup.okhttp.Response intercept(Chain chain) throws IOException {
                com.squareup.okhttp.Response response = chain.proceed(chain.request());
                if (response.isSuccessful()) {
                    localDataStorage.resetAccessTime();
                }
                return response;
            }
        });
        return client;
    }

    /**
     * Signs each request with the token read at that moment and refreshes the session when the
     * server answers 403.
     */
    public Client provideClient(Provider<AuthenticationToken> token, OkHttpClient okHttpClient,
                                DiscipleRefreshSessionApi refreshSessionApi, Application application) {
        // The token arrives as a Provider rather than a value, so RefreshingClient can read it
        // later instead of at build time. OkClient adapts the OkHttp 2 client to the Retrofit 1
        // Client interface.
        return new RefreshingClient(token, new OkClient(okHttpClient), refreshSessionApi, application);
    }

    // JSON

    /**
     * JSON keys are snake_case, dates use Gson's date format, and unread post counts have their own
     * mapping.
     */
    public Gson provideJsonMapper(Application application) {
        // LOWER_CASE_WITH_UNDERSCORES maps a field named postId to the key "post_id". The DateTime
        // adapter only reads: it takes the JSON string and parses it with DateTime.parse, which
        // accepts ISO-8601 text and throws IllegalArgumentException on anything else. A JSON null
        // yields null without reaching the lambda.
        return new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .registerTypeAdapter(Date.class, new DateTypeAdapter())
                .registerTypeAdapter(DateTime.class, (JsonDeserializer<DateTime>) (json, type, context) -> DateTime.parse(json.getAsString()))
                .registerTypeAdapter(UnreadPostCounts.class, new UnreadPostsCountsInOut())
                .create();
    }

    /**
     * Times the parsing of every Retrofit 1 response body.
     */
    public Converter provideJsonConverter(Gson gson) {
        // The wrapped GsonConverter does the actual reading and writing with the given Gson; the
        // tracing layer sits between Retrofit 1 and it.
        return new TracingGsonConverter(new GsonConverter(gson));
    }

    // Retrofit 1

    /**
     * Built on the plain client, not the refreshing one, so a refused refresh cannot start another
     * refresh.
     */
    public DiscipleRefreshSessionApi provideRefreshSessionApi(Endpoint endpoint, OkHttpClient okHttpClient, Converter converter) {
        // No request interceptor is set here, so refresh calls carry neither the token headers of
        // AuthTokenInterceptor nor the query that BaseService.addNextPageQuery adds.
        return new RestAdapter.Builder()
                .setEndpoint(endpoint)
                .setClient(new OkClient(okHttpClient))
                .setConverter(converter)
                .build()
                .create(DiscipleRefreshSessionApi.class);
    }

    /**
     * Returned unbuilt so that a caller can add its own settings before build. It takes the same
     * endpoint, interceptor, client and converter as provideRestAdapter.
     */
    public RestAdapter.Builder provideRestAdapterBuilder(Endpoint endpoint, AuthTokenInterceptor authTokenInterceptor,
                                                         Client client, Converter converter) {
        return new RestAdapter.Builder()
                .setEndpoint(endpoint)
                .setRequestInterceptor(authTokenInterceptor)
                .setClient(client)
                .setConverter(converter);
    }

    public RestAdapter provideRestAdapter(Endpoint endpoint, AuthTokenInterceptor authTokenInterceptor,
                                          Client client, Converter converter) {
        // Each call builds a separate RestAdapter. The Retrofit 1 APIs below share one only when
        // the component hands them the same instance.
        return provideRestAdapterBuilder(endpoint, authTokenInterceptor, client, converter).build();
    }

    /**
     * Retrofit 1 turns the annotated interface into a proxy. All six provide*Api methods in this
     * group do the same with the adapter they are given, so their calls are signed, refreshed and
     * converted alike.
     */
    public DiscipleApi provideDiscipleApi(RestAdapter restAdapter) {
        return restAdapter.create(DiscipleApi.class);
    }

    public DiscipleAnalyticsApi provideAnalyticsApi(RestAdapter restAdapter) {
        return restAdapter.create(DiscipleAnalyticsApi.class);
    }

    public EmailConfirmationApi provideEmailConfirmationApi(RestAdapter restAdapter) {
        return restAdapter.create(EmailConfirmationApi.class);
    }

    public DisciplePollApi providePollApi(RestAdapter restAdapter) {
        return restAdapter.create(DisciplePollApi.class);
    }

    public PurserApi providePurserApi(RestAdapter restAdapter) {
        return restAdapter.create(PurserApi.class);
    }

    public StickersApi provideStickersApi(RestAdapter restAdapter) {
        return restAdapter.create(StickersApi.class);
    }

    // Retrofit 2

    /**
     * Calls run on OkHttp's own threads, and a failed call reaches the stream as an error.
     */
    public Retrofit provideRetrofit(Application application, Gson gson, Provider<AuthenticationToken> token) {
        // RxJava2CallAdapterFactory claims Rx return types such as Observable and Single. Every
        // other type falls to SynchronousCallAdapterFactory, except Call, which it declines so
        // that Retrofit's built-in adapter takes it. The order matters: placed first, the
        // synchronous factory would also claim the Rx types and run those calls blocking. Retrofit
        // 2 rejects a base url whose path does not end in "/". This client has only the token
        // interceptor: there is no 403 session refresh and no access-time reset.
        return new Retrofit.Builder()
                .baseUrl(serverUrl(application))
                .client(authenticatedClient(token).build())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
                .addCallAdapterFactory(new SynchronousCallAdapterFactory())
                .build();
    }

    /**
     * Like provideRetrofit, but it keeps the answers to its requests and, when the server cannot be
     * reached, answers with the last one kept instead of failing.
     */
    public Retrofit provideFallbackRetrofit(Application application, Gson gson, Provider<AuthenticationToken> token) {
        // Interceptors run in the order they were added. The signing interceptor from
        // authenticatedClient runs first, then the fallback one below, then the disk cache, then
        // the network interceptor that rewrites the headers.
        okhttp3.OkHttpClient client = authenticatedClient(token)
                .cache(new okhttp3.Cache(new File(application.getCacheDir(), "fallback"), HTTP_CACHE_SIZE))
                .addInterceptor(new okhttp3.Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        okhttp3.Request request = chain.request();
                        // Only an IOException, such as a failed connection or a 30-second read
                        // timeout, leads to the cache retry. An HTTP error answer such as 500 is
                        // returned unchanged.
                        try {
                            return chain.proceed(request);
                        } catch (IOException e) {
                            // FORCE_CACHE never touches the network and accepts a stale entry.
                            // When nothing is kept, OkHttp answers with a synthetic 504, which is
                            // not successful. OkHttp stores only GET answers, so a POST that fails
                            // this way always ends in that 504 and the original exception is
                            // rethrown.
                            okhttp3.Response cached = chain.proceed(request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build());
                            if (cached.isSuccessful()) {
                                return cached;
                            }
                            // The unusable 504 is closed to release it before the network error is
                            // thrown again, so the caller sees the real cause rather than the
                            // cache miss.
                            cached.close();
                            throw e;
                        }
                    }
                })
                .addNetworkInterceptor(new okhttp3.Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        // Kept answers are always stale, so they are used only when the server is
                        // out of reach.
                        return chain.proceed(chain.request()).newBuilder()
                                .header("Cache-Control", "public, max-age=0")
                                .removeHeader("Pragma")
                                .build();
                    }
                })
                .build();
        // The converter and the adapter order match provideRetrofit; only the client differs.
        return new Retrofit.Builder()
                .baseUrl(serverUrl(application))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
                .addCallAdapterFactory(new SynchronousCallAdapterFactory())
                .build();
    }

    /**
     * The token is read again for every request, so a login or a refreshed session applies to the
     * next call. Without a stored token requests go out unsigned.
     */
    public okhttp3.OkHttpClient.Builder authenticatedClient(final Provider<AuthenticationToken> token) {
        // Returned as a builder so that provideFallbackRetrofit can add its cache and interceptors
        // before build. Each call starts a fresh builder.
        return new okhttp3.OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .addInterceptor(new okhttp3.Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        // The token is read per request rather than once at build time, so the
                        // header values follow the token stored at that moment.
                        AuthenticationToken authenticationToken = token.get();
                        if (authenticationToken == null) {
                            return chain.proceed(chain.request());
                        }
                        okhttp3.Request.Builder signed = chain.request().newBuilder();
                        // header() replaces any header of the same name already on the request, so
                        // a caller's own value for one of the token headers is overwritten. The
                        // Retrofit 1 interceptor appends with addHeader instead.
                        for (Header header : authenticationToken.asHeaders()) {
                            signed.header(header.getName(), header.getValue());
                        }
                        return chain.proceed(signed.build());
                    }
                });
    }

    /**
     * Each API below wraps the Retrofit it is given, so the component's binding decides whether it
     * gets the plain or the fallback instance. Most build the raw interface through a
     * Companion.create helper; Archive, Comments and Friends use retrofit.create, and
     * AccountGateway takes the Retrofit itself.
     */
    public AccountApi provideAccountApi(Retrofit retrofit) {
        return new AccountGateway(retrofit);
    }

    public ArchiveApi provideArchiveApi(Retrofit retrofit) {
        return new ArchiveServiceImpl(retrofit.create(ArchiveServiceRetrofit.class));
    }

    public ChatApi provideChatApi(Retrofit retrofit) {
        return new ChatServiceAdapter(ChatServiceRetrofit.Companion.create(retrofit));
    }

    public CommentsApi provideCommentsApi(Retrofit retrofit) {
        return new CommentsServiceImpl(retrofit.create(CommentsServiceRetrofit.class));
    }

    public EventsApi provideEventsApi(Retrofit retrofit) {
        return new EventsGateway(EventsServiceRetrofit.Companion.create(retrofit));
    }

    public FriendsApi provideFriendsApi(Retrofit retrofit) {
        return new FriendsGateway(retrofit.create(FriendsAndFollowingsServiceRetrofit.class));
    }

    public FriendRequestsApi provideFriendRequestsApi(Retrofit retrofit) {
        return new FriendRequestsServiceImpl(FriendRequestsServiceRetrofit.Companion.create(retrofit));
    }

    public GroupMembersApi provideGroupMembersApi(Retrofit retrofit) {
        return new MembersServiceImpl(MembersServiceRetrofit.Companion.create(retrofit));
    }

    public GroupsApi provideGroupsApi(Retrofit retrofit) {
        return new GroupsServiceAdapter(GroupsServiceRetrofit.Companion.create(retrofit));
    }

    public MusicApi provideMusicApi(Retrofit retrofit) {
        return new MusicServiceImpl(MusicServiceRetrofit.Companion.create(retrofit));
    }

    public PostsApi providePostsApi(Retrofit retrofit) {
        return new PostsServiceImpl(PostsServiceRetrofit.Companion.create(retrofit));
    }

    /**
     * Unlike the other APIs it also takes a Context, which SettingsServiceImpl receives alongside
     * the raw interface.
     */
    public SettingsApi provideRemoteConfigApi(Context context, Retrofit retrofit) {
        return new SettingsServiceImpl(context, SettingsServiceRetrofit.Companion.create(retrofit));
    }

    /**
     * The cast holds only for a Retrofit whose call factory is an okhttp3.OkHttpClient, as both
     * instances built here are. newBuilder copies that client's interceptors and timeouts, so
     * token signing stays, and it shares the same connection pool and dispatcher;
     * retrofit.newBuilder keeps the converter and the adapters.
     */
    public VideoAdApi provideVideoAdApi(Retrofit retrofit) {
        // The video url is the Location of the server's 302, so this client does not follow it.
        return new VideoServiceImpl(VideoServiceRetrofit.Companion.create(retrofit.newBuilder()
                .client(((okhttp3.OkHttpClient) retrofit.callFactory()).newBuilder().followRedirects(false).build()).build()));
    }

    // Repositories

    public AccountRepository provideAccountRepository(ArchiveLocalDao eventBus, AccountApi accountApi) {
        // It receives the same kind of ArchiveLocalDao as provideArchiveDao. The two share one bus
        // only when the component hands both the same instance.
        return new AccountRepositoryImpl(eventBus, accountApi);
    }

    public ArchiveRepository provideArchiveRepository(ArchiveApi archiveApi, Application application) {
        return new ArchiveRepositoryImpl(archiveApi, application);
    }

    public GroupsRepository provideGroupsRepository(GroupsApi groupsApi) {
        return new GroupsRepositoryImpl(groupsApi);
    }

    public MembersRepository provideMembersRepository(GroupMembersApi groupMembersApi) {
        return new MembersRepositoryImpl(groupMembersApi);
    }

    public MusicRepository provideMusicRepository(MusicApi musicApi) {
        return new MusicRepositoryImpl(musicApi);
    }

    public VideoRepository provideVideoRepository(VideoAdApi videoAdApi) {
        return new VideoRepositoryImpl(videoAdApi);
    }

    public PostsService providePostsService(PostsApi postsApi) {
        // The class is named in full because app.posts.retrofit.PostsServiceImpl, which has the
        // same simple name, is imported for providePostsApi.
        return new app.posts.interactions.PostsServiceImpl(postsApi);
    }

    public FriendsDataSource provideFriendsDataSource(FriendsApi friendsApi) {
        return new FriendsDataSourceImpl(friendsApi);
    }

    public CommentRepository provideCommentRepository(CommentsApi commentsApi) {
        return new CommentRepository(commentsApi);
    }

    public EventsPresenter provideEventsPresenter(EventsApi eventsApi) {
        return new EventsPresenterImpl(eventsApi);
    }

    public FriendRequestsRepository provideFriendRequestSource(FriendRequestsApi friendRequestsApi) {
        return new FriendRequestsRepositoryImpl(friendRequestsApi);
    }

    public ArchiveDao provideArchiveDao(ArchiveLocalDao eventBus, SettingsApi settingsApi) {
        return new ArchiveDao(eventBus, settingsApi);
    }

    public ArchiveItemDownloader provideArchiveItemDownloader(Application application) {
        return new ArchiveItemDownloader(application);
    }

    public SubscriptionStatusManager provideSubscriptionStatusManager() {
        return new SubscriptionStatusManager();
    }

    // Live stream and chat

    /**
     * Clients are configured from the latest configuration and, for an artist, the stored publish
     * key.
     */
    public PubNubClientFactory providePubNubClient(ConfigurationServiceUncached configurationService, UserHelper userHelper) {
        return new PubNubClientFactoryImpl(configurationService, userHelper);
    }

    public ChatChannelApi provideChatChannelApi(Context context, PubNubClientFactory pubNubClientFactory, ChatApi chatApi,
                                                ContactsApi localDataStorage) {
        return new ChatChannelApiImpl(context, pubNubClientFactory, chatApi, localDataStorage);
    }

    public ChatRepository<Object> provideChatRepository(ChatChannelApi chatChannelApi, DiscipleLogger logger) {
        return new ChatRepositoryImpl(chatChannelApi, logger);
    }

    public ChannelListener provideChannelListener(ChatChannelApi chatChannelApi, DiscipleLogger eventLogger) {
        return new ChannelListenerImpl(chatChannelApi, eventLogger);
    }

    // Local state

    /**
     * The bus on which account and settings changes are announced.
     */
    public ArchiveLocalDao provideArchiveLocalDao() {
        return new ArchiveLocalDao();
    }

    public ContactsApi provideContactsApi(Context context) {
        return new ContactsApi(context);
    }

    public UserHelper provideUserHelper(Application application) {
        return new UserHelper(application);
    }

    /**
     * Asks the server for the configuration as soon as it is built.
     */
    public ConfigurationServiceUncached provideConfigurationServiceUncached(Application application, DiscipleApi discipleApi) {
        return new ConfigurationServiceUncached(application, discipleApi);
    }

    public GcmRegistrar provideGcmRegistrar(Application application, DiscipleApi discipleApi) {
        return new GcmRegistrar(application, discipleApi);
    }

    // Legacy services. Their fields are filled by the component before they are handed out.

    public DiscipleAnalyticsService provideAnalyticsService() {
        // getAppComponent must already return the built component. inject fills the service's
        // public fields, and a service handed out without that step would find a null API in
        // doWork. The same three steps repeat for each legacy service below except
        // RegisterAnonymousUserService.
        DiscipleAnalyticsService service = new DiscipleAnalyticsService();
        DiscipleApplication.getAppComponent().inject(service);
        return service;
    }

    public ArchiveSearchService provideArchiveSearchService() {
        ArchiveSearchService service = new ArchiveSearchService();
        DiscipleApplication.getAppComponent().inject(service);
        return service;
    }

    public AvatarUploadService provideAvatarUploadService() {
        AvatarUploadService service = new AvatarUploadService();
        DiscipleApplication.getAppComponent().inject(service);
        return service;
    }

    public GoogleRegisterService provideGoogleRegisterService() {
        GoogleRegisterService service = new GoogleRegisterService();
        DiscipleApplication.getAppComponent().inject(service);
        return service;
    }

    public GoogleSignInService provideGoogleSignInService() {
        GoogleSignInService service = new GoogleSignInService();
        DiscipleApplication.getAppComponent().inject(service);
        return service;
    }

    public GetMailingListService provideMailingListService() {
        GetMailingListService service = new GetMailingListService();
        DiscipleApplication.getAppComponent().inject(service);
        return service;
    }

    /**
     * This service injects itself when it is created.
     */
    public RegisterAnonymousUserService provideRegisterAnonymousUserService() {
        return new RegisterAnonymousUserService();
    }

    public StickersService provideStickersService() {
        StickersService service = new StickersService();
        // This fills stickersApi, which doWork calls. Without it, the first update would fail with
        // a NullPointerException.
        DiscipleApplication.getAppComponent().inject(service);
        return service;
    }

    /**
     * Signs each Retrofit 1 request with the stored token, read at the moment of the request.
     * Without a token the request goes out unsigned.
     */
    public static class AuthTokenInterceptor implements RequestInterceptor {
        /**
         * The field is public and unset until injection fills it. intercept dereferences it on
         * every request.
         */
        public Provider<AuthenticationToken> tokenProvider;

        @Override
        public void intercept(RequestFacade request) {
            AuthenticationToken token = tokenProvider.get();
            if (token != null) {
                for (Header header : token.asHeaders()) {
                    request.addHeader(header.getName(), header.getValue());
                }
            }
            // This runs after the token step, whether or not a token exists, so the paging query
            // from BaseService is attached to unsigned requests as well.
            BaseService.addNextPageQuery(request);
        }
    }

    /**
     * What ProviderHolder holds, once as a Provider and once as a Lazy.
     */
    public static class Dependency {
    }

    /**
     * Reads and writes unread post counts as one JSON object of counts by group key, for example
     * {"wall": 3, "fans": 0}.
     */
    public static class UnreadPostsCountsInOut implements JsonDeserializer<UnreadPostCounts>, JsonSerializer<UnreadPostCounts> {

        @Override
        public UnreadPostCounts deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // An empty JSON object {} gives an UnreadPostCounts with no entries. A value other
            // than an object makes getAsJsonObject throw IllegalStateException. A value that is
            // neither a number nor numeric text makes getAsInt throw.
            UnreadPostCounts counts = new UnreadPostCounts();
            for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
                // Each key goes into the map that getCounts returns; {"news": 12} yields one
                // entry, news to 12.
                counts.getCounts().put(entry.getKey(), entry.getValue().getAsInt());
            }
            return counts;
        }

        @Override
        public JsonElement serialize(UnreadPostCounts src, Type typeOfSrc, JsonSerializationContext context) {
            // Keys are written in the map's own iteration order. An empty map gives {}, which
            // deserialize reads back as an empty set of counts.
            JsonObject json = new JsonObject();
            for (Map.Entry<String, Integer> entry : src.getCounts().entrySet()) {
                json.add(entry.getKey(), new JsonPrimitive(entry.getValue()));
            }
            return json;
        }
    }

    /**
     * Serves the Retrofit 2 methods that return their body itself (the likes and poll votes of the
     * account): the request runs on the calling thread, and a refused one throws HttpException.
     */
    static final class SynchronousCallAdapterFactory extends retrofit2.CallAdapter.Factory {
        @Override
        public retrofit2.CallAdapter<?, ?> get(final Type returnType, java.lang.annotation.Annotation[] annotations, Retrofit retrofit) {
            // Returning null declines Call and leaves it to Retrofit's built-in adapter. Every
            // other return type, including plain body classes, is claimed here, which is why this
            // factory is registered after the Rx one.
            if (getRawType(returnType) == retrofit2.Call.class) {
                return null;
            }
            return new retrofit2.CallAdapter<Object, Object>() {
                @Override
                public Type responseType() {
                    // The declared return type is the body type, so the Gson converter parses
                    // straight into it.
                    return returnType;
                }

                @Override
                public Object adapt(retrofit2.Call<Object> call) {
                    try {
                        // execute blocks the calling thread until the answer arrives or a
                        // 30-second timeout fires. Android forbids network calls on the main
                        // thread, so these methods must be called from another thread.
                        retrofit2.Response<Object> response = call.execute();
                        if (!response.isSuccessful()) {
                            // A non-2xx answer, such as 404, becomes an HttpException that carries
                            // the response, so its code and error body stay readable.
                            throw new retrofit2.HttpException(response);
                        }
                        // For a 204 or 205 answer Retrofit returns a null body, so the caller gets
                        // null rather than an exception.
                        return response.body();
                    } catch (IOException e) {
                        // adapt cannot throw checked exceptions, so connection failures and
                        // timeouts come out as an UncheckedIOException with the IOException as its
                        // cause.
                        throw new java.io.UncheckedIOException(e);
                    }
                }
            };
        }
    }
}
