/*
 * Single-constant enum factory whose get() builds a new ArchiveHolder on every call, so holders
 * are not shared.
 */
package app.di2;

import dagger.internal.Factory;

public enum ArchiveHolderFactory implements Factory<ArchiveHolder> {
  INSTANCE;

  @Override
  public ArchiveHolder get() {
    return new ArchiveHolder();
  }

  public static Factory<ArchiveHolder> create() {
    return INSTANCE;
  }
}
