/*
 * Makes a new DeleteLikeService on each get() and passes it through the members injector, such as
 * DeleteLikeService_MembersInjector, which sets the discipleApi and postDatabase that doWork
 * reads.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class DeleteLikeService_Factory implements Factory<DeleteLikeService> {
  public final MembersInjector<DeleteLikeService> membersInjector;

  public DeleteLikeService_Factory(MembersInjector<DeleteLikeService> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public DeleteLikeService get() {
    // Construction comes first, then injection. The returned object is ready for doWork only after
    // injectMembers has run.
    DeleteLikeService instance = new DeleteLikeService();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<DeleteLikeService> create(
      MembersInjector<DeleteLikeService> membersInjector) {
    return new DeleteLikeService_Factory(membersInjector);
  }
}
