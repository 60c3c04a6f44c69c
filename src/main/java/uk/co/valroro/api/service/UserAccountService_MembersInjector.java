/*
 * Injects a UserAccountService for Dagger. The UncachedService<User, Void> supertype injector
 * fills the inherited fields, then discipleApi, context and userHelper are each taken from their
 * own provider and written into the instance.
 */
package uk.co.valroro.api.service;

import android.app.Application;

import dagger.MembersInjector;

import javax.inject.Provider;

import app.navigation.UserHelper;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.model.User;

public final class UserAccountService_MembersInjector implements MembersInjector<UserAccountService> {
  /**
   * The service must be a subtype of UncachedService<User, Void> for injectMembers to pass it to
   * this injector.
   */
  public final MembersInjector<UncachedService<User, Void>> supertypeInjector;
  public final Provider<DiscipleApi> discipleApiProvider;
  public final Provider<Application> contextProvider;
  public final Provider<UserHelper> userHelperProvider;

  public UserAccountService_MembersInjector(
      MembersInjector<UncachedService<User, Void>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider,
      Provider<Application> contextProvider,
      Provider<UserHelper> userHelperProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
    this.contextProvider = contextProvider;
    this.userHelperProvider = userHelperProvider;
  }

  @Override
  public void injectMembers(UserAccountService instance) {
    // A null target throws NullPointerException before any provider runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // doWork calls discipleApi and userHelper, so both must be set before the service runs.
    instance.discipleApi = discipleApiProvider.get();
    instance.context = contextProvider.get();
    instance.userHelper = userHelperProvider.get();
  }

  /**
   * Static creation point taking the same four arguments, in the same order, as the constructor.
   */
  public static MembersInjector<UserAccountService> create(
      MembersInjector<UncachedService<User, Void>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider,
      Provider<Application> contextProvider,
      Provider<UserHelper> userHelperProvider) {
    return new UserAccountService_MembersInjector(
        supertypeInjector, discipleApiProvider, contextProvider, userHelperProvider);
  }
}
