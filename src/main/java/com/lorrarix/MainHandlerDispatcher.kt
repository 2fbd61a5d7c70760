package com.lorrarix

import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.MainCoroutineDispatcher

/**
 * An extension of [MainCoroutineDispatcher] represents a main thread which can operate
 * with events in time.
 *
 * [Delay] can schedule continuation in time.
 */
@OptIn(InternalCoroutinesApi::class)
public abstract class MainHandlerDispatcher : MainCoroutineDispatcher(), Delay
