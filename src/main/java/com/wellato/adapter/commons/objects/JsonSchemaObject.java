/*
 * A schema object type: a named element with a set of primitive fields and a set of relationships
 * to other objects, which Gson reads and writes under "fields" and "relationships". Both sets
 * start null. The single-item adders create a LinkedHashSet on first use, so insertion order is
 * kept and an entry equal to one already present is not added again. The setters replace a set
 * outright. The annotated getters mark the entity's attribute list and relationship list, and they
 * can return null until something has been added.
 */
package com.wellato.adapter.commons.objects;

import com.google.gson.annotations.SerializedName;
import com.wellato.adapter.annotations.entity.EntityAttributeTypeList;
import com.wellato.adapter.annotations.entity.EntityType;
import com.wellato.adapter.annotations.entity.relation.RelationshipTypeList;

import java.util.LinkedHashSet;
import java.util.Set;

@EntityType(pluralName = "Objects")
public class JsonSchemaObject extends JsonSchemaElement<JsonSchemaObject> {

    @SerializedName("fields")
    private Set<JsonSchemaPrimitive> jsonSchemaPrimitives;
    @SerializedName("relationships")
    private Set<JsonSchemaRelationship> jsonSchemaRelationships;

    @EntityAttributeTypeList
    public Set<JsonSchemaPrimitive> getJsonSchemaPrimitives() {
        return jsonSchemaPrimitives;
    }

    public void setJsonSchemaPrimitives(Set<JsonSchemaPrimitive> jsonSchemaPrimitives) {
        this.jsonSchemaPrimitives = jsonSchemaPrimitives;
    }

    /**
     * Returns this so calls can be chained.
     */
    public JsonSchemaObject withJsonSchemaPrimitive(JsonSchemaPrimitive jsonSchemaPrimitive) {
        if (jsonSchemaPrimitives == null) {
            jsonSchemaPrimitives = new LinkedHashSet<>();
        }
        jsonSchemaPrimitives.add(jsonSchemaPrimitive);
        return this;
    }

    /**
     * An empty set leaves the field null if it was null, and a null argument throws
     * NullPointerException.
     */
    public JsonSchemaObject withJsonSchemaPrimitives(Set<JsonSchemaPrimitive> jsonSchemaPrimitiveList) {
        for (JsonSchemaPrimitive jsonSchemaPrimitive : jsonSchemaPrimitiveList) {
            withJsonSchemaPrimitive(jsonSchemaPrimitive);
        }
        return this;
    }

    @RelationshipTypeList
    public Set<JsonSchemaRelationship> getJsonSchemaRelationships() {
        return jsonSchemaRelationships;
    }

    public void setJsonSchemaRelationships(Set<JsonSchemaRelationship> jsonSchemaRelationships) {
        this.jsonSchemaRelationships = jsonSchemaRelationships;
    }

    /**
     * Equality for relationships compares all five fields, so only a fully identical relationship
     * is dropped.
     */
    public JsonSchemaObject withJsonSchemaRelationship(JsonSchemaRelationship jsonSchemaRelationship) {
        if (jsonSchemaRelationships == null) {
            jsonSchemaRelationships = new LinkedHashSet<>();
        }
        jsonSchemaRelationships.add(jsonSchemaRelationship);
        return this;
    }

    /**
     * Same rules as the field version: an empty set leaves the field unchanged, and a null
     * argument throws NullPointerException.
     */
    public JsonSchemaObject withJsonSchemaRelationships(Set<JsonSchemaRelationship> jsonSchemaRelationshipList) {

        for (JsonSchemaRelationship jsonSchemaRelationship : jsonSchemaRelationshipList) {
            withJsonSchemaRelationship(jsonSchemaRelationship);
        }
        return this;

    }

}
