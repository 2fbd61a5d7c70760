package com.lorrarix

import kotlinx.coroutines.Delay
import kotlinx.coroutines.MainCoroutineDispatcher

/**
 * An extension of [MainCoroutineDispatcher] represents a main thread which can operate
 * with events in time.
 *
 * [Delay] can schedule continuation in time.
 */
public abstract class MainHandlerDispatcher : MainCoroutineDispatcher(), Delay
