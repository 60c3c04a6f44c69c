/*
 * Acts as the application-level module. Its constructor starts Crashlytics through Fabric and
 * AppsFlyer tracking, and its create and get methods hand the factories in this package the
 * Application, resources, helpers and wired objects they need. Most create methods build a fresh
 * object per call, so any sharing depends on how callers scope them. createLiveStreamSource wires
 * the live-stream source from the configuration service and chat channel API, and createBinder
 * builds the messenger on top of that source.
 */
package app.di2;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.crashlytics.android.Crashlytics;
import com.danikula.videocache.HttpProxyCacheServer;
import com.google.gson.Gson;
import com.google.android.gms.analytics.Tracker;

import java.util.Map;

import io.fabric.sdk.android.Fabric;

import app.accounting.TrackPlayQueue;
import app.avatar.upload.ImageLoader;
import app.chat.ChatChannelApi;
import app.datastore.ContactsApi;
import uk.co.valroro.logging.Logger;
import app.deeplink.pn.PnManager;
import app.di2.trackers.AnalyticsSink;
import app.trackers.TaplyticsTracker;
import app.trackers.Trackable;
import app.livestream.listener.Capacitor;
import app.livestream.listener.Converter2;
import app.livestream.listener.LiveStreamSourceImpl;
import app.livestream.listener.ResultType;
import uk.co.valroro.disciple.core.kernel.logger.DiscipleLogger;
import u.a.b.l.c.logging.LogcatLogger;
import app.messaging.ArtistStreamMessenger;
import app.messaging.FileUploader;
import app.messaging.impl.ArtistStreamMessengerImpl;
import app.navigation.AccountHelper;
import app.navigation.DialogBuilder;
import app.navigation.ImageHelper;
import app.navigation.PermissionRequester;
import app.navigation.ShareHelper;
import app.navigation.StringResolver;
import app.repository.LiveStreamSource;
import app.repository.MusicRepository;
import app.repository.store.MusicStore;
import app.service.livestream.LiveStreamReceiver;
import app.session.AppSessionManager;
import app.thumbnails.ThumbnailProviderKt;

import uk.co.valroro.api.service.ConfigurationServiceUncached;
import uk.co.valroro.disciple.core.service.messaging.dto.ChannelDto;
import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.helpers.navmenu.JsonConfiguration;
import uk.co.valroro.helpers.navmenu.JsonConfigurationParser;
import uk.co.valroro.model.AuthenticationToken;
import uk.co.valroro.rollingstones.R;

public class AppComponent {
    /**
     * The application every accessor returns; getApplication and getContext hand out this same
     * instance under two types.
     */
    public final DiscipleApplication application;

    public AppComponent(DiscipleApplication application) {
        Logger.trace();
        this.application = application;
        // Fabric.with registers the Crashlytics kit first, because the static Crashlytics calls in
        // initCrashReporting need an initialised kit.
        Fabric.with(application, new Crashlytics());
        initAppsFlyer(application);
        initCrashReporting();
        Logger.trace();
    }

    /**
     * Static accessor used by the anonymous analytics sink to reach the enclosing component's
     * application.
     */
    public static DiscipleApplication applicationOf(AppComponent component) {
        return component.application;
    }

    public ErrorCallback createHelper() {
        return new ErrorCallback();
    }

    public Application getApplication() {
        return application;
    }

    public AuthenticationToken loadAuthToken() {
        return AuthenticationToken.load(application);
    }

    public Context getContext() {
        return application;
    }

    public ImageLoader createDataStore() {
        return new ImageLoader();
    }

    public AccountHelper createSessionStore() {
        return new AccountHelper();
    }

    public Tracker getGlobalTracker() {
        // getIdentifier looks up the xml resource named global_tracker in the app's own package at
        // run time and yields 0 when none exists; that id is then handed to the application's
        // tracker holder.
        int defaultAppTrackerId = application.getResources().getIdentifier("global_tracker", "xml", application.getPackageName());
        return application.trackers.getTracker(defaultAppTrackerId);
    }

    public ImageHelper createCacheStore() {
        return new ImageHelper();
    }

    public DiscipleLogger createRepository() {
        return new LogcatLogger();
    }

    public FileUploader createClient() {
        return new FileUploader();
    }

    public PermissionRequester createPrefs() {
        return new PermissionRequester();
    }

    public PnManager createJobScheduler() {
        return new PnManager();
    }

    public Resources getResources() {
        return application.getResources();
    }

