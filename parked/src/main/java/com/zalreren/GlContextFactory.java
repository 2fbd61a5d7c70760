/*
 * Builds GL contexts by delegating to the base context factory with a fixed version argument.
 */
package com.zalreren;

public class GlContextFactory extends BaseContextFactory {
    public GlContextFactory() {
        super(2);  // GLES version 2
    }
}
