package app.network.error

import com.google.gson.annotations.SerializedName
import g.g.d.w.g_2

class ErrorResponse2 {

    /**
     * Gson fills this from the "errors" key and leaves it null when the key is absent.
     */
    @SerializedName("errors")
    var errors: g_2<String, String>? = null

    override fun toString(): String {
        return "ErrorResponse{" + errors + "}"
    }
}
