/*
 * Sets the fields of an ArchiveFolderService, a service typed as an UncachedService that takes a
 * Long and yields an ArchiveItem. The supertype injector runs first, after which discipleApi is
 * filled from its provider.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.model.ArchiveItem;

public final class ArchiveFolderService_MembersInjector implements
        MembersInjector<ArchiveFolderService> {
    /**
     * Handles the fields declared on UncachedService with these type arguments.
     */
    public final MembersInjector<UncachedService<ArchiveItem, Long>> supertypeInjector;
    public final Provider<DiscipleApi> discipleApiProvider;

    public ArchiveFolderService_MembersInjector(
            MembersInjector<UncachedService<ArchiveItem, Long>> supertypeInjector,
            Provider<DiscipleApi> discipleApiProvider) {
        this.supertypeInjector = supertypeInjector;
        this.discipleApiProvider = discipleApiProvider;
    }

    @Override
    public void injectMembers(ArchiveFolderService instance) {
        if (instance == null) {
            // A null target is refused before any field is written.
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        supertypeInjector.injectMembers(instance);
        instance.discipleApi = discipleApiProvider.get();
    }

    public static MembersInjector<ArchiveFolderService> create(
            MembersInjector<UncachedService<ArchiveItem, Long>> supertypeInjector,
            Provider<DiscipleApi> discipleApiProvider) {
        // create returns a new injector that holds both collaborators as given.
        return new ArchiveFolderService_MembersInjector(supertypeInjector, discipleApiProvider);
    }
}
