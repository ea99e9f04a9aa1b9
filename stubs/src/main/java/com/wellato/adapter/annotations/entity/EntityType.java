// Stand-in for the platform SDK's EntityType annotation, which no registry serves.
package com.wellato.adapter.annotations.entity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface EntityType {
    String pluralName();
}
