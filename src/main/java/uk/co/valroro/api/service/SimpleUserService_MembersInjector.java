/*
 * Sets the injectable fields of a SimpleUserService. The UncachedService<Participant, Long>
 * supertype injector fills the inherited fields first, then discipleApi is taken from its
 * provider.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.model.Participant;

public final class SimpleUserService_MembersInjector implements MembersInjector<SimpleUserService> {
  public final MembersInjector<UncachedService<Participant, Long>> supertypeInjector;
  public final Provider<DiscipleApi> discipleApiProvider;

  public SimpleUserService_MembersInjector(
      MembersInjector<UncachedService<Participant, Long>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
  }

  @Override
  public void injectMembers(SimpleUserService instance) {
    // A null target is rejected with NullPointerException before any injection happens.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass fields are injected before the subclass field, so the parent's part of the object
    // is ready before discipleApi is assigned.
    supertypeInjector.injectMembers(instance);
    instance.discipleApi = discipleApiProvider.get();
  }

  public static MembersInjector<SimpleUserService> create(
      MembersInjector<UncachedService<Participant, Long>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    return new SimpleUserService_MembersInjector(supertypeInjector, discipleApiProvider);
  }
}
