/*
 * Fills the injectable fields of an existing ArchiveFolderFragment. The RecyclerListFragment
 * injector runs first. Then the owned-products service, archive repository and item downloader are
 * each fetched from their provider and assigned, in that order. Each injectMembers call fetches
 * them again.
 */
package app.di.archive;

import app.ui.fragment.RecyclerListFragment;
import app.archive.repository.impl.ArchiveRepository;
import dagger.MembersInjector;
import javax.inject.Provider;
import uk.co.valroro.api.service.OwnedProductsService;
import uk.co.valroro.domain.archive.ArchiveFolderFragment;
import uk.co.valroro.domain.archive.ArchiveItemDownloader;

public final class ArchiveFolderFragmentMembersInjector implements MembersInjector<ArchiveFolderFragment> {
  /**
   * Covers the inherited RecyclerListFragment fields, so this class only assigns the three
   * declared below.
   */
  public final MembersInjector<RecyclerListFragment> baseFragmentInjector;

  public final Provider<OwnedProductsService> ownedProductsServiceProvider;

  public final Provider<ArchiveRepository> archiveRepositoryProvider;

  public final Provider<ArchiveItemDownloader> archiveItemDownloaderProvider;

  /**
   * Keeps the providers without calling them or checking them for null.
   */
  public ArchiveFolderFragmentMembersInjector(MembersInjector<RecyclerListFragment> baseFragmentInjector, Provider<OwnedProductsService> ownedProductsServiceProvider, Provider<ArchiveRepository> archiveRepositoryProvider, Provider<ArchiveItemDownloader> archiveItemDownloaderProvider) {
    this.baseFragmentInjector = baseFragmentInjector;
    this.ownedProductsServiceProvider = ownedProductsServiceProvider;
    this.archiveRepositoryProvider = archiveRepositoryProvider;
    this.archiveItemDownloaderProvider = archiveItemDownloaderProvider;
  }

  @Override
  public void injectMembers(ArchiveFolderFragment instance) {
    // A null target fails fast, before any injector or provider runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    baseFragmentInjector.injectMembers(instance);
    instance.ownedProductsService = ownedProductsServiceProvider.get();
    instance.archiveRepository = archiveRepositoryProvider.get();
    // Assigned last, so a throw from either earlier get() leaves this field as it was.
    instance.archiveItemDownloader = archiveItemDownloaderProvider.get();
  }

  /**
   * Same as the constructor, with the arguments in the same order.
   */
  public static MembersInjector<ArchiveFolderFragment> create(MembersInjector<RecyclerListFragment> baseFragmentInjector, Provider<OwnedProductsService> ownedProductsServiceProvider, Provider<ArchiveRepository> archiveRepositoryProvider, Provider<ArchiveItemDownloader> archiveItemDownloaderProvider) {
    return new ArchiveFolderFragmentMembersInjector(baseFragmentInjector, ownedProductsServiceProvider, archiveRepositoryProvider, archiveItemDownloaderProvider);
  }
}
