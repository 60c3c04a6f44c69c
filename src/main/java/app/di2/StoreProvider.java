/*
 * Dagger factory that supplies a StringResolver by calling createResourceHelper on the
 * AppComponent.
 */
package app.di2;

import app.navigation.StringResolver;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StoreProvider implements Factory<StringResolver> {
  public final AppComponent component;

  public StoreProvider(AppComponent component) {
    this.component = component;
  }

  @Override public StringResolver get() {
    // The component is called on every get(), and a null result throws NullPointerException.
    return Preconditions.checkNotNull(component.createResourceHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<StringResolver> create(AppComponent component) {
    return new StoreProvider(component);
  }
}
