/*
 * Supplies ApproveMembershipRequestService objects to Dagger. The factory holds only a members
 * injector; every get() makes a fresh service, injects its fields and returns it, so no instance
 * is reused between calls.
 */
package uk.co.valroro.api.service;

import dagger.internal.Factory;

import dagger.MembersInjector;

public final class ApproveMembershipRequestService_Factory implements Factory<ApproveMembershipRequestService> {
    public final MembersInjector<ApproveMembershipRequestService> membersInjector;

    public ApproveMembershipRequestService_Factory(
            MembersInjector<ApproveMembershipRequestService> membersInjector) {
        this.membersInjector = membersInjector;
    }

    @Override
    public ApproveMembershipRequestService get() {
        ApproveMembershipRequestService instance = new ApproveMembershipRequestService();
        // Skipping this step would leave discipleApi and the inherited fields null on the returned
        // service.
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<ApproveMembershipRequestService> create(
            MembersInjector<ApproveMembershipRequestService> membersInjector) {
        return new ApproveMembershipRequestService_Factory(membersInjector);
    }
}
