package app.ui.fragment;

import app.archive.repository.impl.ArchiveRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.valroro.api.service.ArchiveSearchService;
import uk.co.valroro.api.service.OwnedProductsService;
import uk.co.valroro.fragment.SearchArchiveFragment;

/**
 * Injects a SearchArchiveFragment: first the SearchableFragment base members, then three fields.
 */
public final class SearchArchiveFragmentInjector implements MembersInjector<SearchArchiveFragment> {
    public final MembersInjector<SearchableFragment> fragmentInjector;
    public final Provider<ArchiveSearchService> archiveSearchServiceProvider;
    public final Provider<OwnedProductsService> ownedProductsServiceProvider;
    public final Provider<ArchiveRepository> searchProvider;

    /**
     * The first provider is the ArchiveRepository. Each provider has a distinct type, so passing
     * them in a different order does not compile.
     */
    public SearchArchiveFragmentInjector(MembersInjector<SearchableFragment> membersInjector, Provider<ArchiveRepository> provider, Provider<ArchiveSearchService> provider2, Provider<OwnedProductsService> provider3) {
        this.fragmentInjector = membersInjector;
        this.searchProvider = provider;
        this.archiveSearchServiceProvider = provider2;
        this.ownedProductsServiceProvider = provider3;
    }

    public static MembersInjector<SearchArchiveFragment> create(MembersInjector<SearchableFragment> membersInjector, Provider<ArchiveRepository> provider, Provider<ArchiveSearchService> provider2, Provider<OwnedProductsService> provider3) {
        return new SearchArchiveFragmentInjector(membersInjector, provider, provider2, provider3);
    }

    @Override
    public void injectMembers(SearchArchiveFragment searchArchiveFragment) {
        // A null target is rejected before anything is injected.
        if (searchArchiveFragment == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        this.fragmentInjector.injectMembers(searchArchiveFragment);
        // archiveRepository comes from the provider field named searchProvider.
        searchArchiveFragment.archiveRepository = this.searchProvider.get();
        searchArchiveFragment.archiveSearchService = this.archiveSearchServiceProvider.get();
        searchArchiveFragment.ownedProductsService = this.ownedProductsServiceProvider.get();
    }
}
