package uk.co.valroro.api.service;

import android.app.Application;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.request.GoogleSignInRequest;
import uk.co.valroro.api.response.LoginResponse;

/**
 * Logs in with the id token of a Google sign-in, keeps the returned token, then refreshes the user
 * account.
 */
public class GoogleSignInService extends BaseService<LoginResponse, GoogleSignInRequest> {

    public DiscipleApi discipleApi;
    public Application context;
    public UserAccountService userAccountService;

    @Override
    public LoginResponse doWork(GoogleSignInRequest request) {
        LoginResponse response = discipleApi.loginGoogle(request);
        // Saved before update() so the account refresh is made with the new token.
        response.getAuthenticationToken().save(context);
        userAccountService.update();
        return response;
    }
}
