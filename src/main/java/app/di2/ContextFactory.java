/*
 * Exposes the component's application as a Context, refusing a null one with a
 * NullPointerException; this factory and ApplicationFactory hand out the same object under
 * different types.
 */
package app.di2;

import android.content.Context;

import dagger.internal.Factory;

public final class ContextFactory implements Factory<Context> {
  public final AppComponent component;

  public ContextFactory(AppComponent component) {
    this.component = component;
  }

  public static Factory<Context> create(AppComponent component) {
    return new ContextFactory(component);
  }

  @Override public Context get() {
    Context result = component.getContext();
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }
}
