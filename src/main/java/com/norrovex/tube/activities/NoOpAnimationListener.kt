/*
 * Animation listener whose three callbacks all do nothing, for places that need a listener.
 */
package com.norrovex.tube.activities

import android.view.animation.Animation

internal class NoOpAnimationListener : Animation.AnimationListener {

	override fun onAnimationEnd(animation: Animation) = Unit

	override fun onAnimationRepeat(animation: Animation) = Unit

	override fun onAnimationStart(animation: Animation) = Unit
}
