/*
 * Creates ArchiveFolderService objects for the dependency graph; each get() returns a new instance
 * only after the members injector has set its fields, so callers do not receive an unwired
 * service.
 */
package uk.co.valroro.api.service;

import dagger.internal.Factory;

import dagger.MembersInjector;

public final class ArchiveFolderService_Factory implements Factory<ArchiveFolderService> {
    public final MembersInjector<ArchiveFolderService> membersInjector;

    public ArchiveFolderService_Factory(MembersInjector<ArchiveFolderService> membersInjector) {
        this.membersInjector = membersInjector;
    }

    @Override
    public ArchiveFolderService get() {
        ArchiveFolderService instance = new ArchiveFolderService();
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<ArchiveFolderService> create(
            MembersInjector<ArchiveFolderService> membersInjector) {
        // Static helper that builds the factory around the given injector.
        return new ArchiveFolderService_Factory(membersInjector);
    }
}
