/*
 * Members injector for ApiModule.AuthTokenInterceptor. It stores the Provider itself, not a token,
 * in the instance's tokenProvider field.
 */
package app.di2;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.valroro.application.ApiModule;
import uk.co.valroro.model.AuthenticationToken;

public final class AuthenticationTokenInjector implements MembersInjector<ApiModule.AuthTokenInterceptor> {
  public final Provider<AuthenticationToken> tokenProvider;

  public AuthenticationTokenInjector(Provider<AuthenticationToken> tokenProvider) {
    this.tokenProvider = tokenProvider;
  }

  @Override
  public void injectMembers(ApiModule.AuthTokenInterceptor instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is stored rather than a token from get, so no token is fetched at injection
    // time; a token is fetched only when the interceptor calls get.
    instance.tokenProvider = tokenProvider;
  }

  public static MembersInjector<ApiModule.AuthTokenInterceptor> create(Provider<AuthenticationToken> tokenProvider) {
    return new AuthenticationTokenInjector(tokenProvider);
  }
}
