/*
 * Empty parameter type for QueueLock and QueuedTask; their callers pass null.
 */
package com.lorsavia.tasks;

public final class ScopeMarker {}
