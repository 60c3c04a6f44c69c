/*
 * Fills the injectable fields of a ShareLinkService for Dagger. injectMembers first hands the
 * object to the BaseService<PostShareLinkResponse, ShareLinkRequest> supertype injector for its
 * inherited fields, then stores a DiscipleApi taken from the provider.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.request.ShareLinkRequest;
import uk.co.valroro.api.response.PostShareLinkResponse;

public final class ShareLinkService_MembersInjector implements MembersInjector<ShareLinkService> {
  public final MembersInjector<BaseService<PostShareLinkResponse, ShareLinkRequest>> supertypeInjector;
  public final Provider<DiscipleApi> discipleApiProvider;

  public ShareLinkService_MembersInjector(
      MembersInjector<BaseService<PostShareLinkResponse, ShareLinkRequest>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
  }

  @Override
  public void injectMembers(ShareLinkService instance) {
    // A null target throws NullPointerException before the supertype injector or the provider is
    // used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The provider is asked again on each call, so whether services share one DiscipleApi depends
    // on that provider's scope.
    instance.discipleApi = discipleApiProvider.get();
  }

  public static MembersInjector<ShareLinkService> create(
      MembersInjector<BaseService<PostShareLinkResponse, ShareLinkRequest>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    return new ShareLinkService_MembersInjector(supertypeInjector, discipleApiProvider);
  }
}
