package com.melvonia.model;

/**
 * Receives a result collection together with its current status.
 */
public interface ResultHandler<T> {

    /**
     * Each call carries both the collection and the status that applies to it.
     */
    void onResult(ResultCollection<T> results, ResultStatus status);
}
