package fpt.inf.rad.core.util

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSyntaxException

/**
 * A common utility class contains methods to get any attribute value from a Gson object.
 *
 * @see JsonElement
 * @see JsonObject
 * @see JsonArray
 * @see JsonNull
 * @see JsonPrimitive
 */
object JsonHelper {

    /**
     * Get the identified element value of a Gson object.
     *
     * Input: A **Gson object** and a **identifier**
     *
     * Return: The identified **value** of the Gson object with its identifier's label.
     * If the label doesn't exit, returns null.
     *
     * Example:
     * ```
     * //Here's the gson object which contain all user's information return from the server
     * val modelName = JsonHelper.get(gsonObject, "model")
     * val realName = JsonHelper.get(gsonObject, "UserName", "ADLoginName")
     * ```
     *
     * @param jsonObject @nullable - Gson object
     * @param keys - Array contains identifier string of the identified element
     *
     * @return JsonElement
     *
     * @throws JsonSyntaxException if the Gson object is invalid
     */
    @JvmStatic
    fun get(jsonObject: JsonObject?, vararg keys: String): JsonElement? {
        var element: JsonElement? = null
        try {
            // The first key with a non-null value wins. A key set to JSON null yields JsonNull,
            // which is non-null and ends the search. A null jsonObject returns null.
            for (key in keys) {
                if (element != null)
                    break
                element = jsonObject?.get(key);
            }
        } catch (e: Exception) {
            // For a null jsonObject this logs the text "null".
            val content = jsonObject.toString()
            LogUtils.e("getObjectJson json content: $content")
            var format = ""
            for (key in keys) {
                format += "$key, "
            }
            throw JsonSyntaxException("${"getObjectJson"} parse key: $format -> message: ${e.message}")
        }

        return element
    }

    /**
     * Get the identified JsonObject value of a Gson object.
     *
     * Input: A **Gson object** and a **identifier**
     *
     * Return: The identified **JsonObject** of the Gson object with its identifier's label.
     * If the label doesn't exit, returns null.
     *
     * Example:
     * ```
     * //Here's the gson object which contain all user's information return from the server
     * val userData = JsonHelper.getObjectJson(gsonObject, "UserData")
     * ```
     *
     * @param jsonObject @nullable - Gson object
     * @param keys - Array contains identifier string of the identified element
     *
     * @return JsonObject
     *
     * @throws JsonSyntaxException if the Gson object is invalid
     */
    @JvmStatic
    fun getObjectJson(jsonObject: JsonObject?, vararg keys: String): JsonObject? {
        var element: JsonObject? = null
        try {
            for (key in keys) {
                if (element != null)
                    break
                // getAsJsonObject casts the value. A value that is not an object throws, and it is
                // rethrown below as JsonSyntaxException.
                element = jsonObject?.getAsJsonObject(key)
            }
        } catch (e: Exception) {
            val content = jsonObject.toString()
            LogUtils.e("getObjectJson json content: $content")
            var format = ""
            for (key in keys) {
                format += "$key, "
            }
            // The key list keeps a trailing separator, e.g. "getObjectJson parse key: a, b, ->
            // message: …".
            throw JsonSyntaxException("getObjectJson parse key: $format -> message: ${e.message}")
        }

        return element
    }

    /**
     * Get the identified JsonArray value of a Gson object.
     *
     * Input: A **Gson object** and a **identifier**
     *
     * Return: The identified **JsonArray** of the Gson object with its identifier's label.
     * If the label doesn't exit, returns null.
     *
     * @param jsonObject @nullable - Gson object
     * @param keys - Array contains identifier string of the identified element
     *
     * @return JsonArray
     *
     * @throws JsonSyntaxException if the Gson object is invalid
     */
    @JvmStatic
    fun getArrayJson(jsonObject: JsonObject?, vararg keys: String): JsonArray? {
        var jsonArray: JsonArray? = null
        try {
            for (key in keys) {
                if (jsonArray != null)
                    break
                // A value that is not an array makes the cast throw, and it is rethrown as
                // JsonSyntaxException.
                jsonArray = jsonObject?.getAsJsonArray(key)
            }

        } catch (e: Exception) {
            var format = ""
            for (key in keys) {
                format += "$key, "
            }
            LogUtils.e("getArrayJson json content: $jsonObject")
            throw JsonSyntaxException("getArrayJson parse key: $format -> message: ${e.message}")
        }

        return jsonArray
    }

    /**
     * Get the identified JsonPrimitive value of a GSON object.
     *
     * Input: A **GSON object** and a **identifier**
     *
     * Return: The identified **JsonPrimitive** of the GSON object with its identifier's label.
     * If the label doesn't exit, returns an empty string.
     *
     * Example:
     * ```
     * //Here's the GSON object which contain this user's information return from the server.
     * JsonHelper.getPrimitiveString(gsonObject, KEY_TOKEN, KEY_ID_TOKEN)
     * ```
     *
     * @param jsonObject @nullable - GSON object
     * @param keys - Array contains identifier string of the identified element
     *
     * @return JsonPrimitive ("" if error)
     */
    @JvmStatic
    fun getPrimitiveString(jsonObject: JsonObject?, vararg keys: String): String {
        try {
            var value: String? = null
            for (key in keys) {
                // Empty strings are skipped as well as nulls: {"a":"","b":"x"} with keys a, b
                // gives "x".
                if (!value.isNullOrEmpty())
                    break
                // Numbers and booleans come back as text, e.g. 12 gives "12".
                value = jsonObject?.getAsJsonPrimitive(key)?.asString
            }

            return value ?: ""
        } catch (e: Exception) {
            var stackKey = ""
            for (key in keys) {
                stackKey += "$key, "
            }
            LogUtils.e("getPrimitiveString parse error at key: $stackKey -> message: ${e.message}")
            LogUtils.e("getPrimitiveString json content: $jsonObject")
        }

        return ""
    }
}
