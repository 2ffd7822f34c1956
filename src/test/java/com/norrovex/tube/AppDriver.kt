package com.norrovex.tube

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.ui.PlayerView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import standin.backend.BackendServer
import java.time.Duration

/**
 * Drives the app as a user would under Robolectric: keeps the stack of started activities, lets
 * the main looper and the network run, and reads the screen back as text. Used by the start
 * command (AppStart) and the tests.
 */
class AppDriver {

    private class Screen(val controller: ActivityController<out Activity>, val requestCode: Int, val intent: Intent)

    private val stack = ArrayList<Screen>()

    /** The intents the app started that lead out of it (browser, installer, share sheet ...). */
    val outside = ArrayList<Intent>()
    private var toastsSeen = 0

    init {
        BackendServer.start()
        // the user allows what the app asks for
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    val activity: Activity
        get() = stack.last().controller.get()

    fun <T : Activity> launch(cls: Class<T>, intent: Intent = Intent(RuntimeEnvironment.getApplication(), cls)): T {
        stack.add(Screen(Robolectric.buildActivity(cls, intent).setup(), -1, intent))
        settle()
        @Suppress("UNCHECKED_CAST")
        return activity as T
    }

    /** Runs the main looper while background work (network, database) finishes, at most until [done]. */
    fun settle(millis: Long = 1500, done: () -> Boolean = { false }) {
        val end = System.currentTimeMillis() + millis
        do {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
            follow()
        } while (System.currentTimeMillis() < end && !done())
    }

    /** Lets the app's clock run (timers, delayed posts). */
    fun waitSeconds(seconds: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
        settle()
    }

    /** Opens the activities the current one started, and closes the ones that finished. */
    private fun follow() {
        var changed = stack.isNotEmpty()
        while (changed) {
            changed = false
            val top = stack.last()
            // every start is in the application's list; the top activity's own list adds the request code
            val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.let {
                shadowOf(top.controller.get()).nextStartedActivityForResult ?: ShadowActivity.IntentForResult(it, -1)
            }
            if (started != null) {
                val component = started.intent.component
                if (component != null && component.packageName == RuntimeEnvironment.getApplication().packageName) {
                    @Suppress("UNCHECKED_CAST")
                    val cls = Class.forName(component.className) as Class<Activity>
                    stack.add(Screen(Robolectric.buildActivity(cls, started.intent).setup(), started.requestCode, started.intent))
                    shadowOf(Looper.getMainLooper()).idle()
                } else {
                    outside.add(started.intent)
                    println("(outside the app: ${started.intent})")
                }
                changed = true
            } else if (top.controller.get().isFinishing && stack.size > 1) {
                close()
                changed = true
            }
        }
    }

    private fun close() {
        val top = stack.removeAt(stack.size - 1)
        val finished = top.controller.get()
        val below = stack.last().controller.get()
        if (top.requestCode >= 0) {
            shadowOf(below).receiveResult(top.intent, shadowOf(finished).resultCode, shadowOf(finished).resultIntent)
        }
        top.controller.pause().stop().destroy()
        stack.last().controller.resume()
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun back() {
        val dialog = openDialog()
        if (dialog != null) dialog.dismiss() else activity.onBackPressed()
        settle()
    }

    /** Destroys every open screen, last first, so nothing of a test (players, timers, loaders) runs on into the next. */
    fun closeAll() {
        while (stack.isNotEmpty()) stack.removeAt(stack.size - 1).controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun openDialog(): Dialog? = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }

    private fun roots(): List<View> {
        val dialog = openDialog()
        return if (dialog != null) listOf(dialog.window!!.decorView) else listOf(activity.window.decorView)
    }

    private fun idName(view: View): String? =
        if (view.id == View.NO_ID) null else try {
            view.resources.getResourceEntryName(view.id)
        } catch (e: Exception) {
            null
        }

    private fun walk(view: View, visit: (View) -> Unit) {
        if (!view.isShown) return
        visit(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i), visit)
    }

    /** Taps the view whose id name or text is [target] (a toolbar menu item by its title too). */
    fun tap(target: String) {
        var done = false
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        if (popup != null && shadowOf(popup).isShowing) {
            for (i in 0 until popup.menu.size()) if (popup.menu.getItem(i).title?.toString() == target) {
                popup.dismiss()
                shadowOf(popup).onMenuItemClickListener?.onMenuItemClick(popup.menu.getItem(i))
                settle()
                return
            }
        }
        for (root in roots()) walk(root) { view ->
            if (done) return@walk
            if (view is Toolbar) {
                for (i in 0 until view.menu.size()) {
                    val item = view.menu.getItem(i)
                    if (item.isVisible && item.title?.toString() == target) {
                        view.menu.performIdentifierAction(item.itemId, 0)
                        done = true
                        return@walk
                    }
                }
            }
            if (named(view, target)) {
                var clickable: View? = view
                while (clickable != null && !clickable.isClickable && clickable.parent !is AdapterView<*>) clickable = clickable.parent as? View
                // a group nothing makes clickable (a floating action menu): its first shown clickable child
                if (clickable == null && view is ViewGroup) walk(view) { if (clickable == null && it !== view && it.isClickable) clickable = it }
                val list = clickable?.parent as? AdapterView<*>
                if (list != null && clickable?.isClickable == false) {
                    val position = list.getPositionForView(clickable)
                    list.performItemClick(clickable, position, list.getItemIdAtPosition(position))
                } else {
                    (clickable ?: view).performClick()
                }
                done = true
            }
        }
        check(done) { "nothing to tap named \"$target\"" }
        settle()
    }

    private fun named(view: View, target: String) = idName(view) == target || (view is TextView && view.text.toString() == target)

    /** Long-presses the view whose id name or text is [target], or the first of its parents that takes a long press. */
    fun longPress(target: String) {
        var found: View? = null
        for (root in roots()) walk(root) { if (found == null && named(it, target)) found = it }
        var view = checkNotNull(found) { "nothing to long-press named \"$target\"" }
        while (!view.isLongClickable && view.parent is View) view = view.parent as View
        view.performLongClick()
        settle()
    }

    /** Types [text] into the field whose id name is [field]. */
    fun type(field: String, text: String) {
        var edit: EditText? = null
        for (root in roots()) walk(root) { if (it is EditText && idName(it) == field) edit = it }
        checkNotNull(edit) { "no field named \"$field\"" }.setText(text)
        settle()
    }

    /** What a user sees: visible texts, buttons and fields with their ids, toasts and dialogs. */
    fun screen(): String {
        val out = StringBuilder()
        val dialog = openDialog()
        out.append("== ").append(activity.javaClass.simpleName)
        if (dialog != null) out.append(" (dialog on top)")
        out.append(" ==\n")
        for (root in roots()) walk(root) { view ->
            val id = idName(view)?.let { " [id/$it]" } ?: ""
            when {
                view is PlayerView -> view.player?.let {
                    out.append("  video: ").append(if (it.isPlaying) "playing " else "stopped ")
                        .append(it.currentPosition / 1000).append(" s of ").append(maxOf(it.duration, 0) / 1000).append(" s\n")
                }
                view is Toolbar -> for (i in 0 until view.menu.size()) {
                    val item = view.menu.getItem(i)
                    if (item.isVisible) out.append("  menu: ").append(item.title).append('\n')
                }
                view is EditText -> out.append("  field: \"").append(view.text).append("\"")
                    .append(if (view.text.isEmpty() && view.hint != null) " (hint: ${view.hint})" else "").append(id).append('\n')
                view is CompoundButton -> out.append("  ").append(if (view.isChecked) "[x] " else "[ ] ")
                    .append(view.text).append(id).append('\n')
                view is TextView && view.text.isNotEmpty() ->
                    out.append(if (view.isClickable) "  button: " else "  ").append(view.text).append(id).append('\n')
                view is ImageView && view.isClickable && id.isNotEmpty() -> out.append("  icon button").append(id).append('\n')
                view is RecyclerView -> out.append("  list").append(id).append(": ").append(view.adapter?.itemCount ?: 0).append(" rows\n")
            }
        }
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        if (popup != null && shadowOf(popup).isShowing) {
            out.append("  popup menu:").append((0 until popup.menu.size()).joinToString("") { " [${popup.menu.getItem(it).title}]" }).append('\n')
        }
        val toasts = ShadowToast.shownToastCount()
        if (toasts > toastsSeen) out.append("  toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n')
        toastsSeen = toasts
        return out.toString()
    }
}
