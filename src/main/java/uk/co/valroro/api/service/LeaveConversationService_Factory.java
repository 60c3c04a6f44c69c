/*
 * Hands out LeaveConversationService instances: get() builds one with the no-argument constructor,
 * applies the members injector to it, and returns it, so every call gives a fresh object; create
 * is the static entry point that builds the factory.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class LeaveConversationService_Factory implements Factory<LeaveConversationService> {
  public final MembersInjector<LeaveConversationService> membersInjector;

  public LeaveConversationService_Factory(MembersInjector<LeaveConversationService> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public LeaveConversationService get() {
    LeaveConversationService instance = new LeaveConversationService();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<LeaveConversationService> create(MembersInjector<LeaveConversationService> membersInjector) {
    return new LeaveConversationService_Factory(membersInjector);
  }
}
