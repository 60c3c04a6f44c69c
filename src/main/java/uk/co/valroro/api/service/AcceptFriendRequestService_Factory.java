/*
 * Builds AcceptFriendRequestService instances for Dagger: each get() constructs a new service with
 * the no-arg constructor, then hands it to the members injector to fill its fields.
 */
package uk.co.valroro.api.service;

import dagger.internal.Factory;

import dagger.MembersInjector;

public final class AcceptFriendRequestService_Factory implements Factory<AcceptFriendRequestService> {
    public final MembersInjector<AcceptFriendRequestService> membersInjector;

    public AcceptFriendRequestService_Factory(
            MembersInjector<AcceptFriendRequestService> membersInjector) {
        this.membersInjector = membersInjector;
    }

    @Override
    public AcceptFriendRequestService get() {
        AcceptFriendRequestService instance = new AcceptFriendRequestService();
        // Injection must happen before the return, since doWork dereferences discipleApi and
        // friendsService.
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<AcceptFriendRequestService> create(
            MembersInjector<AcceptFriendRequestService> membersInjector) {
        return new AcceptFriendRequestService_Factory(membersInjector);
    }
}
