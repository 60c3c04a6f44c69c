/*
 * Dagger factory that supplies Android Resources from AppComponent.getResources.
 */
package app.di2;

import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ResourcesProvider implements Factory<Resources> {
  public final AppComponent component;

  public ResourcesProvider(AppComponent component) {
    this.component = component;
  }

  @Override public Resources get() {
    // The component is asked again on every call, and a null Resources throws
    // NullPointerException.
    return Preconditions.checkNotNull(component.getResources(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Resources> create(AppComponent component) {
    return new ResourcesProvider(component);
  }
}
