/*
 * Registers a user through Facebook via DiscipleApi, then saves the returned user with UserHelper
 * before handing back the response. All three fields are filled by
 * RegisterFacebookService_MembersInjector.
 */
package uk.co.valroro.api.service;

import android.app.Application;

import app.navigation.UserHelper;
import uk.co.valroro.logging.Logger;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.request.RegisterFacebookRequest;
import uk.co.valroro.api.response.RegisterResponse;

public class RegisterFacebookService extends UncachedService<RegisterResponse, RegisterFacebookRequest> {
    @Override public RegisterResponse doWork(RegisterFacebookRequest request) {
        Logger.logEntry();
        RegisterResponse response = discipleApi.registerFacebook(request);
        // The user is saved only after registerFacebook returns. If that call throws, saveUser is
        // never reached.
        userHelper.saveUser(response.getUser());
        return response;
    }

    public DiscipleApi discipleApi;
    public Application context;
    public UserHelper userHelper;
}
