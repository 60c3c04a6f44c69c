/*
 * Supplies an ErrorCallback from AppComponent.createHelper, which constructs a new one each time,
 * so every get yields a distinct callback; a null would raise a NullPointerException.
 */
package app.di2;

import dagger.internal.Factory;

public final class HelperFactory implements Factory<ErrorCallback> {
  public final AppComponent component;

  public HelperFactory(AppComponent component) {
    this.component = component;
  }

  public static Factory<ErrorCallback> create(AppComponent component) {
    return new HelperFactory(component);
  }

  @Override public ErrorCallback get() {
    ErrorCallback result = component.createHelper();
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }
}
