/*
 * Updates the user's account through DiscipleApi and then fetches the account groups. It attaches
 * those groups to the returned user, marks onboarding as completed and saves that user through
 * UserHelper before returning the response.
 */
package uk.co.valroro.api.service;

import app.navigation.UserHelper;
import uk.co.valroro.logging.Logger;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.request.UpdateUserAccountRequest;
import uk.co.valroro.api.response.UserAccountResponse;
import uk.co.valroro.model.Groups;

@SuppressWarnings("unused")
public class UpdateUserAccountService extends UncachedService<UserAccountResponse, UpdateUserAccountRequest> {

  public DiscipleApi discipleApi;

  public UserHelper userHelper;

  @Override
  public UserAccountResponse doWork(UpdateUserAccountRequest updateUserAccountRequest) {
    Logger.clear();
    final UserAccountResponse updatedUser = discipleApi.updateUserAccount(updateUserAccountRequest);
    final Groups accountGroups = discipleApi.getAccountGroups();
    updatedUser.getUser().setAccessibleGroups(accountGroups.getGroups());
    // Onboarding is set to true after every successful update, whatever the request held.
    updatedUser.getUser().setOnboardingCompleted(true);
    userHelper.saveUser(updatedUser.getUser());
    return updatedUser;
  }
}
