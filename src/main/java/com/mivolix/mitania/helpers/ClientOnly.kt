/*
 * Annotation kept at runtime so it can be found by reflection.
 */
package com.mivolix.mitania.helpers

@Retention(AnnotationRetention.RUNTIME)
annotation class ClientOnly
