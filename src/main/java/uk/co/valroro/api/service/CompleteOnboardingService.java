package uk.co.valroro.api.service;

import app.navigation.UserHelper;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.response.UserAccountResponse;
import uk.co.valroro.model.Groups;

/**
 * Tells the server the user has finished onboarding without changing the account, then saves the
 * returned user with the account groups.
 */
public class CompleteOnboardingService extends UncachedService<UserAccountResponse, Void> {

    public DiscipleApi discipleApi;
    public UserHelper userHelper;

    @Override
    public UserAccountResponse doWork(Void nothing) {
        UserAccountResponse response = discipleApi.completeOnboarding("");
        Groups accountGroups = discipleApi.getAccountGroups();
        response.getUser().setAccessibleGroups(accountGroups.getGroups());
        userHelper.saveUser(response.getUser());
        return response;
    }
}
