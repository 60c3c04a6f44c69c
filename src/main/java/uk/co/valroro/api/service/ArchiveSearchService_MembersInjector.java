/*
 * Wires an ArchiveSearchService, an UncachedService keyed by a String and returning ArchiveItems.
 * After rejecting a null target, it runs the supertype injector and then assigns discipleApi from
 * the provider.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.model.ArchiveItems;

public final class ArchiveSearchService_MembersInjector implements
        MembersInjector<ArchiveSearchService> {
    /**
     * Delegate for the fields declared on the UncachedService supertype.
     */
    public final MembersInjector<UncachedService<ArchiveItems, String>> supertypeInjector;
    public final Provider<DiscipleApi> discipleApiProvider;

    public ArchiveSearchService_MembersInjector(
            MembersInjector<UncachedService<ArchiveItems, String>> supertypeInjector,
            Provider<DiscipleApi> discipleApiProvider) {
        this.supertypeInjector = supertypeInjector;
        this.discipleApiProvider = discipleApiProvider;
    }

    @Override
    public void injectMembers(ArchiveSearchService instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        supertypeInjector.injectMembers(instance);
        // Assigned last, after the inherited fields are in place.
        instance.discipleApi = discipleApiProvider.get();
    }

    public static MembersInjector<ArchiveSearchService> create(
            MembersInjector<UncachedService<ArchiveItems, String>> supertypeInjector,
            Provider<DiscipleApi> discipleApiProvider) {
        // Returns a new injector over the given supertype injector and API provider.
        return new ArchiveSearchService_MembersInjector(supertypeInjector, discipleApiProvider);
    }
}
