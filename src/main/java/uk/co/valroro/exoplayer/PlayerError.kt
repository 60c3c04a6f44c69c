package uk.co.valroro.exoplayer

import com.google.android.exoplayer.ExoPlaybackException
import com.google.android.exoplayer.ParserException
import com.google.android.exoplayer.upstream.HttpDataSource

/**
 * What kind of failure a player error is, which decides how the player recovers: the stream is
 * missing or broken (streamError), the user's connection failed (userConnectivity), the request
 * failed otherwise (generic), the player was used after release (ignore), or anything else
 * (unknown).
 */
class PlayerError(val exception: Exception) {

    enum class Kind {
        streamError,
        userConnectivity,
        generic,
        ignore,
        unknown
    }

    val kind: Kind = kindOf(exception)

    private fun kindOf(e: Throwable): Kind = when (e) {
        is ParserException -> Kind.streamError
        is HttpDataSource.InvalidResponseCodeException -> Kind.streamError
        is HttpDataSource.HttpDataSourceException -> Kind.userConnectivity
        is ExoPlaybackException -> e.cause?.let { kindOf(it) } ?: Kind.generic
        is IllegalStateException -> Kind.ignore
        else -> Kind.unknown
    }
}
