// Stand-in for the platform SDK's Name annotation, which no registry serves.
package com.wellato.adapter.annotations.meta;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Name {}
