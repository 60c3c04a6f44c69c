/*
 * Runs the startup request. doWork keeps the DiscipleApi startup response in startupResponse for
 * getStartupResponse. When that response names a user, it dispatches the notification count data,
 * may store a publish key, attaches the account groups to the user and saves the user through
 * UserHelper.
 */
package uk.co.valroro.api.service;

import android.app.Application;

import retrofit.RetrofitError;

import app.core.common.events.EventDispatcher;
import app.navigation.UserHelper;
import uk.co.valroro.logging.Logger;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.response.StartupResponse;
import uk.co.valroro.model.Groups;
import uk.co.valroro.model.User;

@SuppressWarnings("unused")
public class StartupService extends UncachedService<StartupResponse, Void> {

    public DiscipleApi discipleApi;

    public UserHelper userHelper;

    public Application context;

    public EventDispatcher fmNotificationCountSubject;

    public StartupResponse startupResponse;

    public StartupService() {
    }

    public StartupResponse getStartupResponse() {
        return startupResponse;
    }

    @Override
    public StartupResponse doWork(Void nothing) {
        startupResponse = discipleApi.retrieveStartupInformation();
        final User user = startupResponse.getUser();
        // Without a user, the groups call, the dispatch and the save are all skipped, but
        // startupResponse has already been set.
        if (user == null) {
            return startupResponse;
        }
        final Groups accountGroups = discipleApi.getAccountGroups();
        fmNotificationCountSubject.dispatch(startupResponse.getNotificationCountData());

        handlePubnubKey(user);

        user.setAccessibleGroups(accountGroups.getGroups());
        userHelper.saveUser(user);

        return startupResponse;
    }

    private void handlePubnubKey(User user) {
        // A key is fetched only for a user who can stream and can enter the artist main screen
        // while no key is stored yet; a RetrofitError here is logged, not rethrown.
        if (user.canStream()
            && user.canEnterArtistMainScreen()
            && userHelper.getPubnubPublishKey().isEmpty()) {
            try {
                String key = getKey(discipleApi.getPubnubPublishKey().getPubnubPublishKey());
                userHelper.setPubnubPublishKey(key);
            } catch (RetrofitError error) {
                Logger.error(error.getMessage());
            }
        }
    }

    private String getKey(String key) {
        return key != null ? key : "";
    }
}
