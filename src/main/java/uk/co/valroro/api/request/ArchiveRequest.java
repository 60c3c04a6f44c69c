package uk.co.valroro.api.request;

/**
 * Asks for the content of one archive folder; a null asset type asks for every kind.
 */
public class ArchiveRequest {

    public final long folderId;
    public final String assetType;

    public ArchiveRequest(long folderId, String assetType) {
        this.folderId = folderId;
        this.assetType = assetType;
    }

    public long getFolderId() {
        return folderId;
    }

    public String getAssetType() {
        return assetType;
    }

    @Override
    public String toString() {
        return "ArchiveRequest{folderId=" + folderId + ", assetType=" + assetType + '}';
    }
}
