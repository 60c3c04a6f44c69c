/*
 * Creates HashtagUnfollowService objects for the injection graph: every get() makes a new
 * instance, lets the members injector fill its fields, and returns it; create is a static shortcut
 * to the constructor that takes that injector.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class HashtagUnfollowService_Factory implements Factory<HashtagUnfollowService> {
  public final MembersInjector<HashtagUnfollowService> membersInjector;

  public HashtagUnfollowService_Factory(MembersInjector<HashtagUnfollowService> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public HashtagUnfollowService get() {
    HashtagUnfollowService instance = new HashtagUnfollowService();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<HashtagUnfollowService> create(MembersInjector<HashtagUnfollowService> membersInjector) {
    return new HashtagUnfollowService_Factory(membersInjector);
  }
}
