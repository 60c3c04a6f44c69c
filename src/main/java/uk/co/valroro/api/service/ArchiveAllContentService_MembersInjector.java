/*
 * Wires an ArchiveAllContentService, whose supertype is BaseService over ArchiveItems and
 * ArchiveRequest rather than UncachedService. The supertype injector fills the inherited fields
 * first, then discipleApi is taken from its provider.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.request.ArchiveRequest;
import uk.co.valroro.model.ArchiveItems;

public final class ArchiveAllContentService_MembersInjector implements
        MembersInjector<ArchiveAllContentService> {
    /**
     * Typed to BaseService, so any fields that base class declares for injection are set by this
     * delegate.
     */
    public final MembersInjector<BaseService<ArchiveItems, ArchiveRequest>> supertypeInjector;
    public final Provider<DiscipleApi> discipleApiProvider;

    public ArchiveAllContentService_MembersInjector(
            MembersInjector<BaseService<ArchiveItems, ArchiveRequest>> supertypeInjector,
            Provider<DiscipleApi> discipleApiProvider) {
        this.supertypeInjector = supertypeInjector;
        this.discipleApiProvider = discipleApiProvider;
    }

    @Override
    public void injectMembers(ArchiveAllContentService instance) {
        // A null instance throws immediately with a descriptive NullPointerException.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        supertypeInjector.injectMembers(instance);
        // The provider is looked up again on every injection.
        instance.discipleApi = discipleApiProvider.get();
    }

    public static MembersInjector<ArchiveAllContentService> create(
            MembersInjector<BaseService<ArchiveItems, ArchiveRequest>> supertypeInjector,
            Provider<DiscipleApi> discipleApiProvider) {
        return new ArchiveAllContentService_MembersInjector(
                supertypeInjector, discipleApiProvider);
    }
}
