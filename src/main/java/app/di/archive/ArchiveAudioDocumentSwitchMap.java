package app.di.archive;

import uk.co.valroro.disciple.core.repository.archive.model.ArchiveItemType;

/**
 * Provides the switch map of the {@link ArchiveItemType} ordinals
 * for the audio and document types.
 */
public final class ArchiveAudioDocumentSwitchMap {
    /**
     * The array spans every ArchiveItemType ordinal, but only AUDIO (1) and DOCUMENT (2) are set.
     * Every other constant reads 0.
     */
    public static final int[] $SwitchMap$uk$co$valroro$disciple$core$repository$archive$model$ArchiveItemType = new int[ArchiveItemType.values().length];

    static {
        $SwitchMap$uk$co$valroro$disciple$core$repository$archive$model$ArchiveItemType[ArchiveItemType.AUDIO.ordinal()] = 1;
        $SwitchMap$uk$co$valroro$disciple$core$repository$archive$model$ArchiveItemType[ArchiveItemType.DOCUMENT.ordinal()] = 2;
    }
}
