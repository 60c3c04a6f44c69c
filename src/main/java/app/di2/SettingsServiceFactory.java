/*
 * Supplies a PubNubClientFactory by fetching a ConfigurationServiceUncached and a UserHelper from
 * their providers at each get() and passing both to the module's providePubNubClient. Nothing is
 * cached here, so whether calls share one result depends on the module and the providers' scoping.
 * A null from the module raises a NullPointerException.
 */
package app.di2;

import app.service.chat.PubNubClientFactory;
import dagger.internal.Factory;
import javax.inject.Provider;
import app.navigation.UserHelper;
import uk.co.valroro.api.service.ConfigurationServiceUncached;
import uk.co.valroro.application.ApiModule;

public final class SettingsServiceFactory implements Factory<PubNubClientFactory> {
  public final ApiModule module;
  public final Provider<ConfigurationServiceUncached> configServiceProvider;
  public final Provider<UserHelper> userHelperProvider;

  public SettingsServiceFactory(ApiModule module, Provider<ConfigurationServiceUncached> configServiceProvider, Provider<UserHelper> userHelperProvider) {
    this.module = module;
    this.configServiceProvider = configServiceProvider;
    this.userHelperProvider = userHelperProvider;
  }

  @Override
  public PubNubClientFactory get() {
    // The configuration service is fetched before the user helper; an exception from either
    // provider stops the module from being called.
    PubNubClientFactory result =
        module.providePubNubClient(configServiceProvider.get(), userHelperProvider.get());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<PubNubClientFactory> create(ApiModule module, Provider<ConfigurationServiceUncached> configServiceProvider, Provider<UserHelper> userHelperProvider) {
    return new SettingsServiceFactory(module, configServiceProvider, userHelperProvider);
  }
}
