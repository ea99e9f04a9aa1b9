/*
 * A link from one schema object to a target object. It has a name, a relation type, optional pairs
 * of related fields and a cascade-delete flag, each tagged with annotations. equals and hashCode
 * both use all five fields, so two relationships count as the same set entry only when every field
 * matches, the target entity included.
 */
package com.wellato.adapter.commons.objects;

import com.wellato.adapter.annotations.entity.relation.CascadeDelete;
import com.wellato.adapter.annotations.entity.relation.RelationshipAttributeTypeList;
import com.wellato.adapter.annotations.entity.relation.RelationshipType;
import com.wellato.adapter.annotations.entity.relation.TargetEntityType;
import com.wellato.adapter.annotations.meta.Name;
import com.wellato.adapter.annotations.meta.RuntimeInfo;
import com.wellato.adapter.annotations.param.Type;
import com.wellato.adapter.metadata.model.RelationType;

import java.util.List;
import java.util.Objects;

@RelationshipType
public class JsonSchemaRelationship {

    @Name
    private String name;
    /**
     * ObjectGenerator fills this with a new object that carries only the target's name.
     */
    @TargetEntityType
    @RuntimeInfo
    private JsonSchemaObject targetEntity;
    @RuntimeInfo
    @Type
    private RelationType relationType;
    /**
     * Can stay null; Objects.equals treats two null lists as equal.
     */
    @RuntimeInfo
    private List<RelatedFields> relatedFieldMetadata;
    /**
     * Being a primitive, this defaults to false until it is set.
     */
    @CascadeDelete
    @RuntimeInfo
    private boolean cascadeDelete;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isCascadeDelete() {
        return cascadeDelete;
    }

    public void setCascadeDelete(boolean cascadeDelete) {
        this.cascadeDelete = cascadeDelete;
    }

    public JsonSchemaObject getTargetEntity() {
        return targetEntity;
    }

    public void setTargetEntity(JsonSchemaObject targetEntity) {
        this.targetEntity = targetEntity;
    }

    public void setRelatedFieldMetadata(List<RelatedFields> relatedFieldMetadata) {
        this.relatedFieldMetadata = relatedFieldMetadata;
    }

    @RelationshipAttributeTypeList
    public List<RelatedFields> getRelatedFieldMetadata() {
        return relatedFieldMetadata;
    }

    public RelationType getRelationType() {
        return relationType;
    }

    public void setRelationType(RelationType relationType) {
        this.relationType = relationType;
    }

    /**
     * getClass() means a subclass instance never equals this class. The enum relationType is
     * compared by reference.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        JsonSchemaRelationship relationship = (JsonSchemaRelationship) other;
        return cascadeDelete == relationship.cascadeDelete && Objects.equals(name, relationship.name)
                && Objects.equals(targetEntity, relationship.targetEntity) && relationType == relationship.relationType
                && Objects.equals(relatedFieldMetadata, relationship.relatedFieldMetadata);
    }

    /**
     * Uses the same fields as equals, so the two stay consistent. Changing any field after the
     * relationship has been added to a hash-based set changes its hash, and the set will no longer
     * find it.
     */
    @Override
    public int hashCode() {
        return Objects.hash(name, targetEntity, relationType, relatedFieldMetadata, cascadeDelete);
    }
}
