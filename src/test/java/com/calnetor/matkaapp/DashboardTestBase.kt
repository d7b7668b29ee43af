package com.calnetor.matkaapp

import android.app.Application
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import apiserver.ApiServer
import com.calnetor.matkaapp.Dashboard.MainDashboard
import com.calnetor.matkaapp.Utils.SharedPrefUtils
import com.google.android.material.navigation.NavigationView
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Starts the server stand-in, stores a session as login leaves it and launches the app. */
@RunWith(RobolectricTestRunner::class)
abstract class DashboardTestBase {
    lateinit var server: ApiServer
    lateinit var activity: MainDashboard
    val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun startServer() {
        // Retrofit hands its callbacks to the main looper only on Android's VM.
        System.setProperty("java.vm.name", "Dalvik")
        server = ApiServer()
    }

    @After
    fun stopServer() = server.close()

    fun user(index: Int) = server.data["users"].asJsonArray[index].asJsonObject

    /** Launches the app's launcher activity for the user at [index] of the stand-in's data. */
    fun launch(index: Int = 0, appkey: String = user(index)["appkey"].asString): MainDashboard {
        val stored = server.data["app"].asJsonObject
        prefs().edit().putString("base_url", server.baseUrl).putString("apikey", stored["apikey"].asString)
            .putString("mid", stored["mid"].asString).putString("userid", user(index)["userid"].asString)
            .putString("appkey", appkey).putString("whatsapp", "919876543210").commit()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(intent.component!!.className) as Class<MainDashboard>
        activity = Robolectric.buildActivity(launcher, intent).setup().get()
        return activity
    }

    fun prefs() = app.getSharedPreferences(SharedPrefUtils.PREFS_NAME, 0)

    /** Runs the main looper, 10 ms of its clock at a time, until [done] holds (10 s at most). */
    fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        }
    }

    fun nextStarted(): Intent? = shadowOf(app).nextStartedActivity

    fun waitForStart(): Intent {
        var intent: Intent? = null
        waitFor { intent = nextStarted(); intent != null }
        return intent!!
    }

    /** The game rows as laid out in the list. */
    fun rows(): List<View> {
        val list = activity.findViewById<RecyclerView>(R.id.GameRV)
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 2000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /** A view of the dashboard or of its drawer header. */
    fun view(id: Int): View = activity.findViewById(id)
        ?: activity.findViewById<NavigationView>(R.id.nav_view).getHeaderView(0).findViewById(id)

    /** Opens the popup of the drawer entry [entry] and taps its [button]. */
    fun answerPopup(entry: Int, button: Int) {
        view(entry).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(button).performClick()
    }

    fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    /** Waits for the snackbar with [message] and checks that it is drawn in [color]. */
    fun assertSnackbar(message: String, color: Int) {
        val id = com.google.android.material.R.id.snackbar_text
        waitFor { activity.window.decorView.findViewById<TextView>(id)?.text?.toString() == message }
        val bar = activity.window.decorView.findViewById<TextView>(id).parent.parent as View
        assertEquals(ContextCompat.getColor(app, color), (bar.background as ColorDrawable).color)
    }
}
