/*
 * Injects an EventsService: the injector for its UncachedService<Events, Object> base runs first,
 * then discipleApi is set from its provider. direction is not touched, so it keeps whatever value
 * the constructor gave it. The constructor and create only store the two collaborators.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.model.Events;

public final class EventsService_MembersInjector implements MembersInjector<EventsService> {
  public final MembersInjector<UncachedService<Events, Object>> supertypeInjector;
  public final Provider<DiscipleApi> discipleApiProvider;

  public EventsService_MembersInjector(
      MembersInjector<UncachedService<Events, Object>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
  }

  @Override
  public void injectMembers(EventsService instance) {
    if (instance == null) {
      // Null targets are rejected before anything is injected.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // discipleApi is the only subclass field assigned here, and doWork needs it to call getEvents.
    instance.discipleApi = discipleApiProvider.get();
  }

  public static MembersInjector<EventsService> create(
      MembersInjector<UncachedService<Events, Object>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    return new EventsService_MembersInjector(supertypeInjector, discipleApiProvider);
  }
}
