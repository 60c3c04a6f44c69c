/*
 * Sends a request to change the email shown on the account and publishes the server's response
 * unchanged.
 */
package uk.co.valroro.api.service;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.request.ChangeDisplayEmailRequest;
import uk.co.valroro.api.response.ChangeEmailResponse;

/**
 * Changes the email address of the user's account.
 */
public class ChangeDisplayEmailService extends UncachedService<ChangeEmailResponse, ChangeDisplayEmailRequest> {

    public DiscipleApi discipleApi;

    @Override
    public ChangeEmailResponse doWork(ChangeDisplayEmailRequest request) {
        // The request object goes to the API as it is, with no check made here first.
        return discipleApi.changeDisplayEmail(request);
    }
}
