/*
 * Fills an ArchiveTaggedFolderService's dependencies: the inherited UncachedService fields through
 * the supertype injector, then discipleApi through its provider. A null target is refused before
 * either step runs.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.model.ArchiveItem;

public final class ArchiveTaggedFolderService_MembersInjector implements
        MembersInjector<ArchiveTaggedFolderService> {
    /**
     * Injector for the UncachedService base typed with ArchiveItem results and String tags.
     */
    public final MembersInjector<UncachedService<ArchiveItem, String>> supertypeInjector;
    public final Provider<DiscipleApi> discipleApiProvider;

    public ArchiveTaggedFolderService_MembersInjector(
            MembersInjector<UncachedService<ArchiveItem, String>> supertypeInjector,
            Provider<DiscipleApi> discipleApiProvider) {
        this.supertypeInjector = supertypeInjector;
        this.discipleApiProvider = discipleApiProvider;
    }

    @Override
    public void injectMembers(ArchiveTaggedFolderService instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        supertypeInjector.injectMembers(instance);
        // doWork uses this field for every tag lookup, including the root-tag fallback.
        instance.discipleApi = discipleApiProvider.get();
    }

    public static MembersInjector<ArchiveTaggedFolderService> create(
            MembersInjector<UncachedService<ArchiveItem, String>> supertypeInjector,
            Provider<DiscipleApi> discipleApiProvider) {
        // Static builder that pairs the supertype injector with the API provider.
        return new ArchiveTaggedFolderService_MembersInjector(
                supertypeInjector, discipleApiProvider);
    }
}
