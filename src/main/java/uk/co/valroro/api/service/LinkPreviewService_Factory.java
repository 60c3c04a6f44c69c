/*
 * Builds LinkPreviewService instances: each get() creates a new object with the no-argument
 * constructor, applies the stored members injector, and returns the populated instance; create
 * wraps an injector in a new factory.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class LinkPreviewService_Factory implements Factory<LinkPreviewService> {
  public final MembersInjector<LinkPreviewService> membersInjector;

  public LinkPreviewService_Factory(MembersInjector<LinkPreviewService> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public LinkPreviewService get() {
    LinkPreviewService instance = new LinkPreviewService();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<LinkPreviewService> create(MembersInjector<LinkPreviewService> membersInjector) {
    return new LinkPreviewService_Factory(membersInjector);
  }
}
