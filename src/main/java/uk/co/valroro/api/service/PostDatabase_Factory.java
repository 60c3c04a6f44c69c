/*
 * Supplies PostDatabase objects. get constructs one and runs the members injector, so its
 * ModelDatabase supertype fields and discipleApi are set before it is returned. Each call makes a
 * new database object.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class PostDatabase_Factory implements Factory<PostDatabase> {
  public final MembersInjector<PostDatabase> membersInjector;

  public PostDatabase_Factory(MembersInjector<PostDatabase> membersInjector) {  
    this.membersInjector = membersInjector;
  }

  @Override
  public PostDatabase get() {  
    PostDatabase database = new PostDatabase();
    membersInjector.injectMembers(database);
    return database;
  }

  public static Factory<PostDatabase> create(MembersInjector<PostDatabase> membersInjector) {  
      return new PostDatabase_Factory(membersInjector);
  }
}
