/*
 * Dagger member injector for PayWallActivity. It rejects a null activity and lets the
 * BaseActionBarActivity injector set the inherited fields. It then assigns four fields from
 * providers: the uncached configuration service, an AppDataClearer, a SubscriptionStatusManager
 * and the JsonConfiguration. create only forwards to the constructor.
 */
package app.di.startup;

import dagger.MembersInjector;

import app.di.BaseActionBarActivity;
import app.di2.AppDataClearer;
import app.subscription.SubscriptionStatusManager;

import uk.co.valroro.activity.startup.PayWallActivity;
import uk.co.valroro.api.service.ConfigurationServiceUncached;
import uk.co.valroro.helpers.navmenu.JsonConfiguration;
import javax.inject.Provider;

public final class PayWallActivityInjector implements MembersInjector<PayWallActivity> {
  public final MembersInjector<BaseActionBarActivity> baseInjector;

  /**
   * The same uncached configuration service type that the PostOnWall and Startup injectors hand
   * out.
   */
  public final Provider<ConfigurationServiceUncached> configurationService;

  /**
   * Supplies an AppDataClearer, which the activity keeps in its paymentHelper field.
   */
  public final Provider<AppDataClearer> paymentHelper;

  /**
   * Supplies a SubscriptionStatusManager, stored in the activity field billingStore;
   * StartupActivityInjector sends the same type to a field named subscriptionStatusManager.
   */
  public final Provider<SubscriptionStatusManager> billingStore;

  public final Provider<JsonConfiguration> jsonConfiguration;

  public PayWallActivityInjector(MembersInjector<BaseActionBarActivity> baseInjector,
      Provider<ConfigurationServiceUncached> configurationService,
      Provider<AppDataClearer> paymentHelper, Provider<SubscriptionStatusManager> billingStore,
      Provider<JsonConfiguration> jsonConfiguration) {
    this.baseInjector = baseInjector;
    this.configurationService = configurationService;
    this.paymentHelper = paymentHelper;
    this.billingStore = billingStore;
    this.jsonConfiguration = jsonConfiguration;
  }

  @Override
  public void injectMembers(PayWallActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base injection runs first; a failure there leaves the four fields below unset.
    baseInjector.injectMembers(instance);
    instance.configurationService = configurationService.get();
    instance.paymentHelper = paymentHelper.get();
    instance.billingStore = billingStore.get();
    instance.jsonConfiguration = jsonConfiguration.get();
  }

  public static MembersInjector<PayWallActivity> create(MembersInjector<BaseActionBarActivity> baseInjector,
      Provider<ConfigurationServiceUncached> configurationService,
      Provider<AppDataClearer> paymentHelper, Provider<SubscriptionStatusManager> billingStore,
      Provider<JsonConfiguration> jsonConfiguration) {
    return new PayWallActivityInjector(baseInjector, configurationService, paymentHelper, billingStore, jsonConfiguration);
  }
}
