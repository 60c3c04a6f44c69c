/*
 * Maps seven ArchiveItemType constants to 1 through 7 through an ordinal-indexed array that is
 * filled once at class initialisation.
 */
package app.di.archive;

import uk.co.valroro.disciple.core.repository.archive.model.ArchiveItemType;

/**
 * Provides the switch map of the {@link ArchiveItemType} ordinals.
 */
public final class ArchiveItemTypeSwitchMap {
    /**
     * Every constant not listed below reads 0. UNKNOWN is one of them, so looking up
     * ArchiveItemType.UNKNOWN.ordinal() gives 0.
     */
    public static final int[] $SwitchMap$uk$co$valroro$disciple$core$repository$archive$model$ArchiveItemType = new int[ArchiveItemType.values().length];

    static {
        // IMAGE reads 1 here but 4 in ArchiveItemTypeFullSwitchMap, so the two arrays are not
        // interchangeable.
        $SwitchMap$uk$co$valroro$disciple$core$repository$archive$model$ArchiveItemType[ArchiveItemType.IMAGE.ordinal()] = 1;
        $SwitchMap$uk$co$valroro$disciple$core$repository$archive$model$ArchiveItemType[ArchiveItemType.VIDEO.ordinal()] = 2;
        $SwitchMap$uk$co$valroro$disciple$core$repository$archive$model$ArchiveItemType[ArchiveItemType.LIVE_STREAM.ordinal()] = 3;
        $SwitchMap$uk$co$valroro$disciple$core$repository$archive$model$ArchiveItemType[ArchiveItemType.AUDIO.ordinal()] = 4;
        $SwitchMap$uk$co$valroro$disciple$core$repository$archive$model$ArchiveItemType[ArchiveItemType.FOLDER.ordinal()] = 5;
        $SwitchMap$uk$co$valroro$disciple$core$repository$archive$model$ArchiveItemType[ArchiveItemType.DOCUMENT.ordinal()] = 6;
        $SwitchMap$uk$co$valroro$disciple$core$repository$archive$model$ArchiveItemType[ArchiveItemType.ARTICLE.ordinal()] = 7;
    }
}
