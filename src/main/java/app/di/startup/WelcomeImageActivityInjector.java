package app.di.startup;

import dagger.MembersInjector;

import app.di.BaseActionBarActivity;
import net.dorveza.ConnectivityUtils;

import uk.co.valroro.activity.startup.WelcomeImageActivity;
import javax.inject.Provider;

/**
 * Injector for WelcomeImageActivity. Beyond the base fields, it sets only appTracker.
 */
public final class WelcomeImageActivityInjector implements MembersInjector<WelcomeImageActivity> {
  public final MembersInjector<BaseActionBarActivity> baseInjector;

  public final Provider<ConnectivityUtils> appTracker;

  public WelcomeImageActivityInjector(MembersInjector<BaseActionBarActivity> baseInjector,
      Provider<ConnectivityUtils> appTracker) {
    this.baseInjector = baseInjector;
    this.appTracker = appTracker;
  }

  @Override
  public void injectMembers(WelcomeImageActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base fields come first, so appTracker is set last. A null instance never reaches this line.
    baseInjector.injectMembers(instance);
    instance.appTracker = appTracker.get();
  }

  /**
   * Static factory that gives the same result as the constructor.
   */
  public static MembersInjector<WelcomeImageActivity> create(MembersInjector<BaseActionBarActivity> baseInjector,
      Provider<ConnectivityUtils> appTracker) {
    return new WelcomeImageActivityInjector(baseInjector, appTracker);
  }
}
