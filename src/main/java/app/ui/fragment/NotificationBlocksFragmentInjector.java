/*
 * Fills the two service fields of a NotificationSettingsFragment after running the injector given
 * for its PreferenceFragmentCompat members. These are the two fields that the fragment's onCreate
 * uses right after it asks the app component to inject it.
 */
package app.ui.fragment;

import androidx.preference.PreferenceFragmentCompat;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.valroro.api.service.RetrieveNotificationsBlocksService;
import uk.co.valroro.api.service.UpdateNotificationBlocksService;

public final class NotificationBlocksFragmentInjector implements MembersInjector<NotificationSettingsFragment> {
    /**
     * Handles the members declared through PreferenceFragmentCompat and runs before the two
     * services are set.
     */
    public final MembersInjector<PreferenceFragmentCompat> fragmentInjector;
    public final Provider<RetrieveNotificationsBlocksService> retrieveServiceProvider;
    public final Provider<UpdateNotificationBlocksService> updateServiceProvider;

    public NotificationBlocksFragmentInjector(MembersInjector<PreferenceFragmentCompat> membersInjector, Provider<RetrieveNotificationsBlocksService> retrieveServiceProvider, Provider<UpdateNotificationBlocksService> updateServiceProvider) {
        this.fragmentInjector = membersInjector;
        this.retrieveServiceProvider = retrieveServiceProvider;
        this.updateServiceProvider = updateServiceProvider;
    }

    public static MembersInjector<NotificationSettingsFragment> create(MembersInjector<PreferenceFragmentCompat> membersInjector, Provider<RetrieveNotificationsBlocksService> retrieveServiceProvider, Provider<UpdateNotificationBlocksService> updateServiceProvider) {
        return new NotificationBlocksFragmentInjector(membersInjector, retrieveServiceProvider, updateServiceProvider);
    }

    @Override
    public void injectMembers(NotificationSettingsFragment notificationSettingsFragment) {
        // Null is rejected before any provider is asked for a value.
        if (notificationSettingsFragment == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Base members first; then each provider's get is called once per injection, retrieve
        // before update.
        this.fragmentInjector.injectMembers(notificationSettingsFragment);
        notificationSettingsFragment.retrieveService = this.retrieveServiceProvider.get();
        notificationSettingsFragment.updateService = this.updateServiceProvider.get();
    }
}
