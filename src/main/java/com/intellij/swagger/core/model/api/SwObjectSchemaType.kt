/*
 * Maps a schema's type keyword to one of six type constants.
 */
package com.intellij.swagger.core.model.api

enum class SwObjectSchemaType {
    ARRAY,
    BOOLEAN,
    INTEGER,
    NUMBER,
    OBJECT,
    STRING;

    companion object {
        /**
         * Matching is exact and case-sensitive: null, unknown or differently cased values such as
         * "String" all fall back to OBJECT.
         */
        fun fromString(stringValue: String?): SwObjectSchemaType {
            return when (stringValue) {
                "number" -> NUMBER
                "object" -> OBJECT
                "string" -> STRING
                "boolean" -> BOOLEAN
                "array" -> ARRAY
                "integer" -> INTEGER
                else -> OBJECT
            }
        }
    }
}
