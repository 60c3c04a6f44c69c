/*
 * Dagger factory that supplies a PnManager from AppComponent.createJobScheduler on each get.
 */
package app.di2;

import dagger.internal.Factory;

import app.deeplink.pn.PnManager;

public final class PaymentManagerFactory implements Factory<PnManager> {
  public final AppComponent module;

  public PaymentManagerFactory(AppComponent module) {
    this.module = module;
  }

  @Override
  public PnManager get() {
    PnManager provided = module.createJobScheduler();
    // A null PnManager is rejected with NullPointerException.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<PnManager> create(AppComponent module) {
    return new PaymentManagerFactory(module);
  }

}
