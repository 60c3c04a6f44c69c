/*
 * Produces ArchiveAllContentService instances: get() constructs a new object with no arguments,
 * passes it to the held members injector and returns it with its fields set.
 */
package uk.co.valroro.api.service;

import dagger.internal.Factory;

import dagger.MembersInjector;

public final class ArchiveAllContentService_Factory implements Factory<ArchiveAllContentService> {
    public final MembersInjector<ArchiveAllContentService> membersInjector;

    public ArchiveAllContentService_Factory(
            MembersInjector<ArchiveAllContentService> membersInjector) {
        this.membersInjector = membersInjector;
    }

    @Override
    public ArchiveAllContentService get() {
        ArchiveAllContentService instance = new ArchiveAllContentService();
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<ArchiveAllContentService> create(
            MembersInjector<ArchiveAllContentService> membersInjector) {
        // create wraps the injector in a new factory; no injection happens until get() runs.
        return new ArchiveAllContentService_Factory(membersInjector);
    }
}
