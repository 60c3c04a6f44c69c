/*
 * Supplies a new CustomUserValuesService on every get(). The instance is built with its
 * no-argument constructor and passed through the members injector before it is returned, so
 * callers never receive one that skipped injection.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class CustomUserValuesService_Factory implements Factory<CustomUserValuesService> {
  public final MembersInjector<CustomUserValuesService> membersInjector;

  public CustomUserValuesService_Factory(
      MembersInjector<CustomUserValuesService> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public CustomUserValuesService get() {
    CustomUserValuesService instance = new CustomUserValuesService();
    // The injector receives the same object that is returned, so every field it sets is visible to
    // the caller.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<CustomUserValuesService> create(
      MembersInjector<CustomUserValuesService> membersInjector) {
    return new CustomUserValuesService_Factory(membersInjector);
  }
}
