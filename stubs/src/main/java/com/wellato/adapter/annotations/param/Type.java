// Stand-in for the platform SDK's Type annotation, which no registry serves.
package com.wellato.adapter.annotations.param;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Type {}
