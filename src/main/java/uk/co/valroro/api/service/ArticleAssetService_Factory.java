/*
 * Creates ArticleAssetService objects on demand; get() constructs one, lets the members injector
 * set discipleApi and the inherited fields, and returns it.
 */
package uk.co.valroro.api.service;

import dagger.internal.Factory;

import dagger.MembersInjector;

public final class ArticleAssetService_Factory implements Factory<ArticleAssetService> {
    public final MembersInjector<ArticleAssetService> membersInjector;

    public ArticleAssetService_Factory(MembersInjector<ArticleAssetService> membersInjector) {
        this.membersInjector = membersInjector;
    }

    @Override
    public ArticleAssetService get() {
        ArticleAssetService instance = new ArticleAssetService();
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<ArticleAssetService> create(
            MembersInjector<ArticleAssetService> membersInjector) {
        // create hands the injector to a new factory, which reuses it for every get().
        return new ArticleAssetService_Factory(membersInjector);
    }
}
