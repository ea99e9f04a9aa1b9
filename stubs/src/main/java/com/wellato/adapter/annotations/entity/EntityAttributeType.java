// Stand-in for the platform SDK's EntityAttributeType annotation, which no registry serves.
package com.wellato.adapter.annotations.entity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface EntityAttributeType {}
