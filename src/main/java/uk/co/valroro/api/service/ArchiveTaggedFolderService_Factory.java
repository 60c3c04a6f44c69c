/*
 * Provides ArchiveTaggedFolderService instances: get() builds a new service, injects its members
 * and returns it, so each call yields a distinct object with discipleApi set.
 */
package uk.co.valroro.api.service;

import dagger.internal.Factory;

import dagger.MembersInjector;

public final class ArchiveTaggedFolderService_Factory implements Factory<ArchiveTaggedFolderService> {
    public final MembersInjector<ArchiveTaggedFolderService> membersInjector;

    public ArchiveTaggedFolderService_Factory(
            MembersInjector<ArchiveTaggedFolderService> membersInjector) {
        this.membersInjector = membersInjector;
    }

    @Override
    public ArchiveTaggedFolderService get() {
        ArchiveTaggedFolderService instance = new ArchiveTaggedFolderService();
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<ArchiveTaggedFolderService> create(
            MembersInjector<ArchiveTaggedFolderService> membersInjector) {
        // create stores the injector in a new factory without performing any injection.
        return new ArchiveTaggedFolderService_Factory(membersInjector);
    }
}
