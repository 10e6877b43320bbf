/*
 * Maps Button to and from JSON for LoganSquare with a Jackson streaming parser. parse reads one
 * JSON object, moving through it field by field and skipping nested values, and returns null when
 * the input does not start with an object.
 */
package com.bralerix.phoneshow.model

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import java.io.IOException

class `Button$$JsonObjectMapper` : JsonMapper<Button>() {
    @Throws(IOException::class)
    override fun parse(jsonParser: JsonParser): Button? {
        val instance: Button = Button()
        // A fresh parser has no current token yet, so it is advanced once to reach the first
        // token.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken()
        }
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            // For input that is not an object, skipChildren steps over an array's contents so the
            // caller's parser is left after the value.
            jsonParser.skipChildren()
            return null
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName: String? = jsonParser.getCurrentName()
            // Moves from the field name to its value; skipChildren afterwards steps over any
            // nested object or array so the loop resumes at the next field name.
            jsonParser.nextToken()
            parseField(instance, fieldName, jsonParser)
            jsonParser.skipChildren()
        }
        return instance
    }

    @Throws(IOException::class)
    override fun parseField(instance: Button?, fieldName: String?, jsonParser: JsonParser?) {}
    @Throws(IOException::class)
    override fun serialize(
        `object`: Button?, jsonGenerator: JsonGenerator,
        writeStartAndEnd: Boolean
    ) {
        // With writeStartAndEnd false the caller owns the enclosing braces; nothing is written
        // between them here.
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}
