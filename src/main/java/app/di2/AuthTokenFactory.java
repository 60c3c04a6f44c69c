/*
 * Provides the authentication token the component loads from the application on each get.
 */
package app.di2;

import dagger.internal.Factory;

import uk.co.valroro.model.AuthenticationToken;

public final class AuthTokenFactory implements Factory<AuthenticationToken> {
  public final AppComponent component;

  public AuthTokenFactory(AppComponent component) {
    this.component = component;
  }

  public static Factory<AuthenticationToken> create(AppComponent component) {
    return new AuthTokenFactory(component);
  }

  @Override public AuthenticationToken get() {
    // There is no null check, so a null token reaches callers, who must handle it.
    return component.loadAuthToken();
  }
}
