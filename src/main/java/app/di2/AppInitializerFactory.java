/*
 * Builds an AppInitializer with its no-argument constructor, then has the supplied MembersInjector
 * fill its injected fields before handing it out.
 */
package app.di2;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class AppInitializerFactory implements Factory<AppInitializer> {
  public final MembersInjector<AppInitializer> membersInjector;

  public AppInitializerFactory(MembersInjector<AppInitializer> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public AppInitializer get() {
    AppInitializer instance = new AppInitializer();
    // Injection runs before the return, so no caller sees an instance with unset fields; every
    // get() yields a new object.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<AppInitializer> create(MembersInjector<AppInitializer> membersInjector) {
    return new AppInitializerFactory(membersInjector);
  }
}
