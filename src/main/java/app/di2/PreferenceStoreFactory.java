/*
 * Dagger factory that supplies a FileUploader from AppComponent.createClient on every get call.
 */
package app.di2;

import dagger.internal.Factory;

import app.messaging.FileUploader;

public final class PreferenceStoreFactory implements Factory<FileUploader> {
  public final AppComponent module;

  public PreferenceStoreFactory(AppComponent module) {
    this.module = module;
  }

  @Override
  public FileUploader get() {
    FileUploader provided = module.createClient();
    // A null FileUploader is rejected with NullPointerException rather than returned.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<FileUploader> create(AppComponent module) {
    return new PreferenceStoreFactory(module);
  }

}
