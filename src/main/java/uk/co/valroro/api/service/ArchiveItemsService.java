/*
 * Fetches the files of one archive folder, passing the request's asset type along, and logs the
 * request before returning the API reply unchanged.
 */
package uk.co.valroro.api.service;

import uk.co.valroro.logging.Logger;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.request.ArchiveRequest;
import uk.co.valroro.model.ArchiveItems;

public class ArchiveItemsService extends UncachedService<ArchiveItems, ArchiveRequest> {
    @Override
    public ArchiveItems doWork(ArchiveRequest archiveGAlleryRequest) {
        Logger.log(archiveGAlleryRequest);
        // The folder id is turned into a string for the API; unlike ArchiveFoldersService, no
        // pagination metadata is recorded.
        return discipleApi.getArchiveFiles(String.valueOf(archiveGAlleryRequest.getFolderId()), archiveGAlleryRequest.getAssetType());
    }

    public DiscipleApi discipleApi;
}
