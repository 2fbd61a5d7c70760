// Stand-in for Play services' Task (com.google.android.gms.tasks): the wrapper getResult() throws.
package com.google.android.gms.tasks;

public class RuntimeExecutionException extends RuntimeException {
    public RuntimeExecutionException(Throwable cause) {
        super(cause);
    }
}
