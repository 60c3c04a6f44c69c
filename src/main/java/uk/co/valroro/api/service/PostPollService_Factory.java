/*
 * Supplies PostPollService objects. get constructs one with no arguments and runs the members
 * injector, so its supertype fields and disciplePollApi are set before it is returned. Each call
 * yields a new service.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class PostPollService_Factory implements Factory<PostPollService> {
  public final MembersInjector<PostPollService> membersInjector;

  public PostPollService_Factory(MembersInjector<PostPollService> membersInjector) {  
    this.membersInjector = membersInjector;
  }

  @Override
  public PostPollService get() {  
    PostPollService service = new PostPollService();
    membersInjector.injectMembers(service);
    return service;
  }

  public static Factory<PostPollService> create(MembersInjector<PostPollService> membersInjector) {  
      return new PostPollService_Factory(membersInjector);
  }
}
