/*
 * Fetches one archive folder by its numeric id and publishes only the folder taken out of the
 * response.
 */
package uk.co.valroro.api.service;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.model.ArchiveItem;

/**
 * Loads one archive folder by its id.
 */
public class ArchiveFolderService extends UncachedService<ArchiveItem, Long> {

    public DiscipleApi discipleApi;

    @Override
    public ArchiveItem doWork(Long folderId) {
        return discipleApi.getArchiveFolder(String.valueOf(folderId)).getFolder();
    }
}
