/*
 * Sets the fields of a CustomFieldsService in two steps: the injector for its
 * UncachedService<CustomUserFields, Void> base runs first, then discipleApi is taken from its
 * provider. The constructor and create only bundle the two collaborators into an injector, and no
 * provider is called until injectMembers.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.model.CustomUserFields;

public final class CustomFieldsService_MembersInjector
    implements MembersInjector<CustomFieldsService> {
  public final MembersInjector<UncachedService<CustomUserFields, Void>> supertypeInjector;
  public final Provider<DiscipleApi> discipleApiProvider;

  public CustomFieldsService_MembersInjector(
      MembersInjector<UncachedService<CustomUserFields, Void>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
  }

  @Override
  public void injectMembers(CustomFieldsService instance) {
    // Null is rejected before either the base injector or the provider is touched, so a failure
    // leaves nothing half-set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.discipleApi = discipleApiProvider.get();
  }

  public static MembersInjector<CustomFieldsService> create(
      MembersInjector<UncachedService<CustomUserFields, Void>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    return new CustomFieldsService_MembersInjector(supertypeInjector, discipleApiProvider);
  }
}
