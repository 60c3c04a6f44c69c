/*
 * Logs in through Facebook via the DiscipleApi and persists the result: doWork sends the request,
 * takes the authentication token from the response, logs it and saves it with the Application
 * context, then has the UserAccountService update before returning the response unchanged.
 */
package uk.co.valroro.api.service;

import android.app.Application;

import uk.co.valroro.logging.Logger;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.request.LoginFacebookRequest;
import uk.co.valroro.api.response.LoginResponse;
import uk.co.valroro.model.AuthenticationToken;

public class LoginFacebookService extends UncachedService<LoginResponse, LoginFacebookRequest> {

    public DiscipleApi discipleApi;
    public Application context;
    public UserAccountService userAccountService;

    @Override
    public LoginResponse doWork(LoginFacebookRequest request) {
        Logger.logStart();

        // If this call throws, nothing is logged, saved or updated, and the exception leaves
        // doWork.
        LoginResponse response = discipleApi.loginFacebook(request);

        AuthenticationToken authenticationToken = response.getAuthenticationToken();
        Logger.logToken(authenticationToken);
        authenticationToken.save(context);

        userAccountService.update();

        return response;
    }
}
