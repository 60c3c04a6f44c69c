/*
 * Gson target: the errors object of a failure body as key-to-code map.
 */
package friendrequests.error

import com.google.gson.internal.LinkedTreeMap

data class MappedResponse(
    var errors: LinkedTreeMap<String, String>?
)
