// Stand-in for the platform SDK's FieldType, which no registry serves.
package com.wellato.adapter.metadata.model;

public enum FieldType {
    STRING, ARRAY, OBJECT, BOOLEAN, LONG, DOUBLE
}
