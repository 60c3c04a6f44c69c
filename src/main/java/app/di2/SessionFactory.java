/*
 * Supplies an ImageHelper by calling createCacheStore on the stored AppComponent at each get(); a
 * null return is turned into a NullPointerException instead of being handed on.
 */
package app.di2;

import app.navigation.ImageHelper;
import dagger.internal.Factory;

public final class SessionFactory implements Factory<ImageHelper> {
  public final AppComponent component;

  public SessionFactory(AppComponent component) {
    this.component = component;
  }

  @Override
  public ImageHelper get() {
    ImageHelper result = component.createCacheStore();
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<ImageHelper> create(AppComponent component) {
    return new SessionFactory(component);
  }
}