    public ShareHelper createNetworkHelper() {
        return new ShareHelper();
    }

    public StringResolver createResourceHelper() {
        return new StringResolver(application.getResources());
    }

    public TaplyticsTracker createEventBus() {
        return new TaplyticsTracker();
    }

    public DialogBuilder createCache() {
        return new DialogBuilder();
    }

    public AnalyticsSink createAnalyticsSink() {
        // Every event goes to the logger; only trackEvent also forwards to AppsFlyer, so values
        // sent through trackValue are logged locally and nothing more.
        return new AnalyticsSink() {
            @Override
            public void trackEvent(String event, Map<String, Object> params) {
                Logger.log(event, params);
                // The application serves as the context AppsFlyer needs; params are forwarded as
                // given.
                AppsFlyerLib.getInstance().trackEvent(AppComponent.applicationOf(AppComponent.this), event, params);
            }

            @Override
            public void trackValue(String event, int value) {
                Logger.log(event, Integer.valueOf(value));
            }
        };
    }

    public HttpProxyCacheServer createFlyer() {
        // Each call creates a new proxy server bound to the application, so callers that want one
        // shared video proxy must keep the instance.
        return new HttpProxyCacheServer(application);
    }

    public Converter2<ResultType> createFutureFactory() {
        return new Converter2<ResultType>() {
            @Override
            public ResultType convert(Capacitor capacitor) {
                // Every capacitor gets its own LiveStreamReceiver, which is the ResultType the
                // live-stream source receives.
                return new LiveStreamReceiver(capacitor);
            }
        };
    }

    public final void initAppsFlyer(DiscipleApplication application) {
        AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
            @Override
            public void onAppOpenAttribution(Map<String, String> map) {

            }

            @Override
            public void onAttributionFailure(String s) {

            }

            @Override
            public void onInstallConversionFailure(String s) {

            }

            @Override
            public void onInstallConversionDataLoaded(Map<String, String> map) {

            }
        };
        // The AppsFlyer key is read from string resources; init must run before startTracking,
        // which begins tracking for this application.
        String appsFlyerKey = application.getResources().getString(R.string.appsflyer_key);
        AppsFlyerLib.getInstance().init(appsFlyerKey, conversionListener, application);
        AppsFlyerLib.getInstance().startTracking(application);
    }

    public final void initCrashReporting() {
        // Custom keys set here are attached to later crash reports; they are fixed strings set
        // once per component construction.
        Crashlytics.setString("BuildTime", "---");
        Crashlytics.setString("GitBranch", "v3.2");
        Crashlytics.setString("GitSha", "8d1240e77");
    }

    public JsonConfiguration loadConfiguration(JsonConfigurationParser parser) {
        return parser.getData(application);
    }

    public LiveStreamSource createLiveStreamSource(DiscipleLogger api,
                                                   ContactsApi host,
                                                   ChatChannelApi stream,
                                                   ConfigurationServiceUncached configurationService,
                                                   Converter2<ResultType> futureFactory) {
        // The stream's PubNub channels are those that the configuration names.
        uk.co.valroro.model.Configuration configuration = configurationService.getLatestConfiguration();
        for (ChannelDto channel : ChannelDto.values()) {
            // A missing pubnub section yields null for every channel, so nothing is set; if the
            // section names only two of the enum's channels, stream.setChannel runs exactly twice.
            String name = configuration.getPubnub() == null ? null : configuration.getPubnub().getChannelName(channel);
            if (name != null) stream.setChannel(name, channel);
        }
        return new LiveStreamSourceImpl<>(api, host, stream,
                futureFactory, nodeId -> {
            return configurationService.getLatestConfiguration().getHdForId(nodeId);
        }, new ThumbnailProviderKt());
    }

    public Trackable createTrackerListener(Tracker tracker) {
        return new Trackable() {
        };
    }

    public TrackPlayQueue createAuthStore(Gson orderer) {
        // The queue is built from the application and the supplied Gson instance.
        return TrackPlayQueue.create(application, orderer);
    }

    public AppSessionManager createAdapter(TrackPlayQueue authStore, Application app) {
        return new AppSessionManager(authStore);
    }

    public ArtistStreamMessenger createBinder(LiveStreamSource viewModel) {
        // The messenger gets the application together with the live-stream source it wraps.
        return new ArtistStreamMessengerImpl(application, viewModel);
    }

    public MusicStore createStore(MusicRepository ordererService) {
        return new MusicStore(ordererService);
    }

}
