package uk.co.valroro.api.service;

import android.app.Application;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.request.LoginParams;
import uk.co.valroro.api.response.LoginResponse;

/**
 * Logs in with email and password, keeps the returned token, then refreshes the user account.
 */
public class LoginService extends UncachedService<LoginResponse, LoginParams> {

    public DiscipleApi discipleApi;
    public Application context;
    public UserAccountService userAccountService;

    @Override
    public LoginResponse doWork(LoginParams params) {
        LoginResponse response = discipleApi.login(params);
        // Saved before update() so the account refresh is made with the new token.
        response.getAuthenticationToken().save(context);
        userAccountService.update();
        return response;
    }
}
