/*
 * Supplies an ImageLoader by calling createDataStore on the stored AppComponent at each get(),
 * throwing a NullPointerException if that returns null; create is a static wrapper around the
 * constructor.
 */
package app.di2;

import app.avatar.upload.ImageLoader;
import dagger.internal.Factory;

public final class DispatcherFactory implements Factory<ImageLoader> {
  public final AppComponent component;

  public DispatcherFactory(AppComponent component) {
    this.component = component;
  }

  @Override
  public ImageLoader get() {
    ImageLoader result = component.createDataStore();
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<ImageLoader> create(AppComponent component) {
    return new DispatcherFactory(component);
  }
}
