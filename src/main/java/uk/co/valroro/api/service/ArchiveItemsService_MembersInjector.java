/*
 * Injects an ArchiveItemsService in two steps: the UncachedService supertype injector handles the
 * inherited fields, then discipleApi is read from its provider. create is the static way to
 * assemble it from those two parts.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.request.ArchiveRequest;
import uk.co.valroro.model.ArchiveItems;

public final class ArchiveItemsService_MembersInjector implements
        MembersInjector<ArchiveItemsService> {
    public final MembersInjector<UncachedService<ArchiveItems, ArchiveRequest>> supertypeInjector;
    public final Provider<DiscipleApi> discipleApiProvider;

    public ArchiveItemsService_MembersInjector(
            MembersInjector<UncachedService<ArchiveItems, ArchiveRequest>> supertypeInjector,
            Provider<DiscipleApi> discipleApiProvider) {
        this.supertypeInjector = supertypeInjector;
        this.discipleApiProvider = discipleApiProvider;
    }

    @Override
    public void injectMembers(ArchiveItemsService instance) {
        // Throws at once on a null instance, before the supertype injector or the provider runs.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        supertypeInjector.injectMembers(instance);
        // Without this assignment doWork would hit a NullPointerException on discipleApi.
        instance.discipleApi = discipleApiProvider.get();
    }

    public static MembersInjector<ArchiveItemsService> create(
            MembersInjector<UncachedService<ArchiveItems, ArchiveRequest>> supertypeInjector,
            Provider<DiscipleApi> discipleApiProvider) {
        return new ArchiveItemsService_MembersInjector(supertypeInjector, discipleApiProvider);
    }
}
