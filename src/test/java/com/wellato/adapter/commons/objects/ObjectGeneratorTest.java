/*
 * Tests schema loading and object generation. A schema read from a file is named after the file
 * without .json, and a missing file or a top-level array fails with DataAdapterRuntimeException.
 * generate returns objects keyed by name, each with typed primitive fields and named
 * relationships. Objects of the same name from different schemas merge into one, with shared
 * fields kept once through JsonSchemaElement equality.
 */
package com.wellato.adapter.commons.objects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.google.gson.JsonParser;
import com.wellato.adapter.exception.DataAdapterRuntimeException;
import com.wellato.adapter.metadata.model.FieldType;
import com.wellato.adapter.metadata.model.RelationType;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ObjectGeneratorTest {

    /**
     * The rule creates a fresh folder for each test and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Path write(String fileName, String content) throws Exception {
        File file = folder.newFile(fileName);
        Files.write(file.toPath(), content.getBytes(Charset.defaultCharset()));
        return file.toPath();
    }

    @Test
    public void loadsSchemaFileNamedAfterIt() throws Exception {
        JsonSchema schema = new JsonSchema().withSchemaPath(write("customer.json", "{\"type\":\"object\"}"));
        assertEquals("customer", schema.getSchemaName());
        assertEquals(new JsonParser().parse("{\"type\":\"object\"}"), schema.getSchemaContent());
    }

    @Test
    public void refusesMissingFileAndArraySchema() throws Exception {
        // Both paths must fail, and catching the exception lets the loop go on to test the second
        // path too.
        for (Path path : Arrays.asList(folder.getRoot().toPath().resolve("missing.json"), write("list.json", "[]"))) {
            try {
                new JsonSchema().withSchemaPath(path);
                fail(path + " loaded");
            } catch (DataAdapterRuntimeException expected) {
                // refused
            }
        }
    }

    @Test
    public void generatesObjectsWithTypedFieldsAndRelationships() {
        ObjectGenerator generator = new ObjectGenerator()
                .withJsonSchema(new JsonSchema().withSchemaPath(Paths.get("src/test/resources/order.json")));
        // The checks run on the result of a second call, so calling generate again must not add or
        // duplicate entries.
        generator.generate();
        Map<String, JsonSchemaObject> objects = generator.generate();

        // The key order is part of the check, so a change in the map's ordering breaks this test.
        assertEquals(Arrays.asList("customer", "item", "order"), new ArrayList<>(objects.keySet()));
        JsonSchemaObject order = objects.get("order");
        List<String> fields = new ArrayList<>();
        for (JsonSchemaPrimitive field : order.getJsonSchemaPrimitives()) {
            fields.add(field.getName() + ":" + field.getFieldType());
        }
        assertEquals(Arrays.asList("id:LONG", "total:DOUBLE", "paid:BOOLEAN", "note:STRING", "status:STRING"), fields);

        Iterator<JsonSchemaRelationship> relationships = order.getJsonSchemaRelationships().iterator();
        // Relationship names join the source and target names with "With": order and customer give
        // orderWithcustomer.
        assertRelationship(relationships.next(), "orderWithcustomer", RelationType.ONE_TO_ONE, "customer");
        assertRelationship(relationships.next(), "orderWithitem", RelationType.ONE_TO_MANY, "item");
        assertFalse(relationships.hasNext());
        assertEquals(FieldType.STRING, objects.get("item").getJsonSchemaPrimitives().iterator().next().getFieldType());
        // An object without relationships has a null collection, not an empty one.
        assertNull(objects.get("customer").getJsonSchemaRelationships());
    }

    private static void assertRelationship(JsonSchemaRelationship relationship, String name, RelationType type,
            String target) {
        assertEquals(name, relationship.getName());
        assertEquals(type, relationship.getRelationType());
        assertEquals(target, relationship.getTargetEntity().getName());
    }

    @Test
    public void mergesObjectsOfTheSameNameAcrossSchemas() throws Exception {
        // Both schemas define id with the same name and type, so it is kept only once after
        // merging.
        String first = "{\"type\":\"object\",\"properties\":{\"id\":{\"type\":\"integer\"},\"a\":{\"type\":\"string\"}}}";
        String second = "{\"type\":\"object\",\"properties\":{\"id\":{\"type\":\"integer\"},\"b\":{\"type\":\"string\"}}}";
        // The second schema is built in memory with withSchemaName and withSchemaContent, and its
        // name matches the first file's name, account, so the two merge.
        Map<String, JsonSchemaObject> objects = new ObjectGenerator()
                .withJsonSchemas(Arrays.asList(new JsonSchema().withSchemaPath(write("account.json", first)),
                        new JsonSchema().withSchemaName("account")
                                .withSchemaContent(new JsonParser().parse(second).getAsJsonObject())))
                .generate();

        assertEquals(1, objects.size());
        List<String> names = new ArrayList<>();
        for (JsonSchemaPrimitive field : objects.get("account").getJsonSchemaPrimitives()) {
            names.add(field.getName());
        }
        // id appears once and first, followed by a and then b in schema order.
        assertEquals(Arrays.asList("id", "a", "b"), names);
    }
}
