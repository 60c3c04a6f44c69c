/*
 * Supplies a SubscriptionStatusManager by calling the module's no-argument
 * provideSubscriptionStatusManager on each get(), needing nothing beyond the module itself; a null
 * result raises a NullPointerException.
 */
package app.di2;

import dagger.internal.Factory;
import app.subscription.SubscriptionStatusManager;
import uk.co.valroro.application.ApiModule;

public final class DeviceFactory implements Factory<SubscriptionStatusManager> {
  public final ApiModule module;

  public DeviceFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public SubscriptionStatusManager get() {
    SubscriptionStatusManager result = module.provideSubscriptionStatusManager();
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<SubscriptionStatusManager> create(ApiModule module) {
    return new DeviceFactory(module);
  }
}
