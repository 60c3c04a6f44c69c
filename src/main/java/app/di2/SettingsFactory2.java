/*
 * Supplies an AccountHelper by calling createSessionStore on the stored AppComponent at each
 * get(), and throws a NullPointerException if that call returns null; create only wraps the
 * constructor.
 */
package app.di2;

import app.navigation.AccountHelper;
import dagger.internal.Factory;

public final class SettingsFactory2 implements Factory<AccountHelper> {
  public final AppComponent component;

  public SettingsFactory2(AppComponent component) {
    this.component = component;
  }

  @Override
  public AccountHelper get() {
    AccountHelper result = component.createSessionStore();
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<AccountHelper> create(AppComponent component) {
    return new SettingsFactory2(component);
  }
}
