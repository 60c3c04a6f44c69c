/*
 * Loads the archive folders inside a given folder, records the reply's pagination metadata on the
 * service, logs the result and returns it.
 */
package uk.co.valroro.api.service;

import uk.co.valroro.logging.Logger;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.request.ArchiveRequest;
import uk.co.valroro.model.ArchiveItems;

public class ArchiveFoldersService extends UncachedService<ArchiveItems, ArchiveRequest> {
    @Override
    public ArchiveItems doWork(ArchiveRequest archiveRequest) {

        final ArchiveItems archiveFolders = discipleApi.getArchiveFolders(String.valueOf(archiveRequest.getFolderId()));
        // getMeta is called on the reply, so a null reply throws here before anything is logged.
        setMetaPagination(archiveFolders.getMeta());
        Logger.log(archiveFolders);
        return archiveFolders;
    }

    public DiscipleApi discipleApi;
}
