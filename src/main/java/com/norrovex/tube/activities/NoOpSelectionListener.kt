/*
 * Passing it to a TapTargetSequence lets the tour run with nothing done when it finishes, is
 * cancelled or moves to a step.
 */
package com.norrovex.tube.activities

import com.getkeepsafe.taptargetview.TapTarget
import com.getkeepsafe.taptargetview.TapTargetSequence

/**
 * Implements every TapTargetSequence.Listener callback as a no-op.
 */
internal class NoOpSelectionListener : TapTargetSequence.Listener {

	override fun onSequenceFinish() = Unit

	override fun onSequenceCanceled(lastTarget: TapTarget) = Unit

	override fun onSequenceStep(lastTarget: TapTarget, clicked: Boolean) = Unit
}
