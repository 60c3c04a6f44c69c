/*
 * Loads the user's account from DiscipleApi and attaches the account groups. It stores a publish
 * key when the user can stream and none is saved, then saves and returns the user.
 */
package uk.co.valroro.api.service;

import android.app.Application;

import rx.subjects.BehaviorSubject;

import app.navigation.UserHelper;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.model.Groups;
import uk.co.valroro.model.User;

@SuppressWarnings("unused")
public class UserAccountService extends UncachedService<User, Void> {

  public DiscipleApi discipleApi;

  public Application context;

  public UserHelper userHelper;

  public UserAccountService() {
    // Sets subject to a BehaviorSubject, which replays its latest value to each new subscriber.
    subject = BehaviorSubject.create();
  }

  @Override
  public User doWork(Void nothing) {
    final User user = discipleApi.getUserAccount().getUser();
    final Groups accountGroups = discipleApi.getAccountGroups();
    // A null user returns null and nothing is saved, though the groups call has already been made.
    if (user==null) {
      return null;
    }
    user.setAccessibleGroups(accountGroups.getGroups());

    if (user.canStream() && userHelper.getPubnubPublishKey().isEmpty()) {
      String pubnubPublishKey = getKey(discipleApi.getPubnubPublishKey().getPubnubPublishKey());
      userHelper.setPubnubPublishKey(pubnubPublishKey);
    }

    userHelper.saveUser(user);
    return user;
  }

  private String getKey(String key) {
    return key != null ? key : "";
  }
}
