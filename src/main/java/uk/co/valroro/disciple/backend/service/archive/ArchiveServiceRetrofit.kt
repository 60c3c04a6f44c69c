package uk.co.valroro.disciple.backend.service.archive

import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url
import uk.co.valroro.disciple.core.service.archive.dto.ArchiveFilesResponseDto
import uk.co.valroro.disciple.core.service.archive.dto.ArchiveFolderResponseDto
import uk.co.valroro.disciple.core.service.archive.dto.ArchiveFoldersResponseDto

/**
 * The archive endpoints: folders, the files of a folder one page at a time (meta.next of a page
 * is the url for getNextPage), a folder by tag, and a search over all files.
 */
interface ArchiveServiceRetrofit {

    @GET("/api/v1/archive_files")
    fun archiveSearch(@Query("query") query: String): Observable<ArchiveFilesResponseDto>

    /**
     * A null assetType leaves asset_type out of the query.
     */
    @GET("/api/v1/archive_folders/{folder_id}/files")
    fun getArchiveFiles(@Path("folder_id") archiveFolderId: String, @Query("asset_type") assetType: String?): Observable<ArchiveFilesResponseDto>

    @GET("/api/v1/archive_folders/{folder_id}")
    fun getArchiveFolder(@Path("folder_id") archiveFolderId: String): Observable<ArchiveFolderResponseDto>

    @GET("/api/v1/archive_folders/{folder_id}/folders")
    fun getArchiveFolders(@Path("folder_id") archiveFolderId: String): Observable<ArchiveFoldersResponseDto>

    @GET
    fun getNextPage(@Url url: String): Observable<ArchiveFilesResponseDto>

    @GET("/api/v1/tagged_archive_folders/{tag}")
    fun getTaggedArchiveFolder(@Path("tag") tag: String): Observable<ArchiveFolderResponseDto>
}
