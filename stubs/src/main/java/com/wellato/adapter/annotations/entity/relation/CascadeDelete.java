// Stand-in for the platform SDK's CascadeDelete annotation, which no registry serves.
package com.wellato.adapter.annotations.entity.relation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface CascadeDelete {}
