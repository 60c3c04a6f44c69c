/*
 * Shows seven notification switches and keeps them in step with a server-side set of notification
 * blocks. onCreate injects the two services, loads the preference screen, binds the switches,
 * subscribes to the retrieve service and then asks it to update. Each response sets every switch
 * to the opposite of its blocked flag. While the fragment is resumed it listens to the shared
 * preferences, and every change sends a full NotificationBlocks, built from all seven values, to
 * the update service.
 */
package app.ui.fragment;

import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreference;

import app.theme.style.AttributeStyles;

import javax.inject.Inject;

import rx.functions.Action1;

import uk.co.valroro.api.request.NotificationBlocksRequest;
import uk.co.valroro.api.response.NotificationBlocksResponse;
import uk.co.valroro.api.service.RetrieveNotificationsBlocksService;
import uk.co.valroro.api.service.UpdateNotificationBlocksService;
import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.model.NotificationBlocks;
import uk.co.valroro.rollingstones.R;

public class NotificationSettingsFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Bound by key in bindPreferences. A checked switch means the notification is allowed, not
     * blocked.
     */
    public SwitchPreference officialPostsPreference;
    public SwitchPreference liveStreamsPreference;
    public SwitchPreference newMessagesPreference;
    public SwitchPreference friendRequestsPreference;
    public SwitchPreference onYourPostsPreference;
    public SwitchPreference friendCommentsPreference;
    public SwitchPreference mentionsPreference;

    @Inject
    public RetrieveNotificationsBlocksService retrieveService;

    @Inject
    public UpdateNotificationBlocksService updateService;

    public static NotificationSettingsFragment newInstance() {
        return new NotificationSettingsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must come first, because the subscription below dereferences retrieveService.
        DiscipleApplication.getAppComponent().inject(this);

        // The screen has to be inflated before bindPreferences, which looks up each switch on it.
        addPreferencesFromResource(R.xml.notifications_settings_preferences);

        bindPreferences();

        // Each response is applied to the switches with every flag inverted.
        retrieveService.asObservable().subscribe(new Action1<NotificationBlocksResponse>() {
            @Override
            public void call(NotificationBlocksResponse response) {
                NotificationBlocks notificationBlocks = response.getNotificationBlocks();
                // Example: isNewArtistPostBlocked true unchecks the official-posts switch, and
                // false checks it.
                officialPostsPreference.setChecked(!notificationBlocks.isNewArtistPostBlocked());
                liveStreamsPreference.setChecked(!notificationBlocks.isLivestreamStartBlocked());
                newMessagesPreference.setChecked(!notificationBlocks.isNewMessageInConversationBlocked());
                friendRequestsPreference.setChecked(!notificationBlocks.isNewFriendshipRequestBlocked());
                onYourPostsPreference.setChecked(!notificationBlocks.isNewCommentInUserPostBlocked());
                friendCommentsPreference.setChecked(!notificationBlocks.isNewFriendCommentInUserPostBlocked());
                mentionsPreference.setChecked(!notificationBlocks.isNewMentionBlocked());
            }
        });

        // Starts the retrieval whose responses the action above applies.
        retrieveService.update();

    }

    /**
     * The screen is built in onCreate with addPreferencesFromResource, so nothing is done here.
     */
    @Override
    public void onCreatePreferences(Bundle bundle, String rootKey) {

    }

    @Override
    public void onPause() {
        super.onPause();

        // Unregistered while paused, so only changes made while the fragment is resumed are sent.
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Builds the whole block set, not just the changed entry. For the key that changed, the
        // value comes from the shared preferences, and a missing value counts as true, meaning not
        // blocked; every other entry comes from its switch's isChecked. Example: turning live
        // streams off gives getBoolean false, so livestreamStartBlocked becomes true and the other
        // six copy their switches. A key that matches none of the seven still sends a request
        // built wholly from the switches.
        NotificationBlocks notificationBlocks = new NotificationBlocks();
        notificationBlocks.setNewArtistPostBlocked(key.equals(getActivity().getString(R.string.pn_settings_offcial_posts)) ? !sharedPreferences.getBoolean(key, true) : !officialPostsPreference.isChecked());
        notificationBlocks.setLivestreamStartBlocked(key.equals(getActivity().getString(R.string.pn_settings_live_streams)) ? !sharedPreferences.getBoolean(key, true) : !liveStreamsPreference.isChecked());
        notificationBlocks.setNewMessageInConversationBlocked(key.equals(getActivity().getString(R.string.pn_settings_new_messages)) ? !sharedPreferences.getBoolean(key, true) : !newMessagesPreference.isChecked());
        notificationBlocks.setNewFriendshipRequestBlocked(key.equals(getActivity().getString(R.string.pn_settings_friend_requests)) ? !sharedPreferences.getBoolean(key, true) : !friendRequestsPreference.isChecked());
        notificationBlocks.setNewCommentInUserPostBlocked(key.equals(getActivity().getString(R.string.pn_settings_on_your_posts)) ? !sharedPreferences.getBoolean(key, true) : !onYourPostsPreference.isChecked());
        notificationBlocks.setNewFriendCommentInUserPostBlocked(key.equals(getActivity().getString(R.string.pn_settings_by_friends)) ? !sharedPreferences.getBoolean(key, true) : !friendCommentsPreference.isChecked());
        notificationBlocks.setNewMentionBlocked(key.equals(getActivity().getString(R.string.pn_settings_mentions)) ? !sharedPreferences.getBoolean(key, true) : !mentionsPreference.isChecked());

        updateService.update(new NotificationBlocksRequest(notificationBlocks));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Divider coloured from the theme's post_detail colour, one pixel high, on a
        // post_background background.
        setDivider(new ColorDrawable(AttributeStyles.currentTheme(this).getColor("post_detail")));
        setDividerHeight(1);
        view.setBackgroundColor(AttributeStyles.currentTheme(this).getColor("post_background"));
    }

    /**
     * Must run after the preference screen is inflated. Each key is looked up by its string
     * resource, and a key missing from the screen leaves its field null.
     */
    public final void bindPreferences() {
        officialPostsPreference = (SwitchPreference) getPreferenceScreen().findPreference(getString(R.string.pn_settings_offcial_posts));
        liveStreamsPreference = (SwitchPreference) getPreferenceScreen().findPreference(getString(R.string.pn_settings_live_streams));
        newMessagesPreference = (SwitchPreference) getPreferenceScreen().findPreference(getString(R.string.pn_settings_new_messages));
        friendRequestsPreference = (SwitchPreference) getPreferenceScreen().findPreference(getString(R.string.pn_settings_friend_requests));
        onYourPostsPreference = (SwitchPreference) getPreferenceScreen().findPreference(getString(R.string.pn_settings_on_your_posts));
        friendCommentsPreference = (SwitchPreference) getPreferenceScreen().findPreference(getString(R.string.pn_settings_by_friends));
        mentionsPreference = (SwitchPreference) getPreferenceScreen().findPreference(getString(R.string.pn_settings_mentions));
    }
}
