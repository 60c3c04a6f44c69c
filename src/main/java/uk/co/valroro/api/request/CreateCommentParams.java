package uk.co.valroro.api.request;

import uk.co.valroro.api.AssetType;

/**
 * A comment to create under the asset with the given id; the asset type names the kind of asset,
 * e.g. posts.
 */
public class CreateCommentParams {

    public final long postId;
    public final CreateCommentRequest request;
    public final AssetType assetType;

    public CreateCommentParams(long postId, CreateCommentRequest request, AssetType assetType) {
        this.postId = postId;
        this.request = request;
        this.assetType = assetType;
    }

    public long getPostId() {
        return postId;
    }

    public CreateCommentRequest getRequest() {
        return request;
    }

    public AssetType getAssetType() {
        return assetType;
    }
}
