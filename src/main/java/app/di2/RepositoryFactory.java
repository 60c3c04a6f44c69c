/*
 * Serves the Converter2<ResultType> returned by AppComponent.createFutureFactory() as a Factory.
 * The component is called again on every get(), and a null result is rejected.
 */
package app.di2;

import app.livestream.listener.Converter2;
import app.livestream.listener.ResultType;

import dagger.internal.Factory;

public final class RepositoryFactory implements Factory<Converter2<ResultType>> {
  public final AppComponent component;

  public RepositoryFactory(AppComponent component) {
    this.component = component;
  }

  @Override
  public Converter2<ResultType> get() {
    // The generic type Converter2<ResultType> is fixed here, so only that parameterization is
    // served.
    Converter2<ResultType> provided = component.createFutureFactory();
    // A null from the component is turned into an exception here.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Converter2<ResultType>> create(AppComponent component) {
    return new RepositoryFactory(component);
  }
}
