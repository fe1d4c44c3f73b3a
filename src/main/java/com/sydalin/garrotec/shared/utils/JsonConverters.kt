package com.sydalin.garrotec.shared.utils

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray

object JsonConverters{
    /**
     * Converts a JSON string into a LinkedHashMap<String, Any>.
     *
     * This function takes a JSON string as input and returns a map representation
     * of the JSON data. Each top-level property becomes a key-value pair in the
     * returned map: primitives become strings, booleans, ints or doubles, and
     * arrays become lists.
     *
     * @param jsonString A string specifying a JSON object.
     * @return A LinkedHashMap representing the JSON data.
     * @throws kotlinx.serialization.SerializationException if the jsonString does not specify a JSON object.
     * @throws IllegalArgumentException if a top-level value is neither a primitive nor an array.
     */
    fun jsonToMap(jsonString: String): LinkedHashMap<String, Any> {
        // Throws unless the whole text is a JSON object; a top-level array or primitive is
        // rejected.
        val jsonObject = Json.decodeFromString<JsonObject>(JsonObject.serializer(), jsonString)
        // mapValues keeps the object's key order, and the LinkedHashMap copy keeps it in the
        // result.
        return jsonObject.mapValues { (_, value) ->
            when (value) {
                is JsonPrimitive -> primitiveValue(value)
                else -> value.jsonArray.map { it.toKotlinValue() }
            }
        }.let { LinkedHashMap(it) }
    }

    /**
     * Array elements: numbers become Int or Double, other primitives their content,
     * anything else its JSON text.
     */
    private fun JsonElement.toKotlinValue(): Any {
        // isString is not checked, so a quoted "1.5" inside an array still becomes the Double 1.5,
        // unlike at top level.
        return when (this) {
            is JsonPrimitive -> intOrNull ?: content.toDoubleOrNull() ?: content
            else -> toString()
        }
    }

    private fun primitiveValue(primitive: JsonPrimitive): Any {
        return when {
            // Strings are checked first, so a quoted "true" or "42" stays a String.
            primitive.isString -> primitive.content
            primitive.content.lowercase() == "true" -> true
            primitive.content.lowercase() == "false" -> false
            else -> {
                // Integers beyond Int range fall through to Double, e.g. 3000000000 becomes 3.0E9;
                // a JSON null ends up as the string "null".
                primitive.intOrNull ?: run {
                    primitive.content.toDoubleOrNull() ?: primitive.content
                }
            }
        }
    }
}
