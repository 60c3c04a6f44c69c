/*
 * Bridges the core archive model to a Parcelable the player can pass between components. fromCore
 * copies and converts a core item's fields, and the Parcel constructor and writeToParcel must move
 * the same seven fields in the same order. A downloaded track lives in a file named after id,
 * which getDownloadFile and isDownloaded both rely on.
 */
package uk.co.valroro.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

import uk.co.valroro.disciple.core.repository.archive.model.ArchiveItemType;

/**
 * An archive file or folder as the legacy API and the music player know it. duration is in
 * seconds; a downloaded track is stored under its id in the track downloads folder.
 */
public class ArchiveItem implements Parcelable, WithId {

    /**
     * Parsed from the core's string id in fromCore, so a non-numeric id there throws
     * NumberFormatException.
     */
    public long id;
    public String name;
    public String fileType;
    public String fileUrl;
    public int duration;
    /** An image file's renditions. */
    public ImageVersions versions;
    /** The product that sells the item; null for an item that is not sold. */
    public String productName;

    public ArchiveItem() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a new field must go into both
     * at the same position.
     */
    private ArchiveItem(Parcel in) {
        id = in.readLong();
        name = in.readString();
        fileType = in.readString();
        fileUrl = in.readString();
        duration = in.readInt();
        versions = in.readParcelable(ImageVersions.class.getClassLoader());
        productName = in.readString();
    }

    public static final Creator<ArchiveItem> CREATOR = new Creator<ArchiveItem>() {
        @Override
        public ArchiveItem createFromParcel(Parcel in) {
            return new ArchiveItem(in);
        }

        @Override
        public ArchiveItem[] newArray(int size) {
            return new ArchiveItem[size];
        }
    };

    /**
     * When the core item has no file, fileUrl and versions stay null and duration is 0.
     */
    public static ArchiveItem fromCore(uk.co.valroro.disciple.core.repository.archive.model.ArchiveItem item) {
        ArchiveItem archiveItem = new ArchiveItem();
        archiveItem.id = Long.parseLong(item.getId());
        archiveItem.name = item.getName();
        archiveItem.fileType = item.getFileType().getValue();
        archiveItem.fileUrl = item.getFile() == null ? null : item.getFile().getUrl();
        // Duration comes from the music album view of the item, which is only consulted when a
        // file is present.
        archiveItem.duration = item.getFile() == null ? 0 : item.toMusicAlbum().getDuration();
        archiveItem.versions = item.getFile() == null ? null : item.getFile().getVersions();
        archiveItem.productName = item.getProductName();
        return archiveItem;
    }

    @Override
    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getDuration() {
        return duration;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public ArchiveItemType getArchiveItemType() {
        return ArchiveItemType.fromValue(fileType);
    }

    /**
     * The file name is the id alone, so two items with the same id map to one download.
     */
    public File getDownloadFile(Context context) {
        return new File(context.getExternalFilesDir(AlbumTrack.TRACK_DOWNLOADS), String.valueOf(id));
    }

    /**
     * Downloaded means only that the file exists on disk; no other record is checked.
     */
    public boolean isDownloaded(Context context) {
        return getDownloadFile(context).exists();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(fileType);
        dest.writeString(fileUrl);
        dest.writeInt(duration);
        dest.writeParcelable(versions, flags);
        dest.writeString(productName);
    }

    @Override
    public String toString() {
        // Prints only id, name and fileType.
        return "ArchiveItem{" + "id=" + id + ", name='" + name + '\'' + ", fileType='" + fileType + '\'' + '}';
    }
}
