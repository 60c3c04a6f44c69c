/*
 * Yields ArchiveFoldersService instances: get() constructs the service, lets the members injector
 * populate discipleApi and the inherited fields, then returns it, making a new instance on every
 * call.
 */
package uk.co.valroro.api.service;

import dagger.internal.Factory;

import dagger.MembersInjector;

public final class ArchiveFoldersService_Factory implements Factory<ArchiveFoldersService> {
    public final MembersInjector<ArchiveFoldersService> membersInjector;

    public ArchiveFoldersService_Factory(MembersInjector<ArchiveFoldersService> membersInjector) {
        this.membersInjector = membersInjector;
    }

    @Override
    public ArchiveFoldersService get() {
        ArchiveFoldersService instance = new ArchiveFoldersService();
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<ArchiveFoldersService> create(
            MembersInjector<ArchiveFoldersService> membersInjector) {
        // create holds the injector it is given; injection runs on each later get().
        return new ArchiveFoldersService_Factory(membersInjector);
    }
}
