package com.norrovex.tube.activities

import unnamed.yl
import unnamed.ym

/**
 * All three callbacks do nothing, so every event is ignored.
 */
class EmptyTargetListener : ym.a {
    override fun a() {}

    override fun a(lastTarget: yl) {}

    override fun a(lastTarget: yl, finish: Boolean) {}
}
