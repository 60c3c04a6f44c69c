/*
 * Supplies the GetMailingListService from ApiModule with no other dependency, asking the module on
 * every get and refusing a null service with a NullPointerException.
 */
package app.di2;

import dagger.internal.Factory;

import uk.co.valroro.api.service.GetMailingListService;
import uk.co.valroro.application.ApiModule;

public final class MailingListServiceFactory implements Factory<GetMailingListService> {
  public final ApiModule module;

  public MailingListServiceFactory(ApiModule module) {
    this.module = module;
  }

  public static Factory<GetMailingListService> create(ApiModule module) {
    return new MailingListServiceFactory(module);
  }

  @Override public GetMailingListService get() {
    // Any sharing of the service is up to the module, as this factory stores no result.
    GetMailingListService result = module.provideMailingListService();
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }
}
