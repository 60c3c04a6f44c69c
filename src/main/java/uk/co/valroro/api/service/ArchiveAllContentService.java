package uk.co.valroro.api.service;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.request.ArchiveRequest;
import uk.co.valroro.model.ArchiveItems;

/**
 * Loads everything in an archive folder, its folders and its files together, page by page.
 */
public class ArchiveAllContentService extends BaseService<ArchiveItems, ArchiveRequest> {

    public DiscipleApi discipleApi;

    @Override
    public ArchiveItems doWork(ArchiveRequest archiveRequest) {
        ArchiveItems archiveItems = discipleApi.getArchiveContent(String.valueOf(archiveRequest.getFolderId()), archiveRequest.getAssetType());
        setMetaPagination(archiveItems.getMeta());
        return archiveItems;
    }
}
