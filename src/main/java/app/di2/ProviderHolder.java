/*
 * Holds two handles on ApiModule.Dependency: a Provider, and a Dagger Lazy that computes its value
 * once.
 */
package app.di2;

import dagger.Lazy;
import javax.inject.Provider;

import uk.co.valroro.application.ApiModule;

public final class ProviderHolder {
  public Provider<ApiModule.Dependency> provider;

  public Lazy<ApiModule.Dependency> lazyProvider;
}
