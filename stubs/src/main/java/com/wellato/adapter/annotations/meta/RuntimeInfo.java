// Stand-in for the platform SDK's RuntimeInfo annotation, which no registry serves.
package com.wellato.adapter.annotations.meta;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface RuntimeInfo {}
