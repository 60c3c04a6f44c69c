/*
 * Creates LegacyLoginService instances: every get() constructs a new object, feeds it to the
 * members injector so its dependencies are in place, and returns it to the caller.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class LegacyLoginService_Factory implements Factory<LegacyLoginService> {
  public final MembersInjector<LegacyLoginService> membersInjector;

  public LegacyLoginService_Factory(MembersInjector<LegacyLoginService> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public LegacyLoginService get() {
    LegacyLoginService instance = new LegacyLoginService();
    // Fields are populated here, before the service is returned.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<LegacyLoginService> create(MembersInjector<LegacyLoginService> membersInjector) {
    return new LegacyLoginService_Factory(membersInjector);
  }
}
