/*
 * Dagger factory that builds a UserHelper through ApiModule.provideUserHelper, using the
 * Application from its provider.
 */
package app.di2;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import app.navigation.UserHelper;
import uk.co.valroro.application.ApiModule;

public final class ApplicationBoundProvider implements Factory<UserHelper> {
  public final ApiModule module;
  public final Provider<Application> application;

  public ApplicationBoundProvider(ApiModule module, Provider<Application> application) {
    this.module = module;
    this.application = application;
  }

  /**
   * The Application is resolved on every call, and this class caches nothing. If the module
   * returns null, Preconditions throws NullPointerException with the given message.
   */
  @Override public UserHelper get() {
    return Preconditions.checkNotNull(module.provideUserHelper(application.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserHelper> create(ApiModule module, Provider<Application> application) {
    return new ApplicationBoundProvider(module, application);
  }
}
