/*
 * Declares one accessor through which callers obtain the c object.
 */
package com.caltanix;

import com.gg.c;

public interface AppComponent {

  public c getComponent();

}
