package uk.co.valroro.api.service;

import android.app.Application;

import retrofit.client.Response;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.request.LegalDocumentUpdateRequest;

/**
 * Records which versions of the privacy policy and of the terms and conditions the user has
 * agreed to.
 */
public class LegalDocumentsService extends UncachedService<Response, LegalDocumentUpdateRequest> {

    public DiscipleApi discipleApi;
    public Application context;

    @Override
    public Response doWork(LegalDocumentUpdateRequest request) {
        return discipleApi.updateLegalDocuments(request);
    }
}
