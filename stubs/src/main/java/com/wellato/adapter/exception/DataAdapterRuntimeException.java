// Stand-in for the platform SDK's DataAdapterRuntimeException, which no registry serves.
package com.wellato.adapter.exception;

public class DataAdapterRuntimeException extends RuntimeException {

    public DataAdapterRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }
}
