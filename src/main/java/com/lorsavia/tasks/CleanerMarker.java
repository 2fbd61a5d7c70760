/*
 * Empty type of CleanableRef's last constructor parameter; register passes null for it.
 */
package com.lorsavia.tasks;

public final class CleanerMarker {}
