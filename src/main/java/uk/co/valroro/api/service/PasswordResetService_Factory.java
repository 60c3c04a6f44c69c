/*
 * Supplies PasswordResetService objects for Dagger. get builds one with the no-argument
 * constructor and runs the members injector on it, so discipleApi is set before the service is
 * handed out. Each call yields a new instance.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class PasswordResetService_Factory implements Factory<PasswordResetService> {
  public final MembersInjector<PasswordResetService> membersInjector;

  public PasswordResetService_Factory(MembersInjector<PasswordResetService> membersInjector) {  
    this.membersInjector = membersInjector;
  }

  @Override
  public PasswordResetService get() {  
    PasswordResetService service = new PasswordResetService();
    membersInjector.injectMembers(service);
    return service;
  }

  public static Factory<PasswordResetService> create(MembersInjector<PasswordResetService> membersInjector) {  
      return new PasswordResetService_Factory(membersInjector);
  }
}
