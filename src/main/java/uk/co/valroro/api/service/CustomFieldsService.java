package uk.co.valroro.api.service;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.model.CustomUserFields;

/**
 * Loads the profile fields the app asks its users to fill in.
 */
public class CustomFieldsService extends UncachedService<CustomUserFields, Void> {

    public DiscipleApi discipleApi;

    @Override
    public CustomUserFields doWork(Void nothing) {
        return discipleApi.getCustomUserFields();
    }
}
