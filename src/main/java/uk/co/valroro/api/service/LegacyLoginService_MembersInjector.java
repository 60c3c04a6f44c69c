/*
 * Injects a LegacyLoginService, an UncachedService that produces a LoginResponse from
 * LegacyLoginParams. Beyond its inherited fields it needs three dependencies: the DiscipleApi, the
 * Android Application as context, and a UserAccountService. injectMembers first runs the supertype
 * injector, then assigns the three fields in declaration order, each from its own provider.
 */
package uk.co.valroro.api.service;

import android.app.Application;

import dagger.MembersInjector;
import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.request.LegacyLoginParams;
import uk.co.valroro.api.response.LoginResponse;

public final class LegacyLoginService_MembersInjector implements MembersInjector<LegacyLoginService> {
  public final MembersInjector<UncachedService<LoginResponse, LegacyLoginParams>> supertypeInjector;
  public final Provider<DiscipleApi> discipleApiProvider;
  /**
   * Supplies the Application that ends up in the service's context field.
   */
  public final Provider<Application> contextProvider;
  public final Provider<UserAccountService> userAccountServiceProvider;

  public LegacyLoginService_MembersInjector(MembersInjector<UncachedService<LoginResponse, LegacyLoginParams>> supertypeInjector, Provider<DiscipleApi> discipleApiProvider, Provider<Application> contextProvider, Provider<UserAccountService> userAccountServiceProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
    this.contextProvider = contextProvider;
    this.userAccountServiceProvider = userAccountServiceProvider;
  }

  @Override
  public void injectMembers(LegacyLoginService instance) {
    // Checked before any provider is called, so a null target triggers no lookups.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.discipleApi = discipleApiProvider.get();
    instance.context = contextProvider.get();
    // Each provider is queried once per injection; if one of them throws, the fields after it stay
    // unset.
    instance.userAccountService = userAccountServiceProvider.get();
  }

  public static MembersInjector<LegacyLoginService> create(MembersInjector<UncachedService<LoginResponse, LegacyLoginParams>> supertypeInjector, Provider<DiscipleApi> discipleApiProvider, Provider<Application> contextProvider, Provider<UserAccountService> userAccountServiceProvider) {
    return new LegacyLoginService_MembersInjector(supertypeInjector, discipleApiProvider, contextProvider, userAccountServiceProvider);
  }
}
