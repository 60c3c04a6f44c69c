/*
 * Injects dependencies into an ApproveMembershipRequestService whose request and result types are
 * both ApproveMembershipRequest. Injection runs in two steps: the UncachedService supertype
 * injector goes first, then the DiscipleApi provider supplies the subclass's own field.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.request.ApproveMembershipRequest;

public final class ApproveMembershipRequestService_MembersInjector implements
        MembersInjector<ApproveMembershipRequestService> {
    public final MembersInjector<UncachedService<ApproveMembershipRequest, ApproveMembershipRequest>> supertypeInjector;
    public final Provider<DiscipleApi> discipleApiProvider;

    public ApproveMembershipRequestService_MembersInjector(
            MembersInjector<UncachedService<ApproveMembershipRequest, ApproveMembershipRequest>> supertypeInjector,
            Provider<DiscipleApi> discipleApiProvider) {
        this.supertypeInjector = supertypeInjector;
        this.discipleApiProvider = discipleApiProvider;
    }

    @Override
    public void injectMembers(ApproveMembershipRequestService instance) {
        // Rejects a null target before touching any provider, so no dependency is fetched for
        // nothing.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Running this first means superclass state is complete before discipleApi is assigned.
        supertypeInjector.injectMembers(instance);
        instance.discipleApi = discipleApiProvider.get();
    }

    public static MembersInjector<ApproveMembershipRequestService> create(
            MembersInjector<UncachedService<ApproveMembershipRequest, ApproveMembershipRequest>> supertypeInjector,
            Provider<DiscipleApi> discipleApiProvider) {
        // create is the static entry point that builds this injector from its two collaborators.
        return new ApproveMembershipRequestService_MembersInjector(
                supertypeInjector, discipleApiProvider);
    }
}
