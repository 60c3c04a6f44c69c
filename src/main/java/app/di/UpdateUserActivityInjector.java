/*
 * Dagger member injector for UpdateUserActivity. It builds on the EditProfileActivity injector
 * instead of the BaseActionBarActivity one that the other injectors here use. injectMembers checks
 * for null and lets that injector fill the EditProfileActivity-level fields. It then sets five
 * more fields from their providers: the mailing-list, account-update, custom-field and
 * onboarding-completion services, plus the DiscipleApi.
 */
package app.di;

import dagger.MembersInjector;

import uk.co.valroro.activity.EditProfileActivity;
import uk.co.valroro.activity.UpdateUserActivity;
import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.service.CompleteOnboardingService;
import uk.co.valroro.api.service.CustomFieldsService;
import uk.co.valroro.api.service.GetMailingListService;
import uk.co.valroro.api.service.UpdateUserAccountService;
import javax.inject.Provider;

public final class UpdateUserActivityInjector implements MembersInjector<UpdateUserActivity> {
  /**
   * This injector is typed for EditProfileActivity; handing it an UpdateUserActivity compiles only
   * because UpdateUserActivity is a subtype of EditProfileActivity.
   */
  public final MembersInjector<EditProfileActivity> editProfileBaseInjector;

  public final Provider<GetMailingListService> getMailingListService;

  public final Provider<UpdateUserAccountService> updateUserAccountService;

  public final Provider<DiscipleApi> discipleApi;

  public final Provider<CustomFieldsService> customFieldsService;

  public final Provider<CompleteOnboardingService> completeOnboardingService;

  public UpdateUserActivityInjector(MembersInjector<EditProfileActivity> editProfileBaseInjector,
      Provider<GetMailingListService> getMailingListService,
      Provider<UpdateUserAccountService> updateUserAccountService, Provider<DiscipleApi> discipleApi,
      Provider<CustomFieldsService> customFieldsService,
      Provider<CompleteOnboardingService> completeOnboardingService) {
    this.editProfileBaseInjector = editProfileBaseInjector;
    this.getMailingListService = getMailingListService;
    this.updateUserAccountService = updateUserAccountService;
    this.discipleApi = discipleApi;
    this.customFieldsService = customFieldsService;
    this.completeOnboardingService = completeOnboardingService;
  }

  @Override
  public void injectMembers(UpdateUserActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Runs first; the five assignments below happen only after it returns normally.
    editProfileBaseInjector.injectMembers(instance);
    instance.getMailingListService = getMailingListService.get();
    instance.updateUserAccountService = updateUserAccountService.get();
    // Unlike its neighbours, this is the DiscipleApi object itself rather than a single service.
    instance.discipleApi = discipleApi.get();
    instance.customFieldsService = customFieldsService.get();
    instance.completeOnboardingService = completeOnboardingService.get();
  }

  public static MembersInjector<UpdateUserActivity> create(
      MembersInjector<EditProfileActivity> editProfileBaseInjector,
      Provider<GetMailingListService> getMailingListService,
      Provider<UpdateUserAccountService> updateUserAccountService, Provider<DiscipleApi> discipleApi,
      Provider<CustomFieldsService> customFieldsService,
      Provider<CompleteOnboardingService> completeOnboardingService) {
    // A static factory that only forwards its six arguments to the constructor.
    return new UpdateUserActivityInjector(editProfileBaseInjector, getMailingListService, updateUserAccountService, discipleApi, customFieldsService, completeOnboardingService);
  }
}
