/*
 * Fills the injectable fields of an existing EditAccountActivity. The BaseActionBarActivity
 * injector handles the inherited fields first, then accountManagerProvider supplies the
 * accountRepository field.
 */
package app.di.account;

import app.di.BaseActionBarActivity;
import app.account.repository.AccountRepository;
import dagger.MembersInjector;
import javax.inject.Provider;
import uk.co.valroro.domain.account.EditAccountActivity;

public final class EditAccountActivityMembersInjector implements MembersInjector<EditAccountActivity> {
  public final MembersInjector<BaseActionBarActivity> parentInjector;
  
  public final Provider<AccountRepository> accountManagerProvider;
  
  public EditAccountActivityMembersInjector(MembersInjector<BaseActionBarActivity> parentInjector, Provider<AccountRepository> accountManagerProvider) {  
    this.parentInjector = parentInjector;
    this.accountManagerProvider = accountManagerProvider;
  }

  @Override
  public void injectMembers(EditAccountActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Order matters on failure: a throw from the parent injector leaves accountRepository
    // unassigned.
    parentInjector.injectMembers(instance);
    // The provider is asked on each call. Injecting the same activity twice replaces the field
    // with whatever the provider returns the second time.
    instance.accountRepository = accountManagerProvider.get();
  }

  /**
   * Static factory equal to the constructor.
   */
  public static MembersInjector<EditAccountActivity> create(MembersInjector<BaseActionBarActivity> parentInjector, Provider<AccountRepository> accountManagerProvider) {  
    return new EditAccountActivityMembersInjector(parentInjector, accountManagerProvider);
  }
}
