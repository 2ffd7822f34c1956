package com.norrovex.tube

import com.norrovex.tube.activities.HomeActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The README's start command (not a test: surefire runs it only when named with -Dtest=AppStart).
 * Starts HomeActivity with the stand-ins and the backend stand-in, prints the screen, then follows
 * the steps of -Dsteps, separated by ';': tap:<id or text>, longpress:<id or text>, type:<field id>=<text>,
 * back, wait:<seconds>.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {

    @Test
    fun start() {
        val driver = AppDriver()
        driver.launch(HomeActivity::class.java)
        driver.waitSeconds(1)
        println(driver.screen())
        for (step in System.getProperty("steps", "").split(';').map { it.trim() }.filter { it.isNotEmpty() }) {
            val arg = step.substringAfter(':', "")
            println("-> $step")
            when (step.substringBefore(':')) {
                "tap" -> driver.tap(arg)
                "longpress" -> driver.longPress(arg)
                "type" -> driver.type(arg.substringBefore('='), arg.substringAfter('=', ""))
                "back" -> driver.back()
                "wait" -> driver.waitSeconds(arg.toLong())
                else -> error("unknown step \"$step\"")
            }
            println(driver.screen())
        }
    }
}
