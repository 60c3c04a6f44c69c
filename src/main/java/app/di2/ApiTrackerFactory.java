/*
 * Dagger factory that yields a PermissionRequester by calling AppComponent.createPrefs on each
 * get. It has no other dependencies.
 */
package app.di2;

import dagger.internal.Factory;

import app.navigation.PermissionRequester;

public final class ApiTrackerFactory implements Factory<PermissionRequester> {
  public final AppComponent module;

  public ApiTrackerFactory(AppComponent module) {
    this.module = module;
  }

  @Override
  public PermissionRequester get() {
    PermissionRequester provided = module.createPrefs();
    // A null result is rejected here, so injected fields never hold null.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<PermissionRequester> create(AppComponent module) {
    return new ApiTrackerFactory(module);
  }

}
