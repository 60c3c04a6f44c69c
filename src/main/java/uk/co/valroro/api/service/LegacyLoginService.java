package uk.co.valroro.api.service;

import android.app.Application;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.request.LegacyLoginParams;
import uk.co.valroro.api.response.LoginResponse;

/**
 * Logs in with the username and password of the earlier app, keeps the returned token, then
 * refreshes the user account.
 */
public class LegacyLoginService extends UncachedService<LoginResponse, LegacyLoginParams> {

    public DiscipleApi discipleApi;
    public Application context;
    public UserAccountService userAccountService;

    @Override
    public LoginResponse doWork(LegacyLoginParams params) {
        LoginResponse response = discipleApi.legacyLogin(params);
        // Saved before update() so the account refresh is made with the new token.
        response.getAuthenticationToken().save(context);
        userAccountService.update();
        return response;
    }
}
