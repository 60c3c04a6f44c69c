/*
 * Fills a StickersService for Dagger. The BaseService<StickerPackList, Void> supertype injector
 * sets the inherited fields, then stickersApi is assigned from its provider.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.valroro.api.StickersApi;
import uk.co.valroro.model.StickerPackList;

public final class StickersService_MembersInjector implements MembersInjector<StickersService> {
  public final MembersInjector<BaseService<StickerPackList, Void>> supertypeInjector;
  public final Provider<StickersApi> stickersApiProvider;

  public StickersService_MembersInjector(
      MembersInjector<BaseService<StickerPackList, Void>> supertypeInjector,
      Provider<StickersApi> stickersApiProvider) {
    this.supertypeInjector = supertypeInjector;
    this.stickersApiProvider = stickersApiProvider;
  }

  @Override
  public void injectMembers(StickersService instance) {
    // Rejects a null target with NullPointerException before any injection happens.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The provider is called on every injection; whether the same StickersApi comes back depends
    // on how that provider is scoped.
    instance.stickersApi = stickersApiProvider.get();
  }

  public static MembersInjector<StickersService> create(
      MembersInjector<BaseService<StickerPackList, Void>> supertypeInjector,
      Provider<StickersApi> stickersApiProvider) {
    return new StickersService_MembersInjector(supertypeInjector, stickersApiProvider);
  }
}
