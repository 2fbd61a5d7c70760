/*
 * Hands the base config chooser the depth-buffer flag and the value 2.
 */
package com.zalreren;

public class GlConfigChooser extends BaseConfigChooser {

    public GlConfigChooser(boolean withDepthBuffer) {
        super(withDepthBuffer, 2);
    }
}
