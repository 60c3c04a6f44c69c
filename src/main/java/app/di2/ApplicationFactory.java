/*
 * Exposes the component's Application through a Dagger Factory; get returns the instance the
 * component stored at construction and throws a NullPointerException if it is null, so injection
 * fails at the point of the gap.
 */
package app.di2;

import android.app.Application;

import dagger.internal.Factory;

public final class ApplicationFactory implements Factory<Application> {
  public final AppComponent component;

  public ApplicationFactory(AppComponent component) {
    this.component = component;
  }

  public static Factory<Application> create(AppComponent component) {
    return new ApplicationFactory(component);
  }

  @Override public Application get() {
    Application result = component.getApplication();
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }
}
