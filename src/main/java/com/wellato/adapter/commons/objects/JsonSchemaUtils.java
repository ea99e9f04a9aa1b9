/*
 * Maps JSON Schema type names to FieldType values, falling back to STRING.
 */
package com.wellato.adapter.commons.objects;

import com.wellato.adapter.metadata.model.FieldType;

import java.util.HashMap;
import java.util.Map;

public final class JsonSchemaUtils {

    private JsonSchemaUtils() {
    }

    /**
     * Built once when the class loads. Keys are case-sensitive; "integer" maps to LONG and
     * "number" to DOUBLE.
     */
    private static final Map<String, FieldType> CONVERT_STRING_TO_FIELDTYPE = initialiseMap();

    /**
     * Null or unknown names fall back to STRING; for example, "Integer" and "null" both give
     * STRING.
     */
    public static FieldType getFieldType(String schemaType) {
        FieldType fieldType = CONVERT_STRING_TO_FIELDTYPE.get(schemaType);
        return fieldType == null ? FieldType.STRING : fieldType;
    }

    private static Map<String, FieldType> initialiseMap() {
        Map<String, FieldType> map = new HashMap<>();
        map.put("string", FieldType.STRING);
        map.put("array", FieldType.ARRAY);
        map.put("object", FieldType.OBJECT);
        map.put("boolean", FieldType.BOOLEAN);
        map.put("integer", FieldType.LONG);
        map.put("number", FieldType.DOUBLE);
        return map;
    }
}
