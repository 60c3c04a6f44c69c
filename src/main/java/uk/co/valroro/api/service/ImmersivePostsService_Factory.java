/*
 * Provides ImmersivePostsService instances: each get() call constructs a new object, runs the
 * stored members injector over it, and returns it; create wraps the given injector in a new
 * factory and does nothing else.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class ImmersivePostsService_Factory implements Factory<ImmersivePostsService> {
  public final MembersInjector<ImmersivePostsService> membersInjector;

  public ImmersivePostsService_Factory(MembersInjector<ImmersivePostsService> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public ImmersivePostsService get() {
    ImmersivePostsService instance = new ImmersivePostsService();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ImmersivePostsService> create(MembersInjector<ImmersivePostsService> membersInjector) {
    return new ImmersivePostsService_Factory(membersInjector);
  }
}
