/*
 * Fills the injectable fields of an ArticleFragment. It first runs the injector given for the
 * WebViewFragment members, then sets five service and helper fields, each from its own provider.
 * create is a static factory that passes its arguments straight to the constructor in the same
 * order.
 */
package app.ui.fragment;

import app.navigation.StringResolver;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.valroro.api.service.ArticleAssetService;
import uk.co.valroro.api.service.CreateLikeService;
import uk.co.valroro.api.service.DeleteLikeService;
import uk.co.valroro.api.service.PostLikeService;
import uk.co.valroro.fragment.ArticleFragment;
import uk.co.valroro.fragment.WebViewFragment;

public final class ArticleFragmentInjector implements MembersInjector<ArticleFragment> {
    public final Provider<ArticleAssetService> articleAssetServiceProvider;
    public final Provider<CreateLikeService> createLikeServiceProvider;
    public final Provider<DeleteLikeService> deleteLikeServiceProvider;
    /**
     * Injector for the members declared through WebViewFragment; injectMembers runs it before
     * setting any field below.
     */
    public final MembersInjector<WebViewFragment> fragmentInjector;
    public final Provider<PostLikeService> postLikeServiceProvider;
    public final Provider<StringResolver> stringResolverProvider;

    public ArticleFragmentInjector(MembersInjector<WebViewFragment> membersInjector, Provider<ArticleAssetService> articleAssetServiceProvider, Provider<CreateLikeService> createLikeServiceProvider, Provider<DeleteLikeService> deleteLikeServiceProvider, Provider<PostLikeService> postLikeServiceProvider, Provider<StringResolver> stringResolverProvider) {
        this.fragmentInjector = membersInjector;
        this.articleAssetServiceProvider = articleAssetServiceProvider;
        this.createLikeServiceProvider = createLikeServiceProvider;
        this.deleteLikeServiceProvider = deleteLikeServiceProvider;
        this.postLikeServiceProvider = postLikeServiceProvider;
        this.stringResolverProvider = stringResolverProvider;
    }

    /**
     * Same parameters and order as the constructor, so callers can build the injector without
     * using new.
     */
    public static MembersInjector<ArticleFragment> create(MembersInjector<WebViewFragment> membersInjector, Provider<ArticleAssetService> articleAssetServiceProvider, Provider<CreateLikeService> createLikeServiceProvider, Provider<DeleteLikeService> deleteLikeServiceProvider, Provider<PostLikeService> postLikeServiceProvider, Provider<StringResolver> stringResolverProvider) {
        return new ArticleFragmentInjector(membersInjector, articleAssetServiceProvider, createLikeServiceProvider, deleteLikeServiceProvider, postLikeServiceProvider, stringResolverProvider);
    }

    @Override
    public void injectMembers(ArticleFragment articleFragment) {
        // Null is rejected before the base injector runs or any provider is asked for a value.
        if (articleFragment == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Base-class members go first, then this class's own fields in the order listed.
        this.fragmentInjector.injectMembers(articleFragment);
        // Each injection calls get on every provider, so whether two fragments receive the same
        // instance depends on how each provider is scoped.
        articleFragment.articleAssetService = this.articleAssetServiceProvider.get();
        articleFragment.createLikeService = this.createLikeServiceProvider.get();
        articleFragment.deleteLikeService = this.deleteLikeServiceProvider.get();
        articleFragment.postLikeService = this.postLikeServiceProvider.get();
        articleFragment.stringResolver = this.stringResolverProvider.get();
    }
}
