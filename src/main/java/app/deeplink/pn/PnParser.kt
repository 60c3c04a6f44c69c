/*
 * Base class for notification parsers. It reads the message text from the first non-empty of
 * "message" and "mp_message", and a JSON data string from "dm" or "data"; the path and shareable
 * flag come from that JSON. Subclasses implement parse and pick path segments with
 * getParamFromPath.
 */
package app.deeplink.pn

import android.os.Bundle
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import com.google.gson.stream.MalformedJsonException
import uk.co.valroro.logging.Logger
import uk.co.valroro.deeplink.pn.BasePn

abstract class PnParser {

    abstract fun parse(bundle: Bundle): BasePn?

    open fun getPath(bundle: Bundle): String {
        return getPathFromData(getDataAsJson(bundle)) ?: ""
    }

    fun getReducedApiRequests(extras: Bundle?): Long? {
        // Bundle.getLong returns 0 when the key is absent, so the result is null only when extras
        // itself is null.
        return extras?.getLong(reducedApiRequestsUntilKey)
    }

    // Returns the first non-empty value found under the given keys, or "" if none
    private fun getStringFromBundle(bundle: Bundle, keysList: Array<String>): String {
        var bundleString = ""
        for (key in keysList) {
            // An absent key, or one holding a non-string value, reads as "" and the next key is
            // tried.
            bundleString = bundle.getString(key) ?: ""
            if (bundleString.isNotEmpty()) {
                break
            }
        }
        return bundleString;
    }

    fun getMessageString(bundle: Bundle): String {
        return getStringFromBundle(bundle, messageKeys)
    }

    fun getDataString(bundle: Bundle): String {
        return getStringFromBundle(bundle, dataKeys)
    }

    fun getIsShareable(bundle: Bundle): Boolean {
        // Returns false when the data is missing or unparsable, or has no shareable key.
        return getDataAsJson(bundle)?.get(shareableKey)?.asBoolean ?: false
    }

    /**
     * An empty data string skips parsing and returns null; malformed or non-object JSON is caught
     * and logged.
     */
    fun getDataAsJson(bundle: Bundle): JsonObject? {
        val dataString = getDataString(bundle)
        var jObject: JsonObject? = null
        if (dataString.isNotEmpty()) {
            try {
                jObject = JsonParser().parse(dataString)?.asJsonObject
            } catch (e: MalformedJsonException) {
                Logger.log(e.message)
            } catch (e: JsonParseException) {
                Logger.log(e.message)
            } catch (e: IllegalStateException) {
                Logger.log(e.message)
            }
        }
        return jObject
    }

    private fun getPathFromData(dataJsonObject: JsonObject?): String? {
        return dataJsonObject?.get(pathKey)?.asString
    }

    fun getParamFromPath(pathString: String?, paramPosition: Int): String? {
        if (pathString != null && !pathString.isEmpty()) {
            // A leading slash gives an empty first element, so "/live/7" splits into ["", "live",
            // "7"] and position 1 is the type; a path without that slash shifts every position
            // down by one.
            val pathArray = pathString.split('/')
            if (pathArray.size > paramPosition) {
                return pathArray[paramPosition]
            }
        }
        return null
    }

    companion object {
        val pathKey: String = "path"
        private val messageKeys = arrayOf("message", "mp_message")
        /**
         * dataKeys[0] is also the key under which PnManager stores the JSON it builds.
         */
        val dataKeys = arrayOf("dm", "data")
        val shareableKey = "shareable"
        private val reducedApiRequestsUntilKey = "reduced_api_requests_until"
    }
}
