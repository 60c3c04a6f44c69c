/*
 * Dagger member injector for RegisterUserActivity, the widest injector here with ten providers.
 * injectMembers rejects a null activity and runs the BaseActionBarActivity injector for the
 * inherited fields. It then assigns each provider's value to the same-named activity field. These
 * cover the plain, anonymous and Facebook register services, the plain and Facebook login
 * services, a DialogBuilder, the DiscipleApi, an AccountHelper, the user-account service and the
 * legal-documents service. The constructor and create take the same eleven arguments in one order
 * and only store or forward them.
 */
package app.di.startup;

import dagger.MembersInjector;

import app.di.BaseActionBarActivity;
import app.navigation.AccountHelper;
import app.navigation.DialogBuilder;

import uk.co.valroro.activity.startup.RegisterUserActivity;
import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.service.LegalDocumentsService;
import uk.co.valroro.api.service.LoginFacebookService;
import uk.co.valroro.api.service.LoginService;
import uk.co.valroro.api.service.RegisterAnonymousUserService;
import uk.co.valroro.api.service.RegisterFacebookService;
import uk.co.valroro.api.service.RegisterService;
import uk.co.valroro.api.service.UserAccountService;
import javax.inject.Provider;

public final class RegisterUserActivityInjector implements MembersInjector<RegisterUserActivity> {
  public final MembersInjector<BaseActionBarActivity> baseInjector;

  /**
   * The plain registration service; the anonymous and Facebook variants follow as separate
   * providers.
   */
  public final Provider<RegisterService> registerService;

  public final Provider<RegisterAnonymousUserService> registerAnonymousUserService;

  public final Provider<LoginService> loginService;

  public final Provider<LoginFacebookService> loginFacebookService;

  public final Provider<RegisterFacebookService> registerFacebookService;

  public final Provider<DialogBuilder> dialogBuilder;

  /**
   * The DiscipleApi object, alongside the individual services; UpdateUserActivity receives one
   * from the same kind of provider.
   */
  public final Provider<DiscipleApi> discipleApi;

  public final Provider<AccountHelper> accountHelper;

  public final Provider<UserAccountService> userAccountService;

  /**
   * LegalDocumentsService and UserAccountService are also what TermsPolicyActivityInjector
   * provides, in that order.
   */
  public final Provider<LegalDocumentsService> legalDocumentsService;

  /**
   * The parameter order must match the order in which create passes arguments; every Provider type
   * differs, so a swap is a compile error rather than a miswiring.
   */
  public RegisterUserActivityInjector(MembersInjector<BaseActionBarActivity> baseInjector,
      Provider<RegisterService> registerService, Provider<RegisterAnonymousUserService> registerAnonymousUserService,
      Provider<LoginService> loginService, Provider<LoginFacebookService> loginFacebookService,
      Provider<RegisterFacebookService> registerFacebookService,
      Provider<DialogBuilder> dialogBuilder, Provider<DiscipleApi> discipleApi,
      Provider<AccountHelper> accountHelper, Provider<UserAccountService> userAccountService,
      Provider<LegalDocumentsService> legalDocumentsService) {
    this.baseInjector = baseInjector;
    this.registerService = registerService;
    this.registerAnonymousUserService = registerAnonymousUserService;
    this.loginService = loginService;
    this.loginFacebookService = loginFacebookService;
    this.registerFacebookService = registerFacebookService;
    this.dialogBuilder = dialogBuilder;
    this.discipleApi = discipleApi;
    this.accountHelper = accountHelper;
    this.userAccountService = userAccountService;
    this.legalDocumentsService = legalDocumentsService;
  }

  @Override
  public void injectMembers(RegisterUserActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base injection runs first; if it throws, none of the ten fields below is set.
    baseInjector.injectMembers(instance);
    instance.registerService = registerService.get();
    instance.registerAnonymousUserService = registerAnonymousUserService.get();
    instance.loginService = loginService.get();
    instance.loginFacebookService = loginFacebookService.get();
    // Each get() is made once per injection, in field order, so a provider that throws stops the
    // remaining assignments.
    instance.registerFacebookService = registerFacebookService.get();
    instance.dialogBuilder = dialogBuilder.get();
    instance.discipleApi = discipleApi.get();
    instance.accountHelper = accountHelper.get();
    instance.userAccountService = userAccountService.get();
    instance.legalDocumentsService = legalDocumentsService.get();
  }

  public static MembersInjector<RegisterUserActivity> create(MembersInjector<BaseActionBarActivity> baseInjector,
      Provider<RegisterService> registerService, Provider<RegisterAnonymousUserService> registerAnonymousUserService,
      Provider<LoginService> loginService, Provider<LoginFacebookService> loginFacebookService,
      Provider<RegisterFacebookService> registerFacebookService,
      Provider<DialogBuilder> dialogBuilder, Provider<DiscipleApi> discipleApi,
      Provider<AccountHelper> accountHelper, Provider<UserAccountService> userAccountService,
      Provider<LegalDocumentsService> legalDocumentsService) {
    // The eleven arguments are forwarded unchanged in constructor order.
    return new RegisterUserActivityInjector(baseInjector, registerService, registerAnonymousUserService, loginService, loginFacebookService, registerFacebookService, dialogBuilder, discipleApi, accountHelper, userAccountService, legalDocumentsService);
  }
}
