/*
 * Dagger factory that supplies a ShareHelper by calling createNetworkHelper on the AppComponent.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.navigation.ShareHelper;

public final class ComponentStoreProvider implements Factory<ShareHelper> {
  public final AppComponent component;

  public ComponentStoreProvider(AppComponent component) {
    this.component = component;
  }

  @Override public ShareHelper get() {
    // The component is called on every get(), and a null ShareHelper throws NullPointerException.
    return Preconditions.checkNotNull(component.createNetworkHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ShareHelper> create(AppComponent component) {
    return new ComponentStoreProvider(component);
  }
}
