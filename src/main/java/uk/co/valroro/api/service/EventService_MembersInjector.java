/*
 * Injects an EventService in two steps: first the injector for its UncachedService<EventResponse,
 * Long> base, then discipleApi from its provider. Both collaborators are fixed when the injector
 * is built through the constructor or create, and they are used only inside injectMembers.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.model.EventResponse;

public final class EventService_MembersInjector implements MembersInjector<EventService> {
  public final MembersInjector<UncachedService<EventResponse, Long>> supertypeInjector;
  public final Provider<DiscipleApi> discipleApiProvider;

  public EventService_MembersInjector(
      MembersInjector<UncachedService<EventResponse, Long>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
  }

  @Override
  public void injectMembers(EventService instance) {
    // Rejects null before any injection step runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The subclass field is set only after the base injector has returned.
    instance.discipleApi = discipleApiProvider.get();
  }

  public static MembersInjector<EventService> create(
      MembersInjector<UncachedService<EventResponse, Long>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    return new EventService_MembersInjector(supertypeInjector, discipleApiProvider);
  }
}
