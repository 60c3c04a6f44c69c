package uk.co.valroro.api.request;

import uk.co.valroro.api.AssetType;

/**
 * Names the liked asset: its id and its kind.
 */
public class LikeParams {

    public final long id;
    public final AssetType likeType;

    public LikeParams(long id, AssetType likeType) {
        this.id = id;
        this.likeType = likeType;
    }

    public long getId() {
        return id;
    }

    /**
     * The kind as the path of the API names it, e.g. "posts".
     */
    public String getLikeTypeStr() {
        return likeType.name();
    }
}
