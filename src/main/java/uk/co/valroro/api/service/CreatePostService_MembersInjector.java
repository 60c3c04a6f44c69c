/*
 * Fills the injectable fields of a CreatePostService. The injector for its
 * UncachedService<CreatePostResponse, CreatePostRequest> base runs first, then discipleApi and
 * localDataStorage are taken from their providers. The constructor and the static create method
 * only store the three collaborators, and nothing is fetched until injectMembers runs. So the two
 * subclass fields are assigned only after the instance already exists, and they cannot be relied
 * on from inside its constructor.
 */
package uk.co.valroro.api.service;

import app.datastore.ContactsApi;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.request.CreatePostRequest;
import uk.co.valroro.api.response.CreatePostResponse;

public final class CreatePostService_MembersInjector implements MembersInjector<CreatePostService> {
  /**
   * Handles the fields declared on the generic base class. It runs before the subclass fields are
   * set, so the object is filled from the top of its hierarchy down.
   */
  public final MembersInjector<UncachedService<CreatePostResponse, CreatePostRequest>>
      supertypeInjector;
  public final Provider<DiscipleApi> discipleApiProvider;
  public final Provider<ContactsApi> localDataStorageProvider;

  public CreatePostService_MembersInjector(
      MembersInjector<UncachedService<CreatePostResponse, CreatePostRequest>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider,
      Provider<ContactsApi> localDataStorageProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
    this.localDataStorageProvider = localDataStorageProvider;
  }

  @Override
  public void injectMembers(CreatePostService instance) {
    // A null instance fails here with a message, before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Each injection calls get() again. Whether two services share one DiscipleApi depends on how
    // the provider is bound, not on this class.
    instance.discipleApi = discipleApiProvider.get();
    instance.localDataStorage = localDataStorageProvider.get();
  }

  public static MembersInjector<CreatePostService> create(
      MembersInjector<UncachedService<CreatePostResponse, CreatePostRequest>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider,
      Provider<ContactsApi> localDataStorageProvider) {
    return new CreatePostService_MembersInjector(
        supertypeInjector, discipleApiProvider, localDataStorageProvider);
  }
}
