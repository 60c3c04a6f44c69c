/*
 * Supplies OwnedProductsService objects. get constructs one with no arguments and passes it
 * through the members injector, so its purserApi and supertype fields are set before it is
 * returned. Each call makes a new service.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class OwnedProductsService_Factory implements Factory<OwnedProductsService> {
  public final MembersInjector<OwnedProductsService> membersInjector;

  public OwnedProductsService_Factory(MembersInjector<OwnedProductsService> membersInjector) {  
    this.membersInjector = membersInjector;
  }

  @Override
  public OwnedProductsService get() {  
    OwnedProductsService service = new OwnedProductsService();
    membersInjector.injectMembers(service);
    return service;
  }

  public static Factory<OwnedProductsService> create(MembersInjector<OwnedProductsService> membersInjector) {  
      return new OwnedProductsService_Factory(membersInjector);
  }
}
