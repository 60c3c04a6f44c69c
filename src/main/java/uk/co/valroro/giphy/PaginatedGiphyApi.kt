package uk.co.valroro.giphy

import com.google.gson.annotations.SerializedName
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The GIF search of Giphy, a page at a time: the trending GIFs, or those matching a search.
 * offset is the number of GIFs already shown.
 */
interface PaginatedGiphyApi {

    @GET("v1/gifs/trending")
    fun trending(@Query("api_key") apiKey: String, @Query("offset") offset: Int, @Query("limit") limit: Int): Observable<GiphyPage>

    @GET("v1/gifs/search")
    fun search(@Query("api_key") apiKey: String, @Query("q") query: String, @Query("offset") offset: Int, @Query("limit") limit: Int): Observable<GiphyPage>

    /**
     * One page of results, and where it lies among all of them.
     */
    class GiphyPage(
            @SerializedName("data") val data: List<Gif>?,
            @SerializedName("pagination") val pagination: Pagination?
    )

    class Gif(
            @SerializedName("id") val id: String,
            @SerializedName("images") val images: Images?
    )

    class Images(
            @SerializedName("original") val original: Rendition?
    )

    class Rendition(
            @SerializedName("url") val url: String?
    )

    class Pagination(
            @SerializedName("total_count") val totalCount: Int,
            @SerializedName("count") val count: Int,
            @SerializedName("offset") val offset: Int
    )
}
