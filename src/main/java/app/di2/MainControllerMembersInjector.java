package app.di2;

import app.datastore.ContactsApi;
import app.navigation.AccountHelper;
import app.navigation.UserHelper;
import app.subscription.SubscriptionStatusManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.valroro.api.service.FriendsService;
import uk.co.valroro.api.service.LogoutService;

/**
 * Fills AppDataClearer's seven injected fields. The assignments below decide which provider fills
 * which field, e.g. settingsStoreProvider fills gcmManager and postStoreProvider fills
 * googleSignInHelper.
 */
public final class MainControllerMembersInjector implements MembersInjector<AppDataClearer> {
  public final Provider<ContactsApi> contactsApiProvider;
  public final Provider<LogoutService> logoutServiceProvider;
  public final Provider<FriendsService> friendsServiceProvider;
  public final Provider<GcmRegistrar> settingsStoreProvider;
  public final Provider<SubscriptionStatusManager> eventBusProvider;
  public final Provider<AccountHelper> postStoreProvider;
  public final Provider<UserHelper> imageLoaderProvider;

  public MainControllerMembersInjector(
      Provider<ContactsApi> contactsApiProvider,
      Provider<LogoutService> logoutServiceProvider,
      Provider<FriendsService> friendsServiceProvider,
      Provider<GcmRegistrar> settingsStoreProvider,
      Provider<SubscriptionStatusManager> eventBusProvider,
      Provider<AccountHelper> postStoreProvider,
      Provider<UserHelper> imageLoaderProvider
  ) {
    this.contactsApiProvider = contactsApiProvider;
    this.logoutServiceProvider = logoutServiceProvider;
    this.friendsServiceProvider = friendsServiceProvider;
    this.settingsStoreProvider = settingsStoreProvider;
    this.eventBusProvider = eventBusProvider;
    this.postStoreProvider = postStoreProvider;
    this.imageLoaderProvider = imageLoaderProvider;
  }

  @Override
  public void injectMembers(AppDataClearer instance) {
    // A null controller fails at once with a clear message rather than at the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider is called once per injection, in this order. If a provider throws, the fields
    // above it stay set and those below it stay unchanged.
    instance.localDataStorage = contactsApiProvider.get();
    instance.logoutService = logoutServiceProvider.get();
    instance.friendsService = friendsServiceProvider.get();
    instance.gcmManager = settingsStoreProvider.get();
    instance.subscriptionStatusManager = eventBusProvider.get();
    instance.googleSignInHelper = postStoreProvider.get();
    instance.userHelper = imageLoaderProvider.get();
  }

  public static MembersInjector<AppDataClearer> create(
      Provider<ContactsApi> contactsApiProvider,
      Provider<LogoutService> logoutServiceProvider,
      Provider<FriendsService> friendsServiceProvider,
      Provider<GcmRegistrar> settingsStoreProvider,
      Provider<SubscriptionStatusManager> eventBusProvider,
      Provider<AccountHelper> postStoreProvider,
      Provider<UserHelper> imageLoaderProvider
  ) {
    return new MainControllerMembersInjector(
        contactsApiProvider,
        logoutServiceProvider,
        friendsServiceProvider,
        settingsStoreProvider,
        eventBusProvider,
        postStoreProvider,
        imageLoaderProvider
    );
  }
}
