package app.ui.fragment;

import androidx.fragment.app.Fragment;

import app.navigation.UserHelper;
import app.subscription.SubscriptionStatusManager;
import app.ui.WallPostFormatter;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.valroro.api.PurserApi;
import uk.co.valroro.api.service.ConfigurationServiceUncached;

/**
 * Injects an AddCommentFragment: first the base Fragment members, then five fields, each taken
 * from its provider on every call.
 */
public final class NotificationSettingsFragmentInjector implements MembersInjector<AddCommentFragment> {
    public final MembersInjector<Fragment> fragmentInjector;
    public final Provider<PurserApi> purserApiProvider;
    public final Provider<SubscriptionStatusManager> sessionProvider;
    public final Provider<ConfigurationServiceUncached> configurationProvider;
    public final Provider<UserHelper> userHelperProvider;
    public final Provider<WallPostFormatter> wallPostFormatterProvider;

    /**
     * Parameter order is fixed: base injector, then PurserApi, SubscriptionStatusManager,
     * ConfigurationServiceUncached, UserHelper, WallPostFormatter. create passes them through in
     * the same order.
     */
    public NotificationSettingsFragmentInjector(MembersInjector<Fragment> membersInjector, Provider<PurserApi> purserApiProvider, Provider<SubscriptionStatusManager> provider2, Provider<ConfigurationServiceUncached> configurationProvider, Provider<UserHelper> userHelperProvider, Provider<WallPostFormatter> wallPostFormatterProvider) {
        this.fragmentInjector = membersInjector;
        this.purserApiProvider = purserApiProvider;
        this.sessionProvider = provider2;
        this.configurationProvider = configurationProvider;
        this.userHelperProvider = userHelperProvider;
        this.wallPostFormatterProvider = wallPostFormatterProvider;
    }

    public static MembersInjector<AddCommentFragment> create(MembersInjector<Fragment> membersInjector, Provider<PurserApi> purserApiProvider, Provider<SubscriptionStatusManager> provider2, Provider<ConfigurationServiceUncached> configurationProvider, Provider<UserHelper> userHelperProvider, Provider<WallPostFormatter> wallPostFormatterProvider) {
        return new NotificationSettingsFragmentInjector(membersInjector, purserApiProvider, provider2, configurationProvider, userHelperProvider, wallPostFormatterProvider);
    }

    @Override
    public void injectMembers(AddCommentFragment addCommentFragment) {
        // A null target is rejected before anything is injected.
        if (addCommentFragment == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Base class members are injected before this class's own fields.
        this.fragmentInjector.injectMembers(addCommentFragment);
        addCommentFragment.purserApi = this.purserApiProvider.get();
        addCommentFragment.subscriptionStatusManager = this.sessionProvider.get();
        addCommentFragment.configurationService = this.configurationProvider.get();
        // previewCardLoader receives the WallPostFormatter.
        addCommentFragment.userHelper = this.userHelperProvider.get();
        addCommentFragment.previewCardLoader = this.wallPostFormatterProvider.get();
    }
}
