/*
 * A leaf schema field with no members of its own; everything comes from JsonSchemaElement.
 */
package com.wellato.adapter.commons.objects;

import com.wellato.adapter.annotations.entity.EntityAttributeType;

@EntityAttributeType
public class JsonSchemaPrimitive extends JsonSchemaElement<JsonSchemaPrimitive> {
}
