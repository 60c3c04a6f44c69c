/*
 * Produces an EventsApi from the retrofit2 Retrofit supplied by retrofitProvider, via
 * ApiModule.provideEventsApi(). Each get() repeats the provider and module calls.
 */
package app.di2;

import app.events2.EventsApi;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

import uk.co.valroro.application.ApiModule;

public final class GroupApiFactory implements Factory<EventsApi> {
  public final ApiModule module;
  public final Provider<Retrofit> retrofitProvider;

  public GroupApiFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public EventsApi get() {
    // Its output type is what GroupRepositoryFactory takes through groupApiProvider.
    EventsApi provided = module.provideEventsApi(retrofitProvider.get());
    // A null EventsApi is rejected before any dependent can hold it.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<EventsApi> create(ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new GroupApiFactory(module, retrofitProvider);
  }
}
