// Stand-in for the platform SDK's RelationType, which no registry serves.
package com.wellato.adapter.metadata.model;

public enum RelationType {
    ONE_TO_ONE, ONE_TO_MANY
}
