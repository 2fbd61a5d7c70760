/*
 * An Animation subclass that overrides nothing, so every behavior comes from Animation.
 */
package com.mitania.animation

import android.view.animation.Animation

internal class EmptyAnimation : Animation()
