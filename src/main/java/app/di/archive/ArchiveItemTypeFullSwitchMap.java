/*
 * Maps ArchiveItemType constants to the numbers 1 through 8 through an array indexed by ordinal,
 * filled once at class initialisation. Its numbering differs from ArchiveItemTypeSwitchMap, so
 * values from the two arrays must not be mixed.
 */
package app.di.archive;

import uk.co.valroro.disciple.core.repository.archive.model.ArchiveItemType;

/**
 * Provides the switch map of all {@link ArchiveItemType} ordinals.
 */
public final class ArchiveItemTypeFullSwitchMap {
    /**
     * One slot per ArchiveItemType constant; slots not set below hold 0.
     */
    public static final int[] $SwitchMap$uk$co$valroro$disciple$core$repository$archive$model$ArchiveItemType = new int[ArchiveItemType.values().length];

    static {
        // DOCUMENT reads 1 here but 6 in ArchiveItemTypeSwitchMap.
        $SwitchMap$uk$co$valroro$disciple$core$repository$archive$model$ArchiveItemType[ArchiveItemType.DOCUMENT.ordinal()] = 1;
        $SwitchMap$uk$co$valroro$disciple$core$repository$archive$model$ArchiveItemType[ArchiveItemType.AUDIO.ordinal()] = 2;
        $SwitchMap$uk$co$valroro$disciple$core$repository$archive$model$ArchiveItemType[ArchiveItemType.VIDEO.ordinal()] = 3;
        $SwitchMap$uk$co$valroro$disciple$core$repository$archive$model$ArchiveItemType[ArchiveItemType.IMAGE.ordinal()] = 4;
        $SwitchMap$uk$co$valroro$disciple$core$repository$archive$model$ArchiveItemType[ArchiveItemType.ARTICLE.ordinal()] = 5;
        $SwitchMap$uk$co$valroro$disciple$core$repository$archive$model$ArchiveItemType[ArchiveItemType.FOLDER.ordinal()] = 6;
        $SwitchMap$uk$co$valroro$disciple$core$repository$archive$model$ArchiveItemType[ArchiveItemType.LIVE_STREAM.ordinal()] = 7;
        // UNKNOWN has its own number here, so a reader of this array can tell it apart from an
        // unlisted constant, which reads 0.
        $SwitchMap$uk$co$valroro$disciple$core$repository$archive$model$ArchiveItemType[ArchiveItemType.UNKNOWN.ordinal()] = 8;
    }
}
