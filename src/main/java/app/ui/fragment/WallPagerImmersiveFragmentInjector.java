/*
 * Injects a WallPagerImmersiveFragment by running the BaseFragment2 injector on it and then
 * setting postsService and pnManager from two providers, with one get() each. The parent call
 * requires the fragment to be a BaseFragment2 subtype. create is a static factory equal to the
 * constructor.
 */
package app.ui.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import app.deeplink.pn.PnManager;

import uk.co.valroro.api.service.ImmersivePostsService;
import uk.co.valroro.fragment.WallPagerImmersiveFragment;

public final class WallPagerImmersiveFragmentInjector implements MembersInjector<WallPagerImmersiveFragment> {
  public final MembersInjector<BaseFragment2> parentInjector;
  public final Provider<ImmersivePostsService> postsServiceProvider;
  /**
   * Supplies a PnManager, which is stored in the field named pnManager.
   */
  public final Provider<PnManager> postsRepositoryProvider;

  public WallPagerImmersiveFragmentInjector(
      MembersInjector<BaseFragment2> parentInjector,
      Provider<ImmersivePostsService> postsServiceProvider,
      Provider<PnManager> postsRepositoryProvider) {
    // Providers are stored unchecked. A null one fails only when injectMembers calls get() on it.
    this.parentInjector = parentInjector;
    this.postsServiceProvider = postsServiceProvider;
    this.postsRepositoryProvider = postsRepositoryProvider;
  }

  @Override
  public void injectMembers(WallPagerImmersiveFragment instance) {
    // Null is rejected before the parent injector or either provider runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Parent first, so BaseFragment2's fields are set before the two below.
    parentInjector.injectMembers(instance);
    instance.postsService = postsServiceProvider.get();
    instance.pnManager = postsRepositoryProvider.get();
  }

  public static MembersInjector<WallPagerImmersiveFragment> create(
      MembersInjector<BaseFragment2> parentInjector,
      Provider<ImmersivePostsService> postsServiceProvider,
      Provider<PnManager> postsRepositoryProvider) {
    return new WallPagerImmersiveFragmentInjector(
        parentInjector,
        postsServiceProvider,
        postsRepositoryProvider);
  }
}
