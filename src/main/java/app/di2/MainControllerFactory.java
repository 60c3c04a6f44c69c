/*
 * Pairs plain construction with field injection so callers get a ready instance from one get()
 * call. A new object is made on every call.
 */
package app.di2;

import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * Creates AppDataClearer, then fills its injected fields.
 */
public final class MainControllerFactory implements Factory<AppDataClearer> {
  public final MembersInjector<AppDataClearer> membersInjector;

  public MainControllerFactory(MembersInjector<AppDataClearer> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public AppDataClearer get() {
    // A no-argument constructor is used, so every dependency comes through fields rather than
    // constructor arguments.
    AppDataClearer instance = new AppDataClearer();
    // The injector must run before the return; skipping it would hand out an object whose injected
    // fields are unset.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<AppDataClearer> create(MembersInjector<AppDataClearer> membersInjector) {
    return new MainControllerFactory(membersInjector);
  }
}
