/*
 * Injects a DeleteCommentService by first running the injector for its
 * BaseService<DeletePostCommentParams, DeletePostCommentParams> base, where both type arguments
 * are the same params type. It then sets discipleApi from its provider. Unlike several of the
 * injectors beside it, the base here is BaseService rather than UncachedService.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.request.DeletePostCommentParams;

public final class DeleteCommentService_MembersInjector
    implements MembersInjector<DeleteCommentService> {
  public final MembersInjector<BaseService<DeletePostCommentParams, DeletePostCommentParams>>
      supertypeInjector;
  public final Provider<DiscipleApi> discipleApiProvider;

  public DeleteCommentService_MembersInjector(
      MembersInjector<BaseService<DeletePostCommentParams, DeletePostCommentParams>>
          supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
  }

  @Override
  public void injectMembers(DeleteCommentService instance) {
    // The null check comes first, so neither the base injector nor the provider is touched for a
    // null target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The subclass field is set last, so it is still unset while the base injection step runs.
    instance.discipleApi = discipleApiProvider.get();
  }

  public static MembersInjector<DeleteCommentService> create(
      MembersInjector<BaseService<DeletePostCommentParams, DeletePostCommentParams>>
          supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    return new DeleteCommentService_MembersInjector(supertypeInjector, discipleApiProvider);
  }
}
