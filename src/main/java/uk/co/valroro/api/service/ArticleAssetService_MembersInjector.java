/*
 * Injects an ArticleAssetService, an UncachedService that maps a Long to an ArticleAsset. It
 * checks for null, delegates the inherited fields to the supertype injector, then sets discipleApi
 * from the provider.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.model.ArticleAsset;

public final class ArticleAssetService_MembersInjector implements
        MembersInjector<ArticleAssetService> {
    public final MembersInjector<UncachedService<ArticleAsset, Long>> supertypeInjector;
    public final Provider<DiscipleApi> discipleApiProvider;

    public ArticleAssetService_MembersInjector(
            MembersInjector<UncachedService<ArticleAsset, Long>> supertypeInjector,
            Provider<DiscipleApi> discipleApiProvider) {
        this.supertypeInjector = supertypeInjector;
        this.discipleApiProvider = discipleApiProvider;
    }

    @Override
    public void injectMembers(ArticleAssetService instance) {
        // The guard runs first, so a null reference yields a clear message before any field is
        // touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        supertypeInjector.injectMembers(instance);
        // The provider is asked anew on each injection, after the supertype step.
        instance.discipleApi = discipleApiProvider.get();
    }

    public static MembersInjector<ArticleAssetService> create(
            MembersInjector<UncachedService<ArticleAsset, Long>> supertypeInjector,
            Provider<DiscipleApi> discipleApiProvider) {
        // Static factory that builds the injector from its two collaborators.
        return new ArticleAssetService_MembersInjector(supertypeInjector, discipleApiProvider);
    }
}
