/*
 * Holds error messages that Gson reads from a JSON "errors" object, keyed by string, and prints
 * them in toString.
 */
package app.network.error

import com.google.gson.annotations.SerializedName
import com.google.gson.internal.LinkedTreeMap

class ErrorResponse2 {

    @SerializedName("errors")
    var errors: LinkedTreeMap<String, String>? = null

    override fun toString(): String {
        return "ErrorResponse{" + errors + "}"
    }
}
