package uk.co.valroro.api.service;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.model.ArchiveItems;

/**
 * Searches the archive files whose name matches the text, page by page.
 */
public class ArchiveSearchService extends UncachedService<ArchiveItems, String> {

    public DiscipleApi discipleApi;

    @Override
    public ArchiveItems doWork(String text) {
        ArchiveItems archiveItems = discipleApi.searchArchive(text);
        setMetaPagination(archiveItems.getMeta());
        return archiveItems;
    }
}
