package core.utils.json

import com.google.gson.JsonObject

/**
 * Small checks on Gson JSON trees.
 */
object JsonExtensions {

    /**
     * True when the object has the key with a value other than JSON null.
     */
    fun hasNonNull(json: JsonObject, key: String): Boolean = json.has(key) && !json.get(key).isJsonNull
}
