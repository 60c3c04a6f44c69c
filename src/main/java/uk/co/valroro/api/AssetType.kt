package uk.co.valroro.api

/**
 * The kind of asset that comments and likes belong to. The constant names are the path segments
 * of the API, e.g. /api/v1/posts/{id}/like.
 */
enum class AssetType {
    posts,
    files
}
