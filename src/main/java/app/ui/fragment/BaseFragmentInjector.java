/*
 * Fills a BaseFragment's injectable fields. It first runs the Fragment-level injector it was built
 * with, then assigns one value from each provider. create is a static factory that only forwards
 * its arguments to the constructor.
 */
package app.ui.fragment;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import app.navigation.NavHelper;
import app.navigation.UserHelper;

import app.subscription.SubscriptionStatusManager;

import uk.co.valroro.api.service.ConfigurationServiceUncached;

/**
 * Supplies exactly the four public fields declared in BaseFragment: navigator, userHelper,
 * dataStore and configurationService.
 */
public final class BaseFragmentInjector implements MembersInjector<BaseFragment> {
  /**
   * Receives the same instance first, so anything it sets is in place before the four fields
   * below.
   */
  public final MembersInjector<Fragment> parentInjector;
  public final Provider<NavHelper> navigatorProvider;
  public final Provider<UserHelper> userHelperProvider;
  public final Provider<SubscriptionStatusManager> dataStoreProvider;
  public final Provider<ConfigurationServiceUncached> configurationServiceProvider;

  public BaseFragmentInjector(
      MembersInjector<Fragment> parentInjector,
      Provider<NavHelper> navigatorProvider,
      Provider<UserHelper> userHelperProvider,
      Provider<SubscriptionStatusManager> dataStoreProvider,
      Provider<ConfigurationServiceUncached> configurationServiceProvider) {
    this.parentInjector = parentInjector;
    // Providers are stored unchecked. A null one fails only when injectMembers calls get() on it.
    this.navigatorProvider = navigatorProvider;
    this.userHelperProvider = userHelperProvider;
    this.dataStoreProvider = dataStoreProvider;
    this.configurationServiceProvider = configurationServiceProvider;
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    // A null target fails at once, before the parent injector or any provider is asked for
    // anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // If a provider throws after this call, the parent's members are already set and the later
    // fields keep their earlier values.
    parentInjector.injectMembers(instance);
    // Each injection calls get() once per provider, in the order shown. Whether that yields a new
    // or a shared object is up to the provider.
    instance.navigator = navigatorProvider.get();
    instance.userHelper = userHelperProvider.get();
    instance.dataStore = dataStoreProvider.get();
    instance.configurationService = configurationServiceProvider.get();
  }

  public static MembersInjector<BaseFragment> create(
      MembersInjector<Fragment> parentInjector,
      Provider<NavHelper> navigatorProvider,
      Provider<UserHelper> userHelperProvider,
      Provider<SubscriptionStatusManager> dataStoreProvider,
      Provider<ConfigurationServiceUncached> configurationServiceProvider) {
    return new BaseFragmentInjector(
        parentInjector,
        navigatorProvider,
        userHelperProvider,
        dataStoreProvider,
        configurationServiceProvider);
  }
}
