/*
 * Serves the DialogBuilder returned by AppComponent.createCache() as a Factory. The component is
 * called anew on each get(), and a null result throws.
 */
package app.di2;

import app.navigation.DialogBuilder;

import dagger.internal.Factory;

public final class UserPreferencesFactory implements Factory<DialogBuilder> {
  public final AppComponent component;

  public UserPreferencesFactory(AppComponent component) {
    this.component = component;
  }

  @Override
  public DialogBuilder get() {
    // The component method name and the returned type are used as they stand.
    DialogBuilder provided = component.createCache();
    // The check fails fast on a null DialogBuilder.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<DialogBuilder> create(AppComponent component) {
    return new UserPreferencesFactory(component);
  }
}
