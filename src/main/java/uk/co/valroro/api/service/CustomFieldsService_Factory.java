/*
 * Builds CustomFieldsService instances on demand. Each get() calls the no-argument constructor,
 * then runs the members injector, so the object comes back with its fields set.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class CustomFieldsService_Factory implements Factory<CustomFieldsService> {
  public final MembersInjector<CustomFieldsService> membersInjector;

  public CustomFieldsService_Factory(MembersInjector<CustomFieldsService> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public CustomFieldsService get() {
    // Injection must follow construction. Returning before injectMembers would hand out a service
    // whose injected fields are still unset.
    CustomFieldsService instance = new CustomFieldsService();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<CustomFieldsService> create(
      MembersInjector<CustomFieldsService> membersInjector) {
    return new CustomFieldsService_Factory(membersInjector);
  }
}
