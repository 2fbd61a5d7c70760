/*
 * Overrides b() to return com.ur.a() when the SDK level is at least 34, and otherwise defers to
 * the superclass.
 */
package com.cynoza

open class SdkAwareFactory : com.kr.a() {

    // SDK level read reflectively; null when unavailable or not positive
    object SdkVersion {
        @JvmField
        val sdkInt: Int? = runCatching {
            val buildCls = Class.forName("android.os.Build\$VERSION")
            val field = buildCls.getField("SDK_INT")
            (field.get(null) as? Int)?.takeIf { it > 0 }
        }.getOrNull()
    }

    /**
     * An unknown level counts as new enough, so a null sdkInt sends b() down the level-34 branch.
     */
    private fun isApiAtLeast(level: Int): Boolean =
        SdkVersion.sdkInt?.let { it >= level } ?: true

    override fun b(): com.tr.c = when {
        isApiAtLeast(34) -> com.ur.a()
        else -> super.b()
    }
}
