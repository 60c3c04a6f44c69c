/*
 * Supplies HashtagFollowService objects: get() constructs a new instance on every call, runs the
 * members injector captured by the constructor over it, and returns the result, so no instance is
 * shared between callers.
 */
package uk.co.valroro.api.service;

import dagger.internal.Factory;

import dagger.MembersInjector;

public final class HashtagFollowService_Factory implements Factory<HashtagFollowService> {
  public final MembersInjector<HashtagFollowService> membersInjector;

  public HashtagFollowService_Factory(MembersInjector<HashtagFollowService> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public HashtagFollowService get() {
    HashtagFollowService service = new HashtagFollowService();
    membersInjector.injectMembers(service);
    return service;
  }

  public static Factory<HashtagFollowService> create(MembersInjector<HashtagFollowService> membersInjector) {
    return new HashtagFollowService_Factory(membersInjector);
  }
}
