package uk.co.valroro.api.service;

import android.app.Application;

import com.google.gson.JsonObject;

import uk.co.valroro.api.DiscipleApi;

/**
 * Asks the server to email a sign-in link to the address and publishes that address.
 */
public class MagicLinksService extends UncachedService<String, String> {

    public DiscipleApi discipleApi;
    public Application context;

    @Override
    public String doWork(String email) {
        JsonObject body = new JsonObject();
        body.addProperty("email", email);
        discipleApi.createMagicLink(body);
        return email;
    }
}
