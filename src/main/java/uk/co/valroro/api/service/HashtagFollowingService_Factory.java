/*
 * Supplies HashtagFollowingService objects on demand: each get() call builds a new instance
 * through its no-argument constructor and hands it to the stored members injector before returning
 * it, so callers never receive an object whose injected fields were skipped.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class HashtagFollowingService_Factory implements Factory<HashtagFollowingService> {
  public final MembersInjector<HashtagFollowingService> membersInjector;

  public HashtagFollowingService_Factory(MembersInjector<HashtagFollowingService> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public HashtagFollowingService get() {
    HashtagFollowingService instance = new HashtagFollowingService();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<HashtagFollowingService> create(MembersInjector<HashtagFollowingService> membersInjector) {
    return new HashtagFollowingService_Factory(membersInjector);
  }
}
