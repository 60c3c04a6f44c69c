/*
 * Adapts the Observables from ArchiveServiceRetrofit to the ArchiveService contract by wrapping
 * each response DTO in Either.Success and turning any stream error into a single Either.Failure
 * item. Every public method builds the same chain: the retrofit call with its arguments unchanged,
 * then map with that endpoint's Result object, then onErrorReturn with the matching Error object.
 * Subscribers therefore see failures as items rather than through onError, and the stream
 * completes right after a Failure.
 */
package uk.co.valroro.disciple.backend.service.archive

import io.reactivex.Observable
import io.reactivex.functions.Function
import app.kernel.Either
import app.network.error.BasicError
import uk.co.valroro.disciple.core.service.archive.ArchiveService
import uk.co.valroro.disciple.core.service.archive.dto.ArchiveFilesResponseDto
import uk.co.valroro.disciple.core.service.archive.dto.ArchiveFolderResponseDto
import uk.co.valroro.disciple.core.service.archive.dto.ArchiveFoldersResponseDto

/**
 * The class keeps no state beyond the retrofit reference, and each call builds a fresh chain from
 * it with no caching or retry.
 */
class ArchiveServiceImpl(
    val retrofit: ArchiveServiceRetrofit
) : ArchiveService {
    override fun archiveSearch(query: String): Observable<Either<BasicError, ArchiveFilesResponseDto>> {
        // Because onErrorReturn comes after map, an exception thrown inside ArchiveSearchResult
        // also becomes a Failure, just like an error from the retrofit Observable.
        return retrofit.archiveSearch(query)
            .map(ArchiveSearchResult)
            .onErrorReturn(ArchiveSearchError)
    }

    override fun getArchiveFiles(
        archiveFolderId: String,
        assetType: String?): Observable<Either<BasicError, ArchiveFilesResponseDto>> {
        // A null assetType is passed through unchanged, with no default chosen here.
        return retrofit.getArchiveFiles(archiveFolderId, assetType)
            .map(ArchiveFilesResult)
            .onErrorReturn(ArchiveFilesError)
    }

    override fun getArchiveFolder(archiveFolderId: String): Observable<Either<BasicError, ArchiveFolderResponseDto>> {
        return retrofit.getArchiveFolder(archiveFolderId)
            .map(ArchiveFolderResult)
            .onErrorReturn(ArchiveFolderError)
    }

    override fun getArchiveFolders(archiveFolderId: String): Observable<Either<BasicError, ArchiveFoldersResponseDto>> {
        return retrofit.getArchiveFolders(archiveFolderId)
            .map(ArchiveFoldersResult)
            .onErrorReturn(ArchiveFoldersError)
    }

    override fun getNextPage(url: String): Observable<Either<BasicError, ArchiveFilesResponseDto>> {
        // The url is forwarded as given, and the result uses the same files DTO and the same
        // wrapping as archiveSearch.
        return retrofit.getNextPage(url)
            .map(NextPageResult)
            .onErrorReturn(NextPageError)
    }

    override fun getTaggedArchiveFolder(tag: String): Observable<Either<BasicError, ArchiveFolderResponseDto>> {
        return retrofit.getTaggedArchiveFolder(tag)
            .map(TaggedArchiveFolderResult)
            .onErrorReturn(TaggedArchiveFolderError)
    }

    /**
     * Each Error object maps a Throwable to a Failure carrying code -1, the throwable's localized
     * message and the throwable itself; for example, an exception with message "timeout" yields
     * BasicError(-1, "timeout", e).
     */
    object ArchiveFilesError : Function<Throwable, Either<BasicError, ArchiveFilesResponseDto>> {
        override fun apply(e: Throwable): Either<BasicError, ArchiveFilesResponseDto> {
            // localizedMessage is nullable, so the elvis operator supplies an empty message
            // instead of passing null into BasicError.
            return Either.Failure(BasicError(-1, e.localizedMessage ?: "", e))
        }
    }

    /**
     * Result objects only wrap the value, and RxJava 2 never emits null into map, so t is always a
     * DTO here.
     */
    object ArchiveFilesResult : Function<ArchiveFilesResponseDto, Either<BasicError, ArchiveFilesResponseDto>> {
        override fun apply(t: ArchiveFilesResponseDto): Either<BasicError, ArchiveFilesResponseDto> {
            return Either.Success(t)
        }
    }

    object ArchiveFolderError : Function<Throwable, Either<BasicError, ArchiveFolderResponseDto>> {
        override fun apply(e: Throwable): Either<BasicError, ArchiveFolderResponseDto> {
            return Either.Failure(BasicError(-1, e.localizedMessage ?: "", e))
        }
    }

    object ArchiveFolderResult : Function<ArchiveFolderResponseDto, Either<BasicError, ArchiveFolderResponseDto>> {
        override fun apply(t: ArchiveFolderResponseDto): Either<BasicError, ArchiveFolderResponseDto> {
            return Either.Success(t)
        }
    }

    object ArchiveFoldersError : Function<Throwable, Either<BasicError, ArchiveFoldersResponseDto>> {
        override fun apply(e: Throwable): Either<BasicError, ArchiveFoldersResponseDto> {
            return Either.Failure(BasicError(-1, e.localizedMessage ?: "", e))
        }
    }

    object ArchiveFoldersResult : Function<ArchiveFoldersResponseDto, Either<BasicError, ArchiveFoldersResponseDto>> {
        override fun apply(t: ArchiveFoldersResponseDto): Either<BasicError, ArchiveFoldersResponseDto> {
            return Either.Success(t)
        }
    }

    /**
     * The search and next-page pairs have bodies identical to the files pair and the same success
     * type, but each endpoint references its own objects.
     */
    object ArchiveSearchError : Function<Throwable, Either<BasicError, ArchiveFilesResponseDto>> {
        override fun apply(e: Throwable): Either<BasicError, ArchiveFilesResponseDto> {
            return Either.Failure(BasicError(-1, e.localizedMessage ?: "", e))
        }
    }

    object ArchiveSearchResult : Function<ArchiveFilesResponseDto, Either<BasicError, ArchiveFilesResponseDto>> {
        override fun apply(t: ArchiveFilesResponseDto): Either<BasicError, ArchiveFilesResponseDto> {
            return Either.Success(t)
        }
    }

    object NextPageError : Function<Throwable, Either<BasicError, ArchiveFilesResponseDto>> {
        override fun apply(e: Throwable): Either<BasicError, ArchiveFilesResponseDto> {
            return Either.Failure(BasicError(-1, e.localizedMessage ?: "", e))
        }
    }

    object NextPageResult : Function<ArchiveFilesResponseDto, Either<BasicError, ArchiveFilesResponseDto>> {
        override fun apply(t: ArchiveFilesResponseDto): Either<BasicError, ArchiveFilesResponseDto> {
            return Either.Success(t)
        }
    }

    /**
     * The tagged-folder pair produces the single-folder DTO type, matching getArchiveFolder rather
     * than getArchiveFolders.
     */
    object TaggedArchiveFolderError : Function<Throwable, Either<BasicError, ArchiveFolderResponseDto>> {
        override fun apply(e: Throwable): Either<BasicError, ArchiveFolderResponseDto> {
            return Either.Failure(BasicError(-1, e.localizedMessage ?: "", e))
        }
    }

    object TaggedArchiveFolderResult : Function<ArchiveFolderResponseDto, Either<BasicError, ArchiveFolderResponseDto>> {
        override fun apply(t: ArchiveFolderResponseDto): Either<BasicError, ArchiveFolderResponseDto> {
            return Either.Success(t)
        }
    }
}
