/*
 * Supplies PostService objects. get constructs one and runs the members injector, so postDatabase,
 * discipleApi and disciplePollApi are all set before the service is returned. Each call makes a
 * new instance.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class PostService_Factory implements Factory<PostService> {
  public final MembersInjector<PostService> membersInjector;

  public PostService_Factory(MembersInjector<PostService> membersInjector) {  
    this.membersInjector = membersInjector;
  }

  @Override
  public PostService get() {  
    PostService service = new PostService();
    membersInjector.injectMembers(service);
    return service;
  }

  public static Factory<PostService> create(MembersInjector<PostService> membersInjector) {  
      return new PostService_Factory(membersInjector);
  }
}
