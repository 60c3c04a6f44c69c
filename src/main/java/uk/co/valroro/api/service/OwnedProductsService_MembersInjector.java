/*
 * Fills an OwnedProductsService, an UncachedService that takes a String and yields OwnedProducts.
 * The supertype injector runs first, then purserApi is set from its provider. This service is
 * wired to PurserApi rather than to DiscipleApi.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import javax.inject.Provider;

import uk.co.valroro.api.PurserApi;
import uk.co.valroro.api.response.OwnedProducts;

public final class OwnedProductsService_MembersInjector implements MembersInjector<OwnedProductsService> {
  public final MembersInjector<UncachedService<OwnedProducts, String>> supertypeInjector;
  public final Provider<PurserApi> purserApiProvider;

  public OwnedProductsService_MembersInjector(MembersInjector<UncachedService<OwnedProducts, String>> supertypeInjector, Provider<PurserApi> purserApiProvider) {  
    this.supertypeInjector = supertypeInjector;
    this.purserApiProvider = purserApiProvider;
  }

  @Override
  public void injectMembers(OwnedProductsService instance) {
    // A null target fails here, before the supertype injector runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Parent fields are filled before the subclass field, so the object is set up in hierarchy
    // order.
    supertypeInjector.injectMembers(instance);
    instance.purserApi = purserApiProvider.get();
  }

  public static MembersInjector<OwnedProductsService> create(MembersInjector<UncachedService<OwnedProducts, String>> supertypeInjector, Provider<PurserApi> purserApiProvider) {  
      return new OwnedProductsService_MembersInjector(supertypeInjector, purserApiProvider);
  }
}
