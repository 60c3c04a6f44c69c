/*
 * Injects a WebViewFragment by running the BaseFragment2 injector on it and then giving it the
 * AuthenticationToken provider. create is a static factory equal to the constructor.
 */
package app.ui.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.valroro.fragment.WebViewFragment;
import uk.co.valroro.model.AuthenticationToken;

public final class WebViewFragmentInjector implements MembersInjector<WebViewFragment> {
  public final MembersInjector<BaseFragment2> parentInjector;
  /**
   * Never called by this class. The fragment holds it and calls get() itself whenever it needs a
   * token.
   */
  public final Provider<AuthenticationToken> authenticationProvider;

  public WebViewFragmentInjector(
      MembersInjector<BaseFragment2> parentInjector,
      Provider<AuthenticationToken> authenticationProvider) {
    this.parentInjector = parentInjector;
    this.authenticationProvider = authenticationProvider;
  }

  @Override
  public void injectMembers(WebViewFragment instance) {
    // Null fails before the parent injector runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Parent first, so BaseFragment2's fields are set before the provider field.
    parentInjector.injectMembers(instance);
    // The provider itself is handed over, not a token.
    instance.authienticationProvider = authenticationProvider;
  }

  public static MembersInjector<WebViewFragment> create(
      MembersInjector<BaseFragment2> parentInjector,
      Provider<AuthenticationToken> authenticationProvider) {
    return new WebViewFragmentInjector(parentInjector, authenticationProvider);
  }
}
