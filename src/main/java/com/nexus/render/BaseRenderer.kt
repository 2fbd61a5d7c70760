/*
 * Empty abstract base class that MediaRenderSession extends.
 */
package com.nexus.render

abstract class BaseRenderer {
}
