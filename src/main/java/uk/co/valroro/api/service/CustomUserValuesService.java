package uk.co.valroro.api.service;

import com.google.gson.JsonObject;

import retrofit.client.Response;

import app.navigation.UserHelper;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.model.Groups;
import uk.co.valroro.model.User;

/**
 * Saves the user's values of the profile fields, then reads the account again and saves the user
 * who now carries them.
 */
public class CustomUserValuesService extends UncachedService<Response, JsonObject> {

    public DiscipleApi discipleApi;

    public UserHelper userHelper;

    @Override
    public Response doWork(JsonObject values) {
        Response response = discipleApi.updateCustomUserValues(values);
        User user = discipleApi.getUserAccount().getUser();
        Groups accountGroups = discipleApi.getAccountGroups();
        user.setAccessibleGroups(accountGroups.getGroups());
        userHelper.saveUser(user);
        return response;
    }
}
