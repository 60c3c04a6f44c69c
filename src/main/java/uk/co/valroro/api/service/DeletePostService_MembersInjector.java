/*
 * Sets up a DeletePostService by passing the base part to an injector for
 * BaseService<DeletePostCommentResponse, DeletePostCommentParams>, then assigning discipleApi. Its
 * base shares the DeletePostCommentParams argument with DeleteCommentService's base. The
 * difference is that its first type argument is a response type.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.request.DeletePostCommentParams;
import uk.co.valroro.api.response.DeletePostCommentResponse;

public final class DeletePostService_MembersInjector implements MembersInjector<DeletePostService> {
  public final MembersInjector<BaseService<DeletePostCommentResponse, DeletePostCommentParams>>
      supertypeInjector;
  public final Provider<DiscipleApi> discipleApiProvider;

  public DeletePostService_MembersInjector(
      MembersInjector<BaseService<DeletePostCommentResponse, DeletePostCommentParams>>
          supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
  }

  @Override
  public void injectMembers(DeletePostService instance) {
    // Null instances are rejected before the base injector or the provider runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // get() is called on each injection, so each service receives whatever instance the provider
    // yields at that moment.
    instance.discipleApi = discipleApiProvider.get();
  }

  public static MembersInjector<DeletePostService> create(
      MembersInjector<BaseService<DeletePostCommentResponse, DeletePostCommentParams>>
          supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    return new DeletePostService_MembersInjector(supertypeInjector, discipleApiProvider);
  }
}
