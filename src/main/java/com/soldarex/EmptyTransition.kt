/*
 * Stateless singleton transition that carries no alpha or duration values.
 */
package com.soldarex

object EmptyTransition : Transition()
