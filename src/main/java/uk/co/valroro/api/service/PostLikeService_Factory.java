/*
 * Supplies PostLikeService objects. get constructs one with no arguments and runs the members
 * injector, so its supertype fields and discipleApi are set before it is returned. Each call
 * yields a new service.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class PostLikeService_Factory implements Factory<PostLikeService> {
  public final MembersInjector<PostLikeService> membersInjector;

  public PostLikeService_Factory(MembersInjector<PostLikeService> membersInjector) {  
    this.membersInjector = membersInjector;
  }

  @Override
  public PostLikeService get() {  
    PostLikeService service = new PostLikeService();
    membersInjector.injectMembers(service);
    return service;
  }

  public static Factory<PostLikeService> create(MembersInjector<PostLikeService> membersInjector) {  
      return new PostLikeService_Factory(membersInjector);
  }
}
