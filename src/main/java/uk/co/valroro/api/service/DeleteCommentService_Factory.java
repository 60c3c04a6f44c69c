/*
 * Creates a DeleteCommentService on each get() call by constructing it and then running the
 * members injector on it. create is a static shortcut for the constructor and keeps the injector
 * for later calls.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class DeleteCommentService_Factory implements Factory<DeleteCommentService> {
  public final MembersInjector<DeleteCommentService> membersInjector;

  public DeleteCommentService_Factory(MembersInjector<DeleteCommentService> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public DeleteCommentService get() {
    // A fresh object is made on every call, so this factory caches nothing itself.
    DeleteCommentService instance = new DeleteCommentService();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<DeleteCommentService> create(
      MembersInjector<DeleteCommentService> membersInjector) {
    return new DeleteCommentService_Factory(membersInjector);
  }
}
