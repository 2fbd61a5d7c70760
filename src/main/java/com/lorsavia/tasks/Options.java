package com.lorsavia.tasks;

/** Marker interface for ML Kit Options on all other options classes. */
public interface Options {}
