/*
 * Supplies LegalDocumentsService objects: get() constructs a new instance, runs the members
 * injector over it, and returns it, so each caller gets its own object with its fields already
 * populated.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class LegalDocumentsService_Factory implements Factory<LegalDocumentsService> {
  public final MembersInjector<LegalDocumentsService> membersInjector;

  public LegalDocumentsService_Factory(MembersInjector<LegalDocumentsService> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public LegalDocumentsService get() {
    LegalDocumentsService instance = new LegalDocumentsService();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<LegalDocumentsService> create(MembersInjector<LegalDocumentsService> membersInjector) {
    return new LegalDocumentsService_Factory(membersInjector);
  }
}
