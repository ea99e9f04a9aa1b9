/*
 * Holds one JSON schema as a name and its parsed root object, filled through chained with-methods.
 * withSchemaPath sets both from a file, while the other two with-methods set each value directly.
 */
package com.wellato.adapter.commons.objects;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;
import com.wellato.adapter.exception.DataAdapterRuntimeException;

import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.commons.io.FilenameUtils;

public class JsonSchema {
    
    private JsonObject schemaContent;
    private String schemaName;

    public JsonSchema withSchemaContent(JsonObject schemaContent) {
        this.schemaContent = schemaContent;
        return this;
    }

    public JsonSchema withSchemaName(String schemaName) {
        this.schemaName = schemaName;
        return this;
    }

    /**
     * The name is the file name with only its last extension removed, so "order.schema.json" gives
     * "order.schema". Any failure becomes DataAdapterRuntimeException, such as a missing file,
     * malformed JSON, or a top-level value that is not an object. Try-with-resources closes the
     * reader on every path.
     */
    public JsonSchema withSchemaPath(Path schemaPath) {

        try (JsonReader jsonReader = new JsonReader(Files.newBufferedReader(schemaPath, Charset.defaultCharset()))) {
            withSchemaName(FilenameUtils.removeExtension(schemaPath.getFileName().toString()))
                            .withSchemaContent(new JsonParser().parse(jsonReader).getAsJsonObject());
        } catch (Exception e) {
            throw new DataAdapterRuntimeException("Error reading json schema content :", e);
        }
        return this;
    }

    public JsonObject getSchemaContent() {
        return this.schemaContent;
    }

    public String getSchemaName() {
        return this.schemaName;
    }
}
