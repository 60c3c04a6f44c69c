package uk.co.valroro.api.service;

import android.app.Application;

import app.navigation.UserHelper;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.request.GoogleRegisterRequest;
import uk.co.valroro.api.response.RegisterResponse;

/**
 * Registers a new user with the id token of a Google sign-in and saves that user.
 */
public class GoogleRegisterService extends UncachedService<RegisterResponse, GoogleRegisterRequest> {

    public DiscipleApi discipleApi;
    public Application context;
    public UserHelper userHelper;

    @Override
    public RegisterResponse doWork(GoogleRegisterRequest request) {
        RegisterResponse response = discipleApi.registerGoogle(request);
        userHelper.saveUser(response.getUser());
        return response;
    }
}
