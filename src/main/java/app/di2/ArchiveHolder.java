/*
 * Holds a relay of archive items paired with a selected flag; because it is a BehaviorSubject,
 * each new subscriber to observe first receives the latest entry, if one has been emitted.
 */
package app.di2;

import rx.Observable;
import rx.subjects.BehaviorSubject;
import rx.subjects.Subject;
import uk.co.valroro.model.ArchiveItem;

public class ArchiveHolder {

  public static class ArchiveEntry {
    public ArchiveItem item;
    public boolean selected;
  }

  public Subject<ArchiveEntry, ArchiveEntry> archiveRelay;

  public ArchiveHolder() {
    archiveRelay = BehaviorSubject.create();
  }

  public Observable<ArchiveEntry> observe() {
    return archiveRelay.asObservable();
  }

}
