/*
 * Fills a TermsPolicyActivity through Dagger's MembersInjector contract. A null activity is
 * refused with a NullPointerException, the BaseActionBarActivity injector runs on it first, and
 * each of the three providers is asked once per call for the value stored in the matching field.
 * create builds an instance from the same four arguments.
 */
package app.di.startup;

import dagger.MembersInjector;

import app.di.BaseActionBarActivity;
import net.dorveza.ConnectivityUtils;

import uk.co.valroro.activity.startup.TermsPolicyActivity;
import uk.co.valroro.api.service.LegalDocumentsService;
import uk.co.valroro.api.service.UserAccountService;
import javax.inject.Provider;

/**
 * Injector for TermsPolicyActivity: base fields, then legalDocumentsService, userAccountService
 * and network.
 */
public final class TermsPolicyActivityInjector implements MembersInjector<TermsPolicyActivity> {
  public final MembersInjector<BaseActionBarActivity> baseInjector;

  public final Provider<LegalDocumentsService> legalDocumentsService;

  public final Provider<UserAccountService> userAccountService;

  /**
   * Supplies a ConnectivityUtils, which the activity keeps in its network field like the other
   * injectors' network fields.
   */
  public final Provider<ConnectivityUtils> network;

  public TermsPolicyActivityInjector(MembersInjector<BaseActionBarActivity> baseInjector,
      Provider<LegalDocumentsService> legalDocumentsService,
      Provider<UserAccountService> userAccountService, Provider<ConnectivityUtils> network) {
    this.baseInjector = baseInjector;
    this.legalDocumentsService = legalDocumentsService;
    this.userAccountService = userAccountService;
    this.network = network;
  }

  @Override
  public void injectMembers(TermsPolicyActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // If the base injection throws, none of the three fields below is assigned.
    baseInjector.injectMembers(instance);
    instance.legalDocumentsService = legalDocumentsService.get();
    instance.userAccountService = userAccountService.get();
    instance.network = network.get();
  }

  public static MembersInjector<TermsPolicyActivity> create(MembersInjector<BaseActionBarActivity> baseInjector,
      Provider<LegalDocumentsService> legalDocumentsService,
      Provider<UserAccountService> userAccountService, Provider<ConnectivityUtils> network) {
    // A static factory that stores nothing itself and forwards the four arguments in constructor
    // order.
    return new TermsPolicyActivityInjector(baseInjector, legalDocumentsService, userAccountService, network);
  }
}
