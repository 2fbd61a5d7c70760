/*
 * Names the two transition kinds a caller can choose: none or fade.
 */
package com.soldarex

enum class TransitionType {
    NONE,
    FADE
}
