/*
 * Fills the repository and two service fields of a SearchArchiveFragment after running the
 * injector given for its SearchableFragment members. Null is rejected before any provider is used,
 * and each injection calls get on every provider once.
 */
package app.ui.fragment;

import app.archive.repository.impl.ArchiveRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.valroro.api.service.ArchiveSearchService;
import uk.co.valroro.api.service.OwnedProductsService;
import uk.co.valroro.fragment.SearchArchiveFragment;

public final class SearchArchiveFragmentInjector implements MembersInjector<SearchArchiveFragment> {
    public final MembersInjector<SearchableFragment> fragmentInjector;
    public final Provider<ArchiveSearchService> archiveSearchServiceProvider;
    public final Provider<OwnedProductsService> ownedProductsServiceProvider;
    public final Provider<ArchiveRepository> archiveRepositoryProvider;

    /**
     * The parameter order differs from the field order: the repository provider comes second,
     * before the two service providers, and create follows the same order.
     */
    public SearchArchiveFragmentInjector(MembersInjector<SearchableFragment> membersInjector, Provider<ArchiveRepository> archiveRepositoryProvider, Provider<ArchiveSearchService> archiveSearchServiceProvider, Provider<OwnedProductsService> ownedProductsServiceProvider) {
        this.fragmentInjector = membersInjector;
        this.archiveRepositoryProvider = archiveRepositoryProvider;
        this.archiveSearchServiceProvider = archiveSearchServiceProvider;
        this.ownedProductsServiceProvider = ownedProductsServiceProvider;
    }

    public static MembersInjector<SearchArchiveFragment> create(MembersInjector<SearchableFragment> membersInjector, Provider<ArchiveRepository> archiveRepositoryProvider, Provider<ArchiveSearchService> archiveSearchServiceProvider, Provider<OwnedProductsService> ownedProductsServiceProvider) {
        return new SearchArchiveFragmentInjector(membersInjector, archiveRepositoryProvider, archiveSearchServiceProvider, ownedProductsServiceProvider);
    }

    @Override
    public void injectMembers(SearchArchiveFragment searchArchiveFragment) {
        if (searchArchiveFragment == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Base members first, then repository, archive search and owned products, in that order.
        this.fragmentInjector.injectMembers(searchArchiveFragment);
        searchArchiveFragment.archiveRepository = this.archiveRepositoryProvider.get();
        searchArchiveFragment.archiveSearchService = this.archiveSearchServiceProvider.get();
        searchArchiveFragment.ownedProductsService = this.ownedProductsServiceProvider.get();
    }
}
