/*
 * Produces HashtagSearchService instances: get() constructs a fresh object with the no-argument
 * constructor, runs the members injector over it and returns it, so the object's injected fields
 * are set before any caller touches it.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class HashtagSearchService_Factory implements Factory<HashtagSearchService> {
  public final MembersInjector<HashtagSearchService> membersInjector;

  public HashtagSearchService_Factory(MembersInjector<HashtagSearchService> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public HashtagSearchService get() {
    HashtagSearchService instance = new HashtagSearchService();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<HashtagSearchService> create(MembersInjector<HashtagSearchService> membersInjector) {
    return new HashtagSearchService_Factory(membersInjector);
  }
}
