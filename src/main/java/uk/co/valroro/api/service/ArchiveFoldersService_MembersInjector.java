/*
 * Populates an ArchiveFoldersService: the UncachedService supertype injector handles the inherited
 * fields, then discipleApi comes from its provider, which doWork needs to fetch folders and their
 * pagination metadata.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.request.ArchiveRequest;
import uk.co.valroro.model.ArchiveItems;

public final class ArchiveFoldersService_MembersInjector implements
        MembersInjector<ArchiveFoldersService> {
    public final MembersInjector<UncachedService<ArchiveItems, ArchiveRequest>> supertypeInjector;
    public final Provider<DiscipleApi> discipleApiProvider;

    public ArchiveFoldersService_MembersInjector(
            MembersInjector<UncachedService<ArchiveItems, ArchiveRequest>> supertypeInjector,
            Provider<DiscipleApi> discipleApiProvider) {
        this.supertypeInjector = supertypeInjector;
        this.discipleApiProvider = discipleApiProvider;
    }

    @Override
    public void injectMembers(ArchiveFoldersService instance) {
        // A null target fails fast with a descriptive exception.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        supertypeInjector.injectMembers(instance);
        // The API is fetched from the provider each time an instance is injected.
        instance.discipleApi = discipleApiProvider.get();
    }

    public static MembersInjector<ArchiveFoldersService> create(
            MembersInjector<UncachedService<ArchiveItems, ArchiveRequest>> supertypeInjector,
            Provider<DiscipleApi> discipleApiProvider) {
        // create builds an injector from a supertype injector and an API provider.
        return new ArchiveFoldersService_MembersInjector(supertypeInjector, discipleApiProvider);
    }
}
