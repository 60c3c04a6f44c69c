/*
 * Holds the folder read from the archive_folder key, and stays null when the body lacks that key.
 */
package uk.co.valroro.api.response;

import com.google.gson.annotations.SerializedName;

import uk.co.valroro.model.ArchiveItem;

public class ArchiveFolderResponse {

    @SerializedName("archive_folder")
    public ArchiveItem folder;

    public ArchiveItem getFolder() {
        return folder;
    }
}
