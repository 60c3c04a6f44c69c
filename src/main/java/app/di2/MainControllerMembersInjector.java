/*
 * Takes seven providers and copies one value from each into the matching field of an
 * AppDataClearer. Each provider is queried once per injectMembers call, in the order the
 * assignments appear. The fields are written directly, so they must be visible from package
 * app.di2.
 */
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
 * which field, e.g. gcmRegistrarProvider fills gcmManager and accountHelperProvider fills
 * googleSignInHelper.
 */
public final class MainControllerMembersInjector implements MembersInjector<AppDataClearer> {
  public final Provider<ContactsApi> contactsApiProvider;
  public final Provider<LogoutService> logoutServiceProvider;
  public final Provider<FriendsService> friendsServiceProvider;
  public final Provider<GcmRegistrar> gcmRegistrarProvider;
  /**
   * Despite its name, this provider yields the SubscriptionStatusManager.
   */
  public final Provider<SubscriptionStatusManager> eventBusProvider;
  public final Provider<AccountHelper> accountHelperProvider;
  public final Provider<UserHelper> userHelperProvider;

  /**
   * The seven parameter types all differ, so passing two providers in swapped positions fails to
   * compile.
   */
  public MainControllerMembersInjector(
      Provider<ContactsApi> contactsApiProvider,
      Provider<LogoutService> logoutServiceProvider,
      Provider<FriendsService> friendsServiceProvider,
      Provider<GcmRegistrar> gcmRegistrarProvider,
      Provider<SubscriptionStatusManager> eventBusProvider,
      Provider<AccountHelper> accountHelperProvider,
      Provider<UserHelper> userHelperProvider
  ) {
    this.contactsApiProvider = contactsApiProvider;
    this.logoutServiceProvider = logoutServiceProvider;
    this.friendsServiceProvider = friendsServiceProvider;
    this.gcmRegistrarProvider = gcmRegistrarProvider;
    this.eventBusProvider = eventBusProvider;
    this.accountHelperProvider = accountHelperProvider;
    this.userHelperProvider = userHelperProvider;
  }

  @Override
  public void injectMembers(AppDataClearer instance) {
    // Injection into null is refused before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // contactsApiProvider fills the field named localDataStorage; the field names here do not
    // always match the provider names.
    instance.localDataStorage = contactsApiProvider.get();
    instance.logoutService = logoutServiceProvider.get();
    instance.friendsService = friendsServiceProvider.get();
    instance.gcmManager = gcmRegistrarProvider.get();
    // Here the SubscriptionStatusManager from eventBusProvider is stored in
    // subscriptionStatusManager.
    instance.subscriptionStatusManager = eventBusProvider.get();
    instance.googleSignInHelper = accountHelperProvider.get();
    instance.userHelper = userHelperProvider.get();
  }

  /**
   * Static factory mirroring the constructor, returning the MembersInjector interface type that
   * MainControllerFactory takes.
   */
  public static MembersInjector<AppDataClearer> create(
      Provider<ContactsApi> contactsApiProvider,
      Provider<LogoutService> logoutServiceProvider,
      Provider<FriendsService> friendsServiceProvider,
      Provider<GcmRegistrar> gcmRegistrarProvider,
      Provider<SubscriptionStatusManager> eventBusProvider,
      Provider<AccountHelper> accountHelperProvider,
      Provider<UserHelper> userHelperProvider
  ) {
    return new MainControllerMembersInjector(
        contactsApiProvider,
        logoutServiceProvider,
        friendsServiceProvider,
        gcmRegistrarProvider,
        eventBusProvider,
        accountHelperProvider,
        userHelperProvider
    );
  }
}
