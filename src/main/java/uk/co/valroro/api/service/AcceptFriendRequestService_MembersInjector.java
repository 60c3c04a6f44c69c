/*
 * Fills the public dependency fields of an AcceptFriendRequestService. It first delegates to the
 * injector for the UncachedService supertype, then pulls a DiscipleApi and a FriendsService from
 * their providers and assigns them. The static create method builds one from these three
 * collaborators.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.model.Participant;

public final class AcceptFriendRequestService_MembersInjector implements
        MembersInjector<AcceptFriendRequestService> {
    public final MembersInjector<UncachedService<Participant, Participant>> supertypeInjector;
    public final Provider<DiscipleApi> discipleApiProvider;
    public final Provider<FriendsService> friendsServiceProvider;

    public AcceptFriendRequestService_MembersInjector(
            MembersInjector<UncachedService<Participant, Participant>> supertypeInjector,
            Provider<DiscipleApi> discipleApiProvider,
            Provider<FriendsService> friendsServiceProvider) {
        this.supertypeInjector = supertypeInjector;
        this.discipleApiProvider = discipleApiProvider;
        this.friendsServiceProvider = friendsServiceProvider;
    }

    @Override
    public void injectMembers(AcceptFriendRequestService instance) {
        // A null instance fails at once with a clear message instead of failing later on a field
        // assignment.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Supertype fields are set before this class's own, so superclass injection finishes
        // first.
        supertypeInjector.injectMembers(instance);
        instance.discipleApi = discipleApiProvider.get();
        // The providers are asked again on each call, so whether instances are shared depends on
        // how they are scoped.
        instance.friendsService = friendsServiceProvider.get();
    }

    public static MembersInjector<AcceptFriendRequestService> create(
            MembersInjector<UncachedService<Participant, Participant>> supertypeInjector,
            Provider<DiscipleApi> discipleApiProvider,
            Provider<FriendsService> friendsServiceProvider) {
        return new AcceptFriendRequestService_MembersInjector(
                supertypeInjector, discipleApiProvider, friendsServiceProvider);
    }
}
