/*
 * Wires the dependencies of an IgnoreFriendRequestService, an UncachedService that takes and
 * returns Participant objects. Injection runs in two steps: the supertype injector populates the
 * inherited fields, then discipleApi is assigned from its provider.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.model.Participant;

public final class IgnoreFriendRequestService_MembersInjector implements MembersInjector<IgnoreFriendRequestService> {
  public final MembersInjector<UncachedService<Participant, Participant>> supertypeInjector;
  public final Provider<DiscipleApi> discipleApiProvider;

  public IgnoreFriendRequestService_MembersInjector(MembersInjector<UncachedService<Participant, Participant>> supertypeInjector, Provider<DiscipleApi> discipleApiProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
  }

  @Override
  public void injectMembers(IgnoreFriendRequestService instance) {
    // Checked first, so a null argument produces a NullPointerException instead of reaching either
    // injection step.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Must precede the subclass assignment; if it throws, discipleApi stays unset.
    supertypeInjector.injectMembers(instance);
    instance.discipleApi = discipleApiProvider.get();
  }

  public static MembersInjector<IgnoreFriendRequestService> create(MembersInjector<UncachedService<Participant, Participant>> supertypeInjector, Provider<DiscipleApi> discipleApiProvider) {
    return new IgnoreFriendRequestService_MembersInjector(supertypeInjector, discipleApiProvider);
  }
}
