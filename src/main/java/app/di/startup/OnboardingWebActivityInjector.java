/*
 * Dagger member injector for OnboardingWebActvity. After a null check it runs the
 * BaseActionBarActivity injector on the activity, then sets its network field from the
 * ConnectivityUtils provider; create is a static factory around the constructor.
 */
package app.di.startup;

import dagger.MembersInjector;

import app.di.BaseActionBarActivity;
import net.dorveza.ConnectivityUtils;

import uk.co.valroro.activity.startup.OnboardingWebActvity;
import javax.inject.Provider;

public final class OnboardingWebActivityInjector implements MembersInjector<OnboardingWebActvity> {
  public final MembersInjector<BaseActionBarActivity> baseInjector;

  public final Provider<ConnectivityUtils> network;

  public OnboardingWebActivityInjector(MembersInjector<BaseActionBarActivity> baseInjector,
      Provider<ConnectivityUtils> network) {
    this.baseInjector = baseInjector;
    this.network = network;
  }

  @Override
  public void injectMembers(OnboardingWebActvity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    baseInjector.injectMembers(instance);
    // The field named network holds a ConnectivityUtils, obtained through get() on each injection.
    instance.network = network.get();
  }

  public static MembersInjector<OnboardingWebActvity> create(MembersInjector<BaseActionBarActivity> baseInjector,
      Provider<ConnectivityUtils> network) {
    return new OnboardingWebActivityInjector(baseInjector, network);
  }
}
