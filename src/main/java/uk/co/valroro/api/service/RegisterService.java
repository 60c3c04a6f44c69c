package uk.co.valroro.api.service;

import android.app.Application;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.request.LoginParams;
import uk.co.valroro.api.response.LoginResponse;

/**
 * Registers a new user with email and password, keeps the returned token, then loads the new
 * user's account.
 */
public class RegisterService extends UncachedService<LoginResponse, LoginParams> {

    public DiscipleApi discipleApi;
    public Application context;
    public UserAccountService userAccountService;

    @Override
    public LoginResponse doWork(LoginParams params) {
        LoginResponse response = discipleApi.register(params);
        // Saved before update() so the account is loaded with the new token.
        response.getAuthenticationToken().save(context);
        userAccountService.update();
        return response;
    }
}
