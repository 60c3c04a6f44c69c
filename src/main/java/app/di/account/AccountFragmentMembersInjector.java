/*
 * Fills the injectable fields of an existing AccountFragment after the AccountFragmentBase
 * injector has filled the inherited ones. Three providers supply the account repository, the posts
 * service and the uncached configuration service, and each is read once per injectMembers call.
 */
package app.di.account;

import app.client.main.domain.common.AccountFragmentBase;
import app.account.repository.AccountRepository;
import app.posts.interactions.PostsService;
import dagger.MembersInjector;
import javax.inject.Provider;
import uk.co.valroro.api.service.ConfigurationServiceUncached;
import uk.co.valroro.domain.account.AccountFragment;

public final class AccountFragmentMembersInjector implements MembersInjector<AccountFragment> {
  public final MembersInjector<AccountFragmentBase> parentInjector;

  /**
   * Supplies the accountRepository field; the names differ, but the types pair them.
   */
  public final Provider<AccountRepository> accountManagerProvider;

  /**
   * Despite its name this provider is typed PostsService, and its value goes to the
   * postsRepository field.
   */
  public final Provider<PostsService> settingsProvider;

  public final Provider<ConfigurationServiceUncached> configurationServiceProvider;

  public AccountFragmentMembersInjector(MembersInjector<AccountFragmentBase> parentInjector, Provider<AccountRepository> accountManagerProvider, Provider<PostsService> settingsProvider, Provider<ConfigurationServiceUncached> configurationServiceProvider) {
    this.parentInjector = parentInjector;
    this.accountManagerProvider = accountManagerProvider;
    this.settingsProvider = settingsProvider;
    this.configurationServiceProvider = configurationServiceProvider;
  }

  @Override
  public void injectMembers(AccountFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Parent injection comes first. If it throws, none of the three fields below is assigned.
    parentInjector.injectMembers(instance);
    instance.accountRepository = accountManagerProvider.get();
    instance.postsRepository = settingsProvider.get();
    instance.configurationServiceUncached = configurationServiceProvider.get();
  }

  /**
   * Equivalent to the constructor with the same arguments in the same order.
   */
  public static MembersInjector<AccountFragment> create(MembersInjector<AccountFragmentBase> parentInjector, Provider<AccountRepository> accountManagerProvider, Provider<PostsService> settingsProvider, Provider<ConfigurationServiceUncached> configurationServiceProvider) {
    return new AccountFragmentMembersInjector(parentInjector, accountManagerProvider, settingsProvider, configurationServiceProvider); 
  }
}
