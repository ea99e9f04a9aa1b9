/*
 * Pairs a source field with a target field for a relationship, holding both as
 * JsonSchemaPrimitive. The two-string constructor wraps each name in a new primitive with only its
 * name set. The no-argument constructor leaves both fields null until the setters fill them.
 */
package com.wellato.adapter.commons.objects;

import com.wellato.adapter.annotations.entity.relation.RelationshipAttributeType;
import com.wellato.adapter.annotations.entity.relation.SourceEntityAttributeType;
import com.wellato.adapter.annotations.entity.relation.TargetEntityAttributeType;
import com.wellato.adapter.annotations.meta.RuntimeInfo;

@RelationshipAttributeType
public class RelatedFields {

    @SourceEntityAttributeType
    @RuntimeInfo
    private JsonSchemaPrimitive sourceField;

    @TargetEntityAttributeType
    @RuntimeInfo
    private JsonSchemaPrimitive targetField;

    public RelatedFields() {

    }

    /**
     * Null names are passed straight to withName without being checked.
     */
    public RelatedFields(String sourceField, String targetField) {
        this.sourceField = new JsonSchemaPrimitive().withName(sourceField);
        this.targetField = new JsonSchemaPrimitive().withName(targetField);
    }

    public JsonSchemaPrimitive getTargetField() {
        return targetField;
    }

    public void setTargetField(JsonSchemaPrimitive targetField) {
        this.targetField = targetField;
    }

    public JsonSchemaPrimitive getSourceField() {
        return sourceField;
    }

    public void setSourceField(JsonSchemaPrimitive sourceField) {
        this.sourceField = sourceField;
    }
}
