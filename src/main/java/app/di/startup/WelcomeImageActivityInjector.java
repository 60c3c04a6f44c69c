package app.di.startup;

import dagger.MembersInjector;

import app.di.BaseActionBarActivity;
import net.dorveza.ConnectivityUtils;

import uk.co.valroro.activity.startup.WelcomeImageActivity;
import javax.inject.Provider;

/**
 * Injector for WelcomeImageActivity. Beyond the base fields, it sets only network.
 */
public final class WelcomeImageActivityInjector implements MembersInjector<WelcomeImageActivity> {
  public final MembersInjector<BaseActionBarActivity> baseInjector;

  public final Provider<ConnectivityUtils> network;

  public WelcomeImageActivityInjector(MembersInjector<BaseActionBarActivity> baseInjector,
      Provider<ConnectivityUtils> network) {
    this.baseInjector = baseInjector;
    this.network = network;
  }

  @Override
  public void injectMembers(WelcomeImageActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base fields come first, so network is set last. A null instance never reaches this line.
    baseInjector.injectMembers(instance);
    instance.network = network.get();
  }

  /**
   * Static factory that gives the same result as the constructor.
   */
  public static MembersInjector<WelcomeImageActivity> create(MembersInjector<BaseActionBarActivity> baseInjector,
      Provider<ConnectivityUtils> network) {
    return new WelcomeImageActivityInjector(baseInjector, network);
  }
}
