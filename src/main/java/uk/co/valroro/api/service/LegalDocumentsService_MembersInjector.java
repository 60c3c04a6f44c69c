/*
 * Populates a LegalDocumentsService, an UncachedService that yields a Retrofit Response for a
 * LegalDocumentUpdateRequest. injectMembers refuses a null target, lets the supertype injector
 * fill the inherited fields, then assigns discipleApi and the Application context from their
 * providers, in that order.
 */
package uk.co.valroro.api.service;

import android.app.Application;

import dagger.MembersInjector;
import javax.inject.Provider;

import retrofit.client.Response;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.request.LegalDocumentUpdateRequest;

public final class LegalDocumentsService_MembersInjector implements MembersInjector<LegalDocumentsService> {
  public final MembersInjector<UncachedService<Response, LegalDocumentUpdateRequest>> supertypeInjector;
  public final Provider<DiscipleApi> discipleApiProvider;
  /**
   * Source of the Android Application stored in the service's context field.
   */
  public final Provider<Application> contextProvider;

  public LegalDocumentsService_MembersInjector(MembersInjector<UncachedService<Response, LegalDocumentUpdateRequest>> supertypeInjector, Provider<DiscipleApi> discipleApiProvider, Provider<Application> contextProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public void injectMembers(LegalDocumentsService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Runs before either of the service's own fields is set; if it throws, both stay unset.
    supertypeInjector.injectMembers(instance);
    instance.discipleApi = discipleApiProvider.get();
    // Written last; if the DiscipleApi provider above throws, context is never assigned.
    instance.context = contextProvider.get();
  }

  public static MembersInjector<LegalDocumentsService> create(MembersInjector<UncachedService<Response, LegalDocumentUpdateRequest>> supertypeInjector, Provider<DiscipleApi> discipleApiProvider, Provider<Application> contextProvider) {
    return new LegalDocumentsService_MembersInjector(supertypeInjector, discipleApiProvider, contextProvider);
  }
}
