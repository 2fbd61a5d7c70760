/*
 * Creates an unstarted coroutine for a suspend lambda with a receiver, and offers a helper that
 * swaps a continuation for its intercepted form. Lambdas that already extend BaseContinuationImpl
 * make their own coroutine through create. Any other lambda is wrapped in a small two-step state
 * machine. The first resume runs the lambda, and the second passes its final result on to the
 * completion.
 */
package com.telmerel

import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl
import kotlin.coroutines.jvm.internal.probeCoroutineCreated

public fun <R, T> (suspend R.() -> T).createCoroutineUnintercepted(
    receiver: R,
    completion: Continuation<T>
): Continuation<Unit> {
    // The coroutine completes into the continuation returned by probeCoroutineCreated rather than
    // into the caller's completion.
    val probeCompletion = probeCoroutineCreated(completion)
    return if (this is BaseContinuationImpl)
        create(receiver, probeCompletion)
    else {
        // Lambdas that are not continuations themselves are wrapped in a two-step state machine
        val context = probeCompletion.context
        // An empty context gets a RestrictedContinuationImpl. Any other context gets a
        // ContinuationImpl that carries that context.
        if (context === EmptyCoroutineContext)
            object : RestrictedContinuationImpl(probeCompletion as Continuation<Any?>) {
                private var label = 0

                override fun invokeSuspend(result: Result<Any?>): Any? =
                    when (label) {
                        0 -> {
                            // The label is advanced before the lambda runs, so the resume that
                            // follows a suspension goes to the next branch. getOrThrow rethrows a
                            // failure that was passed in at start.
                            label = 1
                            result.getOrThrow()
                            (this@createCoroutineUnintercepted as Function2<R, Continuation<T>, Any?>).invoke(receiver, this)
                        }
                        1 -> {
                            // This branch is reached only when the lambda suspended and later
                            // resumed this wrapper. Its result becomes the coroutine's final
                            // value.
                            label = 2
                            result.getOrThrow()
                        }
                        else -> error("This coroutine had already completed")
                    }
            }
        else
            object : ContinuationImpl(probeCompletion as Continuation<Any?>, context) {
                private var label = 0

                override fun invokeSuspend(result: Result<Any?>): Any? =
                    when (label) {
                        0 -> {
                            label = 1
                            result.getOrThrow()
                            (this@createCoroutineUnintercepted as Function2<R, Continuation<T>, Any?>).invoke(receiver, this)
                        }
                        1 -> {
                            label = 2
                            result.getOrThrow()
                        }
                        else -> error("This coroutine had already completed")
                    }
            }
    }
}

/**
 * Only a ContinuationImpl is asked for its intercepted form. Any other continuation is returned
 * unchanged.
 */
public fun <T> Continuation<T>.intercepted(): Continuation<T> =
    ((this as? ContinuationImpl)?.intercepted() ?: this) as Continuation<T>
