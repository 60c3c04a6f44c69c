/*
 * Creates a GetGroupRequestsService for each get() call. The object is built with its no-argument
 * constructor, handed to the stored members injector and then returned. create is a static
 * shortcut for the constructor.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class GetGroupRequestsService_Factory implements Factory<GetGroupRequestsService> {
  public final MembersInjector<GetGroupRequestsService> membersInjector;

  public GetGroupRequestsService_Factory(
      MembersInjector<GetGroupRequestsService> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public GetGroupRequestsService get() {
    // Nothing is cached, so every call yields a separate instance with its own injected fields.
    GetGroupRequestsService instance = new GetGroupRequestsService();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<GetGroupRequestsService> create(
      MembersInjector<GetGroupRequestsService> membersInjector) {
    return new GetGroupRequestsService_Factory(membersInjector);
  }
}
