/*
 * Wraps a failed friend request call with the request id and classifies it. The constructor reads
 * and parses the HTTP error body once into MappedResponse. getErrorType and isIgnored then match
 * the codes under the friend_request, user and sender keys. type and isFatal recompute from them
 * on each read.
 */
package friendrequests.error

import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonParseException
import retrofit2.HttpException
import app.network.error.BasicError
import friendrequests.error.SendRequestError.*

class FriendRequestError(val id: Long, private val basicError: BasicError) {
    // Must stay declared above init: initializers run in order, so a null initializer placed later
    // would wipe the parsed body.
    private var errorBody: MappedResponse? = null
    init {
        // HTTP failures carry a JSON body whose error codes tell the failure reason apart
        val e = basicError.throwable
        if (e is HttpException) {
            val inputStream: String? = e.response()?.errorBody()?.string()
            Log.e("XXX", "get message code ${e.code()} ${e.message()} $inputStream")
            // Malformed JSON leaves errorBody null, so every later check falls to NONE or false.
            errorBody = try {
                (Gson()).fromJson(inputStream, MappedResponse::class.java)
            } catch (ex: JsonParseException) {
                null
            }
        }
    }

    private val ignoredCode = "ignored"
    private val disabledCode = "disabled"
    private val alreadyExistsCode = "already_exists"
    private val cannotBeAnonymousCode = "cannot_be_anonymous"
    private val cannotSendToItselfCode = "cannot_send_to_itself"

    private val friendRequestKey = "friend_request"
    private val userKey = "user"
    private val senderKey = "sender"

    fun getErrorType(): SendRequestError {
        if (errorBody?.errors != null) {
            // The friend_request value is compared with three codes, the user value with one and
            // the sender value with one; missing keys read as empty.
            val ignored = errorBody?.errors?.getOrDefault(friendRequestKey, "")
            val alreadyExists = errorBody?.errors?.getOrDefault(userKey, "")
            val disabled = errorBody?.errors?.getOrDefault(senderKey, "")
            return when {
                ignoredCode == ignored -> IGNORED
                alreadyExistsCode == ignored -> ALREADY_EXISTS
                disabledCode == ignored -> DISABLED
                cannotBeAnonymousCode == alreadyExists -> CANNOT_BE_ANONYMOUS
                cannotSendToItselfCode == disabled -> CANNOT_SEND_TO_ITSELF
                // Status codes count only when an errors map was parsed; with no map even a 404
                // gives NONE.
                basicError.code == 404 -> ERROR_404
                basicError.code == 400 -> ERROR_400
                else -> NONE
            }
        } else {
            return NONE
        }
    }

    fun isIgnored(): Boolean {
        if (errorBody?.errors != null) {
            val ignored = errorBody?.errors?.getOrDefault(friendRequestKey, "")
            return ignoredCode == ignored
        } else {
            return false
        }
    }

    /**
     * An ignored request is final: the screen of the user who ignored it is left.
     */
    val isFatal: Boolean
        get() = isIgnored()

    val type: SendRequestError
        get() = getErrorType()

}
