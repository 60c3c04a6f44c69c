/*
 * Fills the postModel field of a PostDialogFragment with a UserHelper from its provider, after
 * running the injector given for the DialogFragment members. Null is rejected with a
 * NullPointerException before anything else runs.
 */
package app.ui.fragment;

import androidx.fragment.app.DialogFragment;

import app.navigation.UserHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PostFragmentInjector implements MembersInjector<PostDialogFragment> {
    public final MembersInjector<DialogFragment> fragmentInjector;
    public final Provider<UserHelper> postModelProvider;

    public PostFragmentInjector(MembersInjector<DialogFragment> membersInjector, Provider<UserHelper> provider) {
        this.fragmentInjector = membersInjector;
        this.postModelProvider = provider;
    }

    public static MembersInjector<PostDialogFragment> create(MembersInjector<DialogFragment> membersInjector, Provider<UserHelper> provider) {
        return new PostFragmentInjector(membersInjector, provider);
    }

    @Override
    public void injectMembers(PostDialogFragment postDialogFragment) {
        if (postDialogFragment == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Base members first; then the provider's get is called once per injection.
        this.fragmentInjector.injectMembers(postDialogFragment);
        postDialogFragment.postModel = this.postModelProvider.get();
    }
}
