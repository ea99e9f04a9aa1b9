/*
 * Builds schema object types from a list of JSON schemas. generate passes each schema root to
 * handleProperty, which sorts each node into one of four cases. An "enum" node becomes a string
 * field; "object" recurses into "properties"; "array" handles "items"; any other plain type name
 * becomes a primitive field. Nodes without a plain string type give null and are skipped. Every
 * object, nested ones included, is stored in objectsMap under its property name. A nested object
 * becomes a one-to-one relationship from its parent, and objects among array items become
 * one-to-many relationships.
 */
package com.wellato.adapter.commons.objects;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.wellato.adapter.metadata.model.RelationType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ObjectGenerator {

    private List<JsonSchema> jsonSchemas = new ArrayList<>();
    /**
     * The key is only the property name, so objects with the same name at any depth share one
     * entry. An object is stored only after its properties are processed, so a nested object first
     * appears before its parent.
     */
    private Map<String, JsonSchemaObject> objectsMap = new LinkedHashMap<>();

    public ObjectGenerator withJsonSchema(JsonSchema jsonSchema) {
        jsonSchemas.add(jsonSchema);
        return this;
    }

    public ObjectGenerator withJsonSchemas(List<JsonSchema> jsonSchemas) {
        this.jsonSchemas.addAll(jsonSchemas);
        return this;
    }

    /**
     * Returns the live map. Calling again walks every schema once more against the same map,
     * reusing existing objects and adding to their sets.
     */
    public Map<String, JsonSchemaObject> generate() {
        for (JsonSchema jsonSchema : jsonSchemas) {
            handleProperty(jsonSchema.getSchemaName(), jsonSchema.getSchemaContent());
        }
        return objectsMap;
    }

    /**
     * The enum check comes first, so {"type":"integer","enum":[1,2]} becomes a STRING field. A
     * type given as an array, such as ["string","null"], is not a primitive and gives null, so the
     * caller adds nothing for that property.
     */
    private Object handleProperty(String propertyName, JsonObject jsonProperty) {
        if (jsonProperty.has("enum")) {
            return handlePrimitive(propertyName, "string", jsonProperty);
        } else if (jsonProperty.has("type") && jsonProperty.get("type").isJsonPrimitive()) {
            String type = jsonProperty.get("type").getAsString();
            if (type.equals("object")) {
                return handleObject(propertyName, jsonProperty);
            } else if (type.equals("array")) {
                return handleArray(propertyName, jsonProperty);
            } else {
                return handlePrimitive(propertyName, type, jsonProperty);
            }
        } else {
            return null;
        }
    }

    public JsonSchemaObject handleObject(String propertyName, JsonObject jsonObject) {

        // Reusing an existing entry lets repeated names collect fields and relationships on one
        // object.
        JsonSchemaObject schemaObject = !objectsMap.containsKey(propertyName) ?
                new JsonSchemaObject().withName(propertyName) :
                objectsMap.get(propertyName);

        if (jsonObject.has("properties")) {
            JsonObject objectFields = jsonObject.get("properties").getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : objectFields.entrySet()) {
                // Each property value must be a JSON object; otherwise getAsJsonObject throws
                // IllegalStateException.
                Object processedValue = handleProperty(entry.getKey(), entry.getValue().getAsJsonObject());

                if (processedValue instanceof JsonSchemaPrimitive) {
                    schemaObject.withJsonSchemaPrimitive((JsonSchemaPrimitive) processedValue);
                } else if (processedValue instanceof JsonSchemaObject) {
                    establishRelationshipForObjectType(schemaObject, (JsonSchemaObject) processedValue);
                } else if (processedValue instanceof List) {
                    // The only source of a List is handleArray, which builds a List<Object>.
                    establishRelationshipForArrayType(schemaObject, (List<Object>) processedValue);
                }
            }
        } // if no properties to handle simply return empty object

        objectsMap.put(propertyName, schemaObject);
        return schemaObject;
    }

    private void establishRelationshipForObjectType(JsonSchemaObject parent, JsonSchemaObject child) {
        establishRelationship(parent, child, RelationType.ONE_TO_ONE);
    }

    private void establishRelationship(JsonSchemaObject parent, JsonSchemaObject child, RelationType relation) {
        JsonSchemaRelationship jsonSchemaRelationship = new JsonSchemaRelationship();
        // For example, parent "Order" and child "Item" give the name "OrderWithItem". The target
        // is a fresh object holding only the child's name, while the fully built child stays in
        // objectsMap.
        jsonSchemaRelationship.setName(parent.getName() + "With" + child.getName());
        jsonSchemaRelationship.setRelationType(relation);
        jsonSchemaRelationship.setTargetEntity(new JsonSchemaObject().withName(child.getName()));
        parent.withJsonSchemaRelationship(jsonSchemaRelationship);
    }

    /**
     * Items that are not objects are ignored: primitives, nulls and nested arrays' lists. So an
     * array of strings adds neither a field nor a relationship.
     */
    private void establishRelationshipForArrayType(JsonSchemaObject parent, List<Object> childObjects) {

        for (Object childObject : childObjects) {
            if (childObject instanceof JsonSchemaObject) {
                establishRelationship(parent, (JsonSchemaObject) childObject, RelationType.ONE_TO_MANY);
            }
        }

    }

    /**
     * Every item is handled under the array's own property name. For example, "lines" with object
     * items registers an object "lines" and a ONE_TO_MANY relationship "OrderWithlines". A missing
     * "items" gives an empty list, and tuple-form object items merge into one map entry.
     */
    public List<Object> handleArray(String propertyName, JsonObject jsonObject) {

        List<Object> itemsList = new ArrayList<>();
        JsonElement items = jsonObject.get("items");
        if (items != null) {
            if (items.isJsonArray()) { // tuple
                for (JsonElement item : items.getAsJsonArray()) {
                    itemsList.add(handleProperty(propertyName, item.getAsJsonObject()));
                }
            } else if (items.isJsonObject()) {
                itemsList.add(handleProperty(propertyName, items.getAsJsonObject()));
            }
        }

        return itemsList;

    }

    /**
     * Only the name and the mapped type are used; jsonObject is not read. For example, type
     * "integer" gives a LONG field.
     */
    public JsonSchemaPrimitive handlePrimitive(String propertyName, String type, JsonObject jsonObject) {
        return new JsonSchemaPrimitive().withName(propertyName).withFieldType(JsonSchemaUtils.getFieldType(type));
    }


}
