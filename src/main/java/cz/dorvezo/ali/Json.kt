package cz.dorvezo.ali

import org.json.JSONObject

object Json {
    /**
     * A JSON object made from its text.
     */
    class Dict(text: String) {
        private val obj = JSONObject(text)

        fun getString(key: String): String? = obj.optString(key, null)
    }
}
