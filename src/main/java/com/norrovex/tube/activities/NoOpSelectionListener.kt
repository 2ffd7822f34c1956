package com.norrovex.tube.activities

import unnamed.yl
import unnamed.ym

/**
 * Implements every ym.a callback as a no-op.
 */
internal class NoOpSelectionListener : ym.a {

	override fun a() = Unit

	override fun a(lastTarget: yl) = Unit

	override fun a(lastTarget: yl, clicked: Boolean) = Unit
}
