// Stand-in for the platform SDK's ServiceElement annotation, which no registry serves.
package com.wellato.adapter.annotations.service;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ServiceElement {
    String name();

    String displayName();
}
