/*
 * Exposes two public int constants for layouts, set once when the class is initialized.
 */
package com.quabetra;

public final class ResourceIds {
    public static final int firstLayoutId;
    public static final int secondLayoutId;

    static {
        // 静态变量直接指定数字
        firstLayoutId = 2131558436;
        secondLayoutId = 2131558437;
    }
}
