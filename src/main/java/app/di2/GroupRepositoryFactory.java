/*
 * Builds an EventsPresenter by handing the EventsApi from groupApiProvider to
 * ApiModule.provideEventsPresenter(). This makes the presenter depend on whatever
 * Provider<EventsApi> it is constructed with.
 */
package app.di2;

import app.events2.EventsApi;
import app.events.repository.EventsPresenter;

import dagger.internal.Factory;

import javax.inject.Provider;

import uk.co.valroro.application.ApiModule;

public final class GroupRepositoryFactory implements Factory<EventsPresenter> {
  public final ApiModule module;
  /**
   * The EventsApi type here matches GroupApiFactory's output.
   */
  public final Provider<EventsApi> groupApiProvider;

  public GroupRepositoryFactory(ApiModule module, Provider<EventsApi> groupApiProvider) {
    this.module = module;
    this.groupApiProvider = groupApiProvider;
  }

  @Override
  public EventsPresenter get() {
    // The EventsApi is fetched first, and a failure there means the module is never called.
    EventsPresenter provided = module.provideEventsPresenter(groupApiProvider.get());
    // A null presenter is turned into an exception here.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<EventsPresenter> create(ApiModule module, Provider<EventsApi> groupApiProvider) {
    return new GroupRepositoryFactory(module, groupApiProvider);
  }
}
