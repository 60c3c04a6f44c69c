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
    public final Provider<UserHelper> postProvider;
    public final Provider<WallPostFormatter> likesProvider;

    /**
     * Parameter order is fixed: base injector, then PurserApi, SubscriptionStatusManager,
     * ConfigurationServiceUncached, UserHelper, WallPostFormatter. create passes them through in
     * the same order.
     */
    public NotificationSettingsFragmentInjector(MembersInjector<Fragment> membersInjector, Provider<PurserApi> provider, Provider<SubscriptionStatusManager> provider2, Provider<ConfigurationServiceUncached> provider3, Provider<UserHelper> provider4, Provider<WallPostFormatter> provider5) {
        this.fragmentInjector = membersInjector;
        this.purserApiProvider = provider;
        this.sessionProvider = provider2;
        this.configurationProvider = provider3;
        this.postProvider = provider4;
        this.likesProvider = provider5;
    }

    public static MembersInjector<AddCommentFragment> create(MembersInjector<Fragment> membersInjector, Provider<PurserApi> provider, Provider<SubscriptionStatusManager> provider2, Provider<ConfigurationServiceUncached> provider3, Provider<UserHelper> provider4, Provider<WallPostFormatter> provider5) {
        return new NotificationSettingsFragmentInjector(membersInjector, provider, provider2, provider3, provider4, provider5);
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
        // userHelper receives the UserHelper from postProvider, and previewCardLoader receives the
        // WallPostFormatter from likesProvider.
        addCommentFragment.userHelper = this.postProvider.get();
        addCommentFragment.previewCardLoader = this.likesProvider.get();
    }
}
