/*
 * Stores a name and a field type behind fluent setters that return the subclass type, so calls
 * chain without casts. Equality and the hash use both values and also require the same runtime
 * class.
 */
package com.wellato.adapter.commons.objects;

import com.wellato.adapter.annotations.meta.Name;
import com.wellato.adapter.annotations.param.Type;
import com.wellato.adapter.metadata.model.FieldType;

import java.util.Objects;

/**
 * A named schema element. Equality is by name and field type, so the sets of JsonSchemaObject hold
 * a field that several schemas define only once.
 */
public abstract class JsonSchemaElement<T extends JsonSchemaElement<T>> {

    @Name
    private String name;
    @Type
    private FieldType fieldType;

    @SuppressWarnings("unchecked")
    public T withName(String name) {
        this.name = name;
        // The cast is unchecked, so a subclass that names some other type as T gets no error here;
        // the mismatch surfaces at the caller's assignment instead.
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T withFieldType(FieldType fieldType) {
        this.fieldType = fieldType;
        return (T) this;
    }

    public String getName() {
        return name;
    }

    public FieldType getFieldType() {
        return fieldType;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Because getClass is compared rather than instanceof, two elements of different
        // subclasses stay unequal even when their name and field type match.
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        JsonSchemaElement<?> element = (JsonSchemaElement<?>) other;
        return Objects.equals(name, element.name) && fieldType == element.fieldType;
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, fieldType);
    }
}
