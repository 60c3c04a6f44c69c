/*
 * Dagger factory for an OkHttp Cache built by ApiModule.provideCache from the Application.
 */
package app.di2;

import android.app.Application;

import com.squareup.okhttp.Cache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import uk.co.valroro.application.ApiModule;

public final class CacheProvider implements Factory<Cache> {
  public final ApiModule module;
  public final Provider<Application> application;

  public CacheProvider(ApiModule module, Provider<Application> application) {
    this.module = module;
    this.application = application;
  }

  @Override public Cache get() {
    // The Application is resolved on every call, and any reuse of a Cache depends on the module. A
    // null result throws NullPointerException.
    return Preconditions.checkNotNull(module.provideCache(application.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Cache> create(ApiModule module, Provider<Application> application) {
    return new CacheProvider(module, application);
  }
}
