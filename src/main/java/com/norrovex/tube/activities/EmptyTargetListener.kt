/*
 * TapTargetSequence listener that ignores finish, cancel and step events, so a sequence can run
 * with no follow-up action.
 */
package com.norrovex.tube.activities

import com.getkeepsafe.taptargetview.TapTarget
import com.getkeepsafe.taptargetview.TapTargetSequence

class EmptyTargetListener : TapTargetSequence.Listener {
    override fun onSequenceFinish() {}

    override fun onSequenceCanceled(lastTarget: TapTarget) {}

    override fun onSequenceStep(lastTarget: TapTarget, finish: Boolean) {}
}
