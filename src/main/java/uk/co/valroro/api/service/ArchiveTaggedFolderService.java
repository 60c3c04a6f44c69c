/*
 * Fetches the archive folder for a tag, falling back to the root tag from the app's string
 * resources when the tag is null.
 */
package uk.co.valroro.api.service;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.model.ArchiveItem;
import uk.co.valroro.rollingstones.R;

public class ArchiveTaggedFolderService extends UncachedService<ArchiveItem, String> {


    public static String getArchiveRootTag() {
        return DiscipleApplication.getInstance().getString(R.string.archive_root_tag);
    }

    @Override
    public ArchiveItem doWork(String tag) {
        // Only null triggers the fallback; an empty string is not null, so it is sent as is.
        return discipleApi.getTaggedArchiveFolder(tag == null ? getArchiveRootTag() : tag).getFolder();
    }

    public DiscipleApi discipleApi;
}
