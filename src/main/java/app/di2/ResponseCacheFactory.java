/*
 * Sits between a Gson source and the TrackPlayQueue consumer. Its output matches
 * AppSessionManagerFactory's trackPlayQueueProvider, and its Gson input matches the provider type
 * JsonConverterFactory uses. Each get() calls the component again.
 */
package app.di2;

import app.accounting.TrackPlayQueue;

import dagger.internal.Factory;

import com.google.gson.Gson;

import javax.inject.Provider;

/**
 * Supplies the TrackPlayQueue from AppComponent.createAuthStore(), passing the Gson instance from
 * jsonMapperProvider.
 */
public final class ResponseCacheFactory implements Factory<TrackPlayQueue> {
  public final AppComponent component;
  public final Provider<Gson> jsonMapperProvider;

  public ResponseCacheFactory(AppComponent component, Provider<Gson> jsonMapperProvider) {
    this.component = component;
    this.jsonMapperProvider = jsonMapperProvider;
  }

  @Override
  public TrackPlayQueue get() {
    // The Gson instance is fetched first, and a throw there means createAuthStore is never called.
    TrackPlayQueue provided = component.createAuthStore(jsonMapperProvider.get());
    // A null queue here would flow on into createAdapter for the session manager, so it fails
    // immediately.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<TrackPlayQueue> create(AppComponent component, Provider<Gson> jsonMapperProvider) {
    return new ResponseCacheFactory(component, jsonMapperProvider);
  }
}
