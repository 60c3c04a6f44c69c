/*
 * Wires an AvatarUploadService, whose supertype is a BaseRelay of AvatarUploadStatus rather than a
 * service base class. The relay's own injector runs first, then discipleApi is assigned from its
 * provider.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;

import javax.inject.Provider;

import app.rx.relay.BaseRelay;

import uk.co.valroro.api.DiscipleApi;

public final class AvatarUploadService_MembersInjector implements
        MembersInjector<AvatarUploadService> {
    /**
     * Delegate for any injectable fields declared on BaseRelay.
     */
    public final MembersInjector<BaseRelay<AvatarUploadService.AvatarUploadStatus>> supertypeInjector;
    public final Provider<DiscipleApi> discipleApiProvider;

    public AvatarUploadService_MembersInjector(
            MembersInjector<BaseRelay<AvatarUploadService.AvatarUploadStatus>> supertypeInjector,
            Provider<DiscipleApi> discipleApiProvider) {
        this.supertypeInjector = supertypeInjector;
        this.discipleApiProvider = discipleApiProvider;
    }

    @Override
    public void injectMembers(AvatarUploadService instance) {
        // A null instance is rejected before the relay injector or the provider is used.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        supertypeInjector.injectMembers(instance);
        instance.discipleApi = discipleApiProvider.get();
    }

    public static MembersInjector<AvatarUploadService> create(
            MembersInjector<BaseRelay<AvatarUploadService.AvatarUploadStatus>> supertypeInjector,
            Provider<DiscipleApi> discipleApiProvider) {
        // create assembles the injector from the relay injector and the API provider.
        return new AvatarUploadService_MembersInjector(supertypeInjector, discipleApiProvider);
    }
}
