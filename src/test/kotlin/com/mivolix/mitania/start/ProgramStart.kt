package com.mivolix.mitania.start

import android.app.Activity
import android.app.Application
import android.app.Instrumentation
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.WindowManagerGlobal
import android.view.animation.Animation
import android.webkit.WebView
import android.widget.AdapterView
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * The program's start command (run by ./start, never by the normal `mvn test`: the class name
 * matches none of surefire's default test patterns). Boots the Application from the merged
 * manifest, launches an activity, lets the main looper settle, writes PNG screenshots and prints
 * the visible texts, then runs the steps of `start.steps`. See README ("Start").
 *
 * System properties: start.activity, start.extras, start.steps, start.out, start.qualifiers, start.log.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class ProgramStart {
    companion object {
        /** Runs before Robolectric boots the Application: StartHooks.beforeBoot() starts the server stand-in and points the app at it. */
        @JvmStatic @BeforeClass fun beforeBoot() {
            val cls = try { Class.forName("com.mivolix.mitania.start.StartHooks") } catch (e: ClassNotFoundException) { return }
            cls.methods.firstOrNull { it.name == "beforeBoot" && it.parameterTypes.isEmpty() }?.invoke(null)
        }
    }

    private val app: Application = RuntimeEnvironment.getApplication()
    private val stack = ArrayList<ActivityController<out Activity>>()
    private val outProp = System.getProperty("start.out")?.takeIf { it.isNotBlank() }
    private val out = File(outProp ?: "target/start").absoluteFile
    private val stopped = HashSet<ActivityController<out Activity>>()
    private var shots = 0
    private var lastToast: Any? = null
    /** The last page the app sent to a browser outside it (the browse step loads it). */
    private var lastOutside: Intent? = null
    /** The app's own services that are running (created once, as the system does). */
    private val services = HashMap<String, org.robolectric.android.controller.ServiceController<out Service>>()
    private var serviceStarts = 0

    private val current: Activity? get() = stack.lastOrNull()?.get()

    @Test
    fun start() {
        if (System.getProperty("start.log") == "true") ShadowLog.stream = System.out
        System.getProperty("start.qualifiers")?.takeIf { it.isNotBlank() }?.let { RuntimeEnvironment.setQualifiers(it) }
        if (outProp == null) out.listFiles { f -> f.name.endsWith(".png") }?.forEach { it.delete() } // old shots of the default dir only
        out.mkdirs()
        val steps = (System.getProperty("start.steps") ?: "").split(';').map { it.trim() }.filter { it.isNotEmpty() }
        try {
            callHook()
            // As a user who allowed them on an earlier run: the permissions the manifest asks for are granted.
            shadowOf(app).grantPermissions(*app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions.orEmpty())
            val intent = Intent(Intent.ACTION_MAIN).setClassName(app, resolveActivity(System.getProperty("start.activity")))
            parseExtras(System.getProperty("start.extras") ?: "", intent)
            launch(intent)
            followActivities()
            report("launch")
            steps.forEachIndexed { i, step ->
                println("\n== step ${i + 1}/${steps.size}: $step")
                runStep(step)
                report(String.format("%02d-%s", i + 1, step), shoot = !step.startsWith("shot:"))
            }
            println("\nSTART OK: ${steps.size} step(s), $shots screenshot(s) in $out, resumed: ${current?.javaClass?.name ?: "(none)"}")
        } catch (e: Throwable) {
            println("\nSTART FAILED: ${e.message ?: e}")
            throw e
        }
    }

    // ---- launching ----

    private fun callHook() {
        val cls = try { Class.forName("com.mivolix.mitania.start.StartHooks", true, javaClass.classLoader) } catch (e: ClassNotFoundException) { return }
        val m = cls.methods.firstOrNull { it.name == "beforeLaunch" && it.parameterTypes.size == 1 }
            ?: fail("StartHooks has no beforeLaunch(Application)")
        val target = if (java.lang.reflect.Modifier.isStatic(m.modifiers)) null
            else cls.declaredFields.firstOrNull { it.name == "INSTANCE" }?.get(null) ?: cls.getDeclaredConstructor().newInstance()
        println("hook: ${cls.name}.beforeLaunch")
        m.invoke(target, app)
        idle()
    }

    private fun resolveActivity(name: String?): String {
        if (name.isNullOrBlank()) {
            val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
            return app.packageManager.queryIntentActivities(main, 0).firstOrNull()?.activityInfo?.name
                ?: fail("no launcher activity (MAIN/LAUNCHER) in the manifest of ${app.packageName}")
        }
        val declared = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_ACTIVITIES).activities.orEmpty().map { it.name }
        return declared.firstOrNull { it == name } ?: declared.firstOrNull { it.endsWith(".$name") }
            ?: if (name.contains('.')) name else fail("no activity named $name in the manifest; declared: $declared")
    }

    private fun parseExtras(spec: String, intent: Intent) {
        for (pair in spec.split(',').map { it.trim() }.filter { it.isNotEmpty() }) {
            val eq = pair.indexOf('=').takeIf { it > 0 } ?: fail("bad extra '$pair' (want key=value or key:type=value)")
            val (key, type) = pair.substring(0, eq).split(':', limit = 2).let { it[0] to it.getOrElse(1) { "string" } }
            val v = pair.substring(eq + 1)
            when (type.lowercase()) {
                "string", "str" -> intent.putExtra(key, v)
                "int" -> intent.putExtra(key, v.toInt())
                "long" -> intent.putExtra(key, v.toLong())
                "bool", "boolean" -> intent.putExtra(key, v.toBooleanStrict())
                "float" -> intent.putExtra(key, v.toFloat())
                "double" -> intent.putExtra(key, v.toDouble())
                else -> fail("unknown extra type '$type' in '$pair' (string, int, long, bool, float, double)")
            }
        }
    }

    @Suppress("DEPRECATION")
    private fun launch(intent: Intent) {
        val name = intent.component?.className ?: fail("intent without a component: $intent")
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(name, true, javaClass.classLoader) as Class<out Activity>
        val prev = stack.lastOrNull()
        prev?.pause()
        val c = Robolectric.buildActivity(cls, intent)
        // Started for a result, it knows its caller (getCallingActivity), as on a device.
        if (prev != null && requestsOf(prev.get()).any { it.intent.component?.className == name && it.requestCode >= 0 }) shadowOf(c.get()).setCallingActivity(prev.get().componentName)
        stack += c
        println("activity: $name${intent.extras?.let { " extras=" + it.keySet().associateWith { k -> it.get(k) } } ?: ""}")
        c.setup()
        idle()
        if (prev != null) { prev.stop(); stopped += prev }
    }

    /** Launches what the app started; drops finished activities and resumes the one on top. */
    private fun followActivities() {
        do {
            var changed = false
            followServices()
            while (true) {
                val next = shadowOf(app).nextStartedActivity ?: break
                val target = next.component?.takeIf { it.packageName == app.packageName }
                    ?: app.packageManager.resolveActivity(next, 0)?.activityInfo?.takeIf { it.packageName == app.packageName }
                        ?.let { ComponentName(it.packageName, it.name) }
                if (target == null) { println("-> started (outside the app, not launched): $next"); lastOutside = next; continue }
                val running = stack.lastOrNull { it.get().javaClass.name == target.className && !it.get().isFinishing }
                if (running != null && next.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0) {
                    // As the system does: the screens above it close and it takes the intent (onNewIntent).
                    println("-> brought back ${target.className} (new intent)")
                    stack.subList(stack.indexOf(running) + 1, stack.size).forEach { it.get().finish() }
                    running.newIntent(Intent(next).setComponent(target))
                    changed = true
                    continue
                }
                println("-> started ${target.className}")
                launch(Intent(next).setComponent(target))
                changed = true
            }
            val done = stack.filter { it.get().isFinishing }
            done.forEach { handResult(it) }
            done.forEach { println("-> finished ${it.get().javaClass.name}"); stack.remove(it); if (it !in stopped) it.pause() }
            stack.lastOrNull()?.takeIf { it in stopped }?.let { it.restart().resume().visible(); stopped -= it } // restart() runs onStart
            done.forEach { if (it !in stopped) it.stop(); it.destroy(); stopped -= it }
            if (done.isNotEmpty()) { idle(); changed = true }
        } while (changed)
    }

    /**
     * Runs the app's own services it started, as the system does: created once, then each start's onStartCommand; a later
     * bind gets the running one's binder. (Robolectric lists a bind's intent among the starts: it creates the service too,
     * as BIND_AUTO_CREATE does, and reaches onStartCommand without a start's action.)
     */
    private fun followServices() {
        while (true) {
            val next = shadowOf(app).nextStartedService ?: break
            val component = next.component?.takeIf { it.packageName == app.packageName } ?: continue
            val service = services.getOrPut(component.className) {
                @Suppress("UNCHECKED_CAST")
                val cls = Class.forName(component.className, true, javaClass.classLoader) as Class<out Service>
                println("-> service ${component.className}")
                Robolectric.buildService(cls, next).create().also { c -> c.get().onBind(next)?.let { shadowOf(app).setComponentNameAndServiceForBindService(component, it) } }
            }
            service.withIntent(next).startCommand(0, ++serviceStarts)
        }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** An app screen started for a result hands its result to the one below that started it, as the system does. */
    private fun handResult(finished: ActivityController<out Activity>) {
        val caller = stack.getOrNull(stack.indexOf(finished) - 1)?.get() ?: return
        // The caller's request for that screen, also when other starts came after it (the screen started a browser, a link brought it back).
        val requests = requestsOf(caller)
        val req = requests.lastOrNull { it.intent.component?.className == finished.get().javaClass.name && it.requestCode >= 0 } ?: return
        requests.remove(req)
        shadowOf(caller).receiveResult(req.intent, shadowOf(finished.get()).resultCode, shadowOf(finished.get()).resultIntent)
    }

    private fun requestsOf(caller: Activity): MutableList<ShadowActivity.IntentForResult> = ReflectionHelpers.getField(
        Shadow.extract<Any>(ReflectionHelpers.getField<Instrumentation>(caller, "mInstrumentation")), "startedActivitiesForResults")

    // ---- steps ----

    @Suppress("DEPRECATION")
    private fun runStep(step: String) {
        val kind = step.substringBefore(':').trim().lowercase()
        val arg = step.substringAfter(':', "").trim()
        if (current == null && kind != "wait") fail("no activity left to run '$step' on")
        when (kind) {
            "click" -> click(arg)
            "hold" -> hold(arg.substringBeforeLast(' ').trim(), arg.substringAfterLast(' ').toLongOrNull() ?: fail("hold: '$arg' wants a view and ms"))
            "item" -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400)) // past the app's click debounce, as click
                val list = findById(arg.substringBefore(' ')) ?: fail("item: no shown list with id '${arg.substringBefore(' ')}'")
                val n = arg.substringAfter(' ', "").trim().toIntOrNull() ?: fail("item: '$arg' wants a list id and a position")
                // a RecyclerView's row by adapter position (scrolled to; a paging list swiped to, see swipeTo), any other list's n-th child
                val row = if (list is RecyclerView) list.layoutManager?.let { if (list.onFlingListener is SnapHelper) swipeTo(list, n) else { it.scrollToPosition(n); idle() }; it.findViewByPosition(n) }
                    else (list as? ViewGroup)?.getChildAt(n)
                click(row ?: fail("item: ${arg.substringBefore(' ')} shows no item $n"))
            }
            "type" -> {
                val id = arg.substringBefore('=').trim()
                val v = findById(id) ?: fail("type: no shown view with id '$id'")
                (v as? EditText ?: fail("type: view '$id' is a ${v.javaClass.name}, not an EditText")).apply { requestFocus(); setText(arg.substringAfter('=', "")) }
            }
            "back" -> {
                val top = roots().last()
                if (top !== current!!.window.decorView) {
                    top.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
                    top.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
                } else current!!.onBackPressed()
            }
            "wait" -> {
                pass(arg.toLongOrNull() ?: fail("wait: '$arg' is not a number of ms")) { followActivities() }
            }
            "shot" -> { idle(); shot(arg.ifEmpty { "shot" }) }
            "result" -> {
                // The user answers a screen this host lacks (Google's account chooser): RESULT_OK with the extra given.
                val controller = stack.last()
                val act = controller.get()
                val req = shadowOf(act).nextStartedActivityForResult ?: fail("result: ${act.javaClass.simpleName} is waiting for no result")
                val (key, value) = arg.substringBefore('=').trim() to arg.substringAfter('=', "")
                // As on a device: the outside screen covered this one (stopped), the answer comes while it is stopped, then it comes back.
                controller.pause().stop()
                idle()
                // "data" is the picked item's uri (a gallery's answer), every other key a string extra
                shadowOf(act).receiveResult(req.intent, Activity.RESULT_OK, if (key == "data") Intent().setData(Uri.parse(value)) else Intent().putExtra(key, value))
                controller.restart().resume()
            }
            "browse" -> {
                // The user goes along with the page the app opened (an authorisation they confirm): a WebView on screen,
                // else the last page sent to the browser. Its redirect back comes to the WebView's client, or to the app as a link.
                val web = roots().asReversed().flatMap { all(it) }.firstOrNull { it is WebView && it.isShown } as WebView?
                val page = web?.let { shadowOf(it).lastLoadedUrl } ?: lastOutside?.dataString ?: fail("browse: no page was opened")
                val back = OutsideHosts.browse(page)
                println("browse: $page\n   -> $back")
                if (web != null) shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, back)
                else app.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(back)).addCategory(Intent.CATEGORY_BROWSABLE).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
            else -> fail("unknown step '$step' (click:X, hold:X ms, item:listId n, type:id=text, back, wait:ms, shot:name, result:key=value, browse)")
        }
        idle()
        followActivities()
    }

    private fun click(target: String) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400)) // as a finger would: past the app's click debounce
        click(findById(target) ?: findByText(target) ?: fail("click: no shown view with id or text '$target'"))
    }

    /** A finger held on the view (on its list row when it is in one) for [ms], then lifted: its own touch, long-click and gesture code runs. */
    private fun hold(target: String, ms: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        val found = findById(target) ?: findByText(target) ?: fail("hold: no shown view with id or text '$target'")
        val v = generateSequence(found) { it.parent as? View }.firstOrNull { it.parent is RecyclerView || it.parent is AdapterView<*> } ?: found
        val x = v.width / 2f; val y = v.height / 2f; val t = android.os.SystemClock.uptimeMillis()
        val down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0)
        val taken = v.dispatchTouchEvent(down)
        pass(ms) {}
        val up = MotionEvent.obtain(t, android.os.SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0)
        v.dispatchTouchEvent(up)
        down.recycle(); up.recycle()
        println("hold: ${idName(v)?.let { "[$it] " } ?: ""}${v.javaClass.simpleName} for $ms ms${if (taken) "" else " (the view took no touch)"}")
    }

    /** A paging list (a snap helper pages it) scrolls to row [n] as a swipe does: frame by frame until it settles, so its scroll listeners run. */
    private fun swipeTo(list: RecyclerView, n: Int) {
        list.smoothScrollToPosition(n)
        var still = 0
        for (frame in 1..1000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            still = if (list.scrollState == RecyclerView.SCROLL_STATE_IDLE) still + 1 else 0
            if (still == 10) break
        }
    }

    /** Advances the clock by [ms] and runs what falls due, then lets as much real time pass for the app's own threads (the server's answers, downloads). */
    private fun pass(ms: Long, each: () -> Unit) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        val until = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < until) { Thread.sleep(50); idle(); each() }
    }

    private fun click(v: View) {
        var c: View = v
        while (true) {
            val p = c.parent
            if (p is AdapterView<*> && !c.isClickable) { // a row that takes clicks itself gets the tap (below), as under a finger
                val pos = p.getPositionForView(c)
                println("click: item $pos of ${idName(p) ?: p.javaClass.simpleName}")
                p.performItemClick(c, pos, p.getItemIdAtPosition(pos)); return
            }
            if (c.isClickable || p !is View || shadowOf(c).onTouchListener != null) break // a view acting on touch (or its row's) takes the tap, as under a finger
            c = p
        }
        if (!c.isClickable && shadowOf(c).onTouchListener == null) c = v
        println("click: ${idName(c)?.let { "[$it] " } ?: ""}${c.javaClass.simpleName}")
        if (c is CompoundButton || !c.performClick()) {
            // Views that act on touch (an OnTouchListener, a gesture detector) get a tap: down, then up, at the centre of the
            // view found, so it has the touch first and what it leaves goes on to its row, as under a finger. A switch or check
            // box gets only the tap: its performClick() toggles it and returns false, and the tap would toggle it back.
            val at = IntArray(2).also { v.getLocationInWindow(it) }; val cAt = IntArray(2).also { c.getLocationInWindow(it) }
            val x = at[0] - cAt[0] + v.width / 2f; val y = at[1] - cAt[1] + v.height / 2f; val t = android.os.SystemClock.uptimeMillis()
            val down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0)
            val up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0)
            val handled = c.dispatchTouchEvent(down) or c.dispatchTouchEvent(up)
            down.recycle(); up.recycle()
            println(if (handled) "   (no click listener: sent a tap)" else "   (the view has no click or touch listener)")
        }
    }

    private fun findById(name: String): View? {
        if (!Regex("[A-Za-z_][A-Za-z0-9_]*").matches(name)) return null
        val ids = listOf(app.packageName, "android").map { app.resources.getIdentifier(name, "id", it) }.filter { it != 0 }
        return roots().asReversed().firstNotNullOfOrNull { r -> ids.firstNotNullOfOrNull { id -> all(r).firstOrNull { it.id == id && it.isShown } } }
    }

    private fun findByText(text: String): View? {
        val views = roots().asReversed().flatMap { all(it) }.filter { it.isShown }
        fun label(v: View) = listOfNotNull((v as? TextView)?.text?.toString(), v.contentDescription?.toString())
        return views.firstOrNull { v -> label(v).any { it.equals(text, ignoreCase = true) } }
            ?: views.firstOrNull { v -> label(v).any { it.contains(text, ignoreCase = true) } }
    }

    // ---- output ----

    /** Root views on screen, bottom first: the current activity's window plus its dialogs/popups (same window token) and their popups (a field's error). */
    private fun roots(): List<View> {
        val act = current ?: return emptyList()
        val decor = act.window.decorView
        val tokens = setOf(act.window.attributes.token, decor.windowToken, null)
        val views: List<View> = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews")
        val over = views.filter { it !== decor && it.isShown && (it.layoutParams as? WindowManager.LayoutParams)?.token in tokens }
        val overTokens = over.map { it.windowToken }.toSet()
        return listOf(decor) + views.filter { it in over || (it !== decor && it.isShown && (it.layoutParams as? WindowManager.LayoutParams)?.token in overTokens) }
    }

    private fun all(v: View): List<View> =
        if (v is ViewGroup) listOf(v) + (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else listOf(v)

    private fun idName(v: View): String? =
        if (v.id == View.NO_ID) null else try { v.resources.getResourceEntryName(v.id) } catch (e: Exception) { null }

    private fun report(name: String, shoot: Boolean = true) {
        val act = current
        println("resumed: ${act?.javaClass?.name ?: "(none)"}")
        for (root in roots()) {
            if (root !== act?.window?.decorView) println("  -- window over it: ${(root.layoutParams as? WindowManager.LayoutParams)?.type?.let { if (it >= 1000 && it <= 1999) "popup" else "dialog" }}")
            for (v in all(root).filter { it.isShown }) {
                val text = when {
                    v is EditText && v.text.isNullOrEmpty() -> v.hint?.let { "$it (hint)" }
                    v is EditText -> "${v.text} (edit)"
                    v is TextView -> v.text?.toString()?.takeIf { it.isNotBlank() }
                    v is ImageView -> v.contentDescription?.let { "$it (image)" }
                    else -> null
                } ?: continue
                println("  ${idName(v)?.let { "[$it] " } ?: ""}${text.replace('\n', ' ')}")
            }
        }
        val toast = ShadowToast.getLatestToast()
        if (toast != null && toast !== lastToast) { lastToast = toast; println("  -- toast: ${ShadowToast.getTextOfLatestToast()}") }
        if (act != null && shoot) shot(name)
    }

    private fun shot(name: String) {
        val decor = current!!.window.decorView
        val dm = app.resources.displayMetrics
        val w = decor.width.takeIf { it > 0 } ?: dm.widthPixels
        val h = decor.height.takeIf { it > 0 } ?: dm.heightPixels
        if (decor.width <= 0) {
            decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY))
            decor.layout(0, 0, w, h)
        }
        val bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)
        canvas.drawColor(Color.WHITE)
        // As a device's window: a removed view is drawn while its removal animation runs, then gone.
        for (g in roots().flatMap { all(it) }.filterIsInstance<ViewGroup>()) {
            val moving = ReflectionHelpers.getField<ArrayList<View>?>(g, "mTransitioningViews").orEmpty()
            ReflectionHelpers.getField<ArrayList<View>?>(g, "mDisappearingChildren")?.filter { it !in moving && it.animation?.hasEnded() != false }?.forEach {
                ReflectionHelpers.callInstanceMethod<Any?>(g, "finishAnimatingView", ClassParameter.from(View::class.java, it), ClassParameter.from(Animation::class.java, it.animation))
            }
        }
        val frames = HashMap<android.os.IBinder, Rect>() // where each window over the activity was drawn, by its token
        for (root in roots()) {
            if (root === decor) { decor.draw(canvas); continue }
            val lp = root.layoutParams as? WindowManager.LayoutParams
            if (lp != null && lp.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0) canvas.drawColor(Color.argb((lp.dimAmount * 255).toInt(), 0, 0, 0))
            val frame = Rect()
            Gravity.apply(lp?.gravity?.takeIf { it != 0 } ?: Gravity.CENTER, root.width, root.height, lp?.token?.let { frames[it] } ?: Rect(0, 0, w, h), lp?.x ?: 0, lp?.y ?: 0, frame)
            root.windowToken?.let { frames[it] = frame }
            canvas.save(); canvas.translate(frame.left.toFloat(), frame.top.toFloat()); root.draw(canvas); canvas.restore()
        }
        val file = File(out, name.replace(Regex("[^A-Za-z0-9._-]+"), "_").take(80) + ".png")
        FileOutputStream(file).use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        shots++
        println("screenshot: $file (${w}x$h)")
    }

    private fun fail(msg: String): Nothing = throw AssertionError(msg)
}
