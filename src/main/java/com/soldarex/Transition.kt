/*
 * Sealed base for the transition classes, so when-expressions can be exhaustive.
 */
package com.soldarex

sealed class Transition
