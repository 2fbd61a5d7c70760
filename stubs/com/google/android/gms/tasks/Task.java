// Stand-in for Play services' Task (com.google.android.gms.tasks), not served here: a result that
// is set once; listeners added before or after completion are called on the main thread.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Task<T> {
    private boolean complete;
    private T result;
    private Exception exception;
    private final List<OnCompleteListener<T>> listeners = new ArrayList<>();

    public synchronized boolean isComplete() {
        return complete;
    }

    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    /**
     * This is always false because the stub has no cancellation, while Play services' tasks can be
     * canceled.
     */
    public boolean isCanceled() {
        return false;
    }

    /**
     * Called before completion, this returns null, whereas Play services' Task throws
     * IllegalStateException.
     */
    public synchronized T getResult() {
        if (exception != null) throw new RuntimeExecutionException(exception);
        return result;
    }

    /** As getResult(), but an exception of exceptionType is thrown as itself. */
    public synchronized <X extends Throwable> T getResult(Class<X> exceptionType) throws X {
        if (exception != null) {
            if (exceptionType.isInstance(exception)) throw exceptionType.cast(exception);
            throw new RuntimeExecutionException(exception);
        }
        return result;
    }

    public synchronized Exception getException() {
        return exception;
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        boolean runNow;
        synchronized (this) {
            runNow = complete;
            if (!complete) listeners.add(listener);
        }
        if (runNow) post(() -> listener.onComplete(this));
        return this;
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<T> listener) {
        return addOnCompleteListener(task -> {
            if (task.isSuccessful()) listener.onSuccess(task.getResult());
        });
    }

    public Task<T> addOnFailureListener(OnFailureListener listener) {
        return addOnCompleteListener(task -> {
            Exception e = task.getException();
            if (e != null) listener.onFailure(e);
        });
    }

    void finish(T value, Exception error) {
        List<OnCompleteListener<T>> toRun;
        synchronized (this) {
            if (complete) return;
            complete = true;
            result = value;
            exception = error;
            toRun = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (OnCompleteListener<T> listener : toRun) post(() -> listener.onComplete(this));
    }

    private static void post(Runnable block) {
        Looper main = Looper.getMainLooper();
        if (main == null) block.run();
        else new Handler(main).post(block);
    }
}
