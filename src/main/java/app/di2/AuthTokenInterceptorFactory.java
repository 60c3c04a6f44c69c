/*
 * Dagger factory that builds a new ApiModule.AuthTokenInterceptor on every get. It runs the given
 * members injector on the interceptor before returning it, so callers receive an instance whose
 * injected fields are already set.
 */
package app.di2;

import dagger.MembersInjector;
import dagger.internal.Factory;

import uk.co.valroro.application.ApiModule;

public final class AuthTokenInterceptorFactory implements Factory<ApiModule.AuthTokenInterceptor> {
  public final MembersInjector<ApiModule.AuthTokenInterceptor> membersInjector;

  public AuthTokenInterceptorFactory(MembersInjector<ApiModule.AuthTokenInterceptor> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public ApiModule.AuthTokenInterceptor get() {
    ApiModule.AuthTokenInterceptor interceptor = new ApiModule.AuthTokenInterceptor();
    // Injection has to finish before the interceptor is returned. Otherwise fields such as
    // tokenProvider would still be unset when it is first used.
    membersInjector.injectMembers(interceptor);
    return interceptor;
  }

  public static Factory<ApiModule.AuthTokenInterceptor> create(MembersInjector<ApiModule.AuthTokenInterceptor> membersInjector) {
    return new AuthTokenInterceptorFactory(membersInjector);
  }

}
