/*
 * Injects a MessagesService through Dagger's MembersInjector contract. The BaseService<Messages,
 * Long> supertype injector runs first, then discipleApi is set. conversationId and
 * mostRecentIdCachedMap are left as the class initialises them, which is null and an empty
 * HashMap.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.model.Messages;

public final class MessagesService_MembersInjector implements MembersInjector<MessagesService> {
  public final MembersInjector<BaseService<Messages, Long>> supertypeInjector;
  public final Provider<DiscipleApi> discipleApiProvider;

  public MessagesService_MembersInjector(
      MembersInjector<BaseService<Messages, Long>> supertypeInjector, Provider<DiscipleApi> discipleApiProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
  }

  @Override
  public void injectMembers(MessagesService instance) {
    // A null target is rejected before any injection step.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.discipleApi = discipleApiProvider.get();
  }

  public static MembersInjector<MessagesService> create(
      MembersInjector<BaseService<Messages, Long>> supertypeInjector, Provider<DiscipleApi> discipleApiProvider) {
    return new MessagesService_MembersInjector(supertypeInjector, discipleApiProvider);
  }
}
