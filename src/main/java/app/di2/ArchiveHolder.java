package app.di2;

import s.a;
import s.o.c;
import uk.co.valroro.model.ArchiveItem;

public class ArchiveHolder {

  /**
   * Pairs one archive item with its selection flag.
   */
  public static class ArchiveEntry {
    public ArchiveItem item;
    public boolean selected;
  }

  public c<ArchiveEntry, ArchiveEntry> archiveRelay;

  /**
   * Each holder creates its own relay once, at construction.
   */
  public ArchiveHolder() {
    archiveRelay = s.o.a.f();
  }

  public a<ArchiveEntry> observe() {
    return archiveRelay.a();
  }

}
