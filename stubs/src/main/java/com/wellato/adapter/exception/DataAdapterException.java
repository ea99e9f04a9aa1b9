// Stand-in for the platform SDK's DataAdapterException, which no registry serves.
package com.wellato.adapter.exception;

public class DataAdapterException extends Exception {

    private final int statusCode;

    public DataAdapterException(String message) {
        this(message, 0);
    }

    public DataAdapterException(String message, int statusCode) {
        super(message);
        this.statusCode = statusCode;
    }

    public DataAdapterException(String message, Throwable cause) {
        super(message, cause);
        this.statusCode = 0;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
