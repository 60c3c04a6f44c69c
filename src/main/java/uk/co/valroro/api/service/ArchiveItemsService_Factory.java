/*
 * Serves ArchiveItemsService instances, each newly constructed and passed through the members
 * injector before get() returns it, so discipleApi is set by the time doWork runs.
 */
package uk.co.valroro.api.service;

import dagger.internal.Factory;

import dagger.MembersInjector;

public final class ArchiveItemsService_Factory implements Factory<ArchiveItemsService> {
    public final MembersInjector<ArchiveItemsService> membersInjector;

    public ArchiveItemsService_Factory(MembersInjector<ArchiveItemsService> membersInjector) {
        this.membersInjector = membersInjector;
    }

    @Override
    public ArchiveItemsService get() {
        ArchiveItemsService instance = new ArchiveItemsService();
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<ArchiveItemsService> create(
            MembersInjector<ArchiveItemsService> membersInjector) {
        // create wraps the supplied injector in a new factory.
        return new ArchiveItemsService_Factory(membersInjector);
    }
}
