/*
 * Dagger member injector for StartupActivity, built on the BaseStartupActivity injector rather
 * than the BaseActionBarActivity one. injectMembers rejects a null activity, lets that injector
 * set the inherited fields, then takes seven values from providers and stores them. The
 * AuthenticationToken provider is handed over itself without being called. create forwards its
 * nine arguments to the constructor unchanged.
 */
package app.di.startup;

import dagger.MembersInjector;

import app.di.BaseStartupActivity;
import app.deeplink.pn.PnManager;
import app.navigation.NavHelper;
import app.navigation.UserHelper;
import app.subscription.SubscriptionStatusManager;

import uk.co.valroro.activity.startup.StartupActivity;
import uk.co.valroro.api.service.ConfigurationServiceUncached;
import uk.co.valroro.api.service.StartupService;
import uk.co.valroro.helpers.navmenu.JsonConfiguration;
import uk.co.valroro.model.AuthenticationToken;
import javax.inject.Provider;

public final class StartupActivityInjector implements MembersInjector<StartupActivity> {
  /**
   * This injector is typed for BaseStartupActivity; passing a StartupActivity to it compiles only
   * because StartupActivity is a subtype of it.
   */
  public final MembersInjector<BaseStartupActivity> baseInjector;

  public final Provider<StartupService> startupService;

  public final Provider<ConfigurationServiceUncached> configurationService;

  public final Provider<NavHelper> navHelper;

  public final Provider<PnManager> pnManager;

  /**
   * Supplies a SubscriptionStatusManager for the activity's subscriptionStatusManager field, while
   * the PayWall injector puts the same type into billingStore.
   */
  public final Provider<SubscriptionStatusManager> billingStore;

  public final Provider<JsonConfiguration> jsonConfiguration;

  public final Provider<UserHelper> userHelper;

  /**
   * No AuthenticationToken is created while injecting; how often one is requested is up to the
   * activity.
   */
  public final Provider<AuthenticationToken> authenticationToken;

  public StartupActivityInjector(MembersInjector<BaseStartupActivity> baseInjector,
      Provider<StartupService> startupService, Provider<ConfigurationServiceUncached> configurationService,
      Provider<NavHelper> navHelper, Provider<PnManager> pnManager,
      Provider<SubscriptionStatusManager> billingStore, Provider<JsonConfiguration> jsonConfiguration,
      Provider<UserHelper> userHelper, Provider<AuthenticationToken> authenticationToken) {
    this.baseInjector = baseInjector;
    this.startupService = startupService;
    this.configurationService = configurationService;
    this.navHelper = navHelper;
    this.pnManager = pnManager;
    this.billingStore = billingStore;
    this.jsonConfiguration = jsonConfiguration;
    this.userHelper = userHelper;
    this.authenticationToken = authenticationToken;
  }

  @Override
  public void injectMembers(StartupActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base injection runs first; if it throws, the fields below stay unset.
    baseInjector.injectMembers(instance);
    instance.startupService = startupService.get();
    instance.configurationService = configurationService.get();
    instance.navHelper = navHelper.get();
    instance.pnManager = pnManager.get();
    instance.subscriptionStatusManager = billingStore.get();
    instance.jsonConfiguration = jsonConfiguration.get();
    // userHelper is the last value fetched here, and the token provider below is passed as is.
    instance.userHelper = userHelper.get();
    // the provider itself is injected, so the token is read lazily
    instance.authenticationTokenProvider = authenticationToken;
  }

  public static MembersInjector<StartupActivity> create(MembersInjector<BaseStartupActivity> baseInjector,
      Provider<StartupService> startupService, Provider<ConfigurationServiceUncached> configurationService,
      Provider<NavHelper> navHelper, Provider<PnManager> pnManager,
      Provider<SubscriptionStatusManager> billingStore, Provider<JsonConfiguration> jsonConfiguration,
      Provider<UserHelper> userHelper, Provider<AuthenticationToken> authenticationToken) {
    // The argument order mirrors the constructor; all nine types differ, so a swap would not
    // compile.
    return new StartupActivityInjector(baseInjector, startupService, configurationService, navHelper, pnManager, billingStore, jsonConfiguration, userHelper, authenticationToken);
  }
}
