package uk.co.valroro.api.service;

import android.app.Application;

import com.google.gson.JsonObject;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.response.LoginResponse;

/**
 * Logs in with the code of an emailed sign-in link, keeps the returned token, then refreshes the
 * user account.
 */
public class MagicSessionsService extends UncachedService<Object, String> {

    public DiscipleApi discipleApi;
    public Application context;
    public UserAccountService userAccountService;

    @Override
    public Object doWork(String code) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        LoginResponse response = discipleApi.createMagicSession(body);
        // Saved before update() so the account refresh is made with the new token.
        response.getAuthenticationToken().save(context);
        userAccountService.update();
        return response;
    }
}
