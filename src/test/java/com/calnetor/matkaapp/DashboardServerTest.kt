/*
 * Runs MainDashboard under Robolectric against ApiServer and checks each feature that calls the
 * server. These are the game list with pull-to-refresh, checkUserAccount's balance, settings,
 * refused session and demo user, the banner slider and its failure message, and account deletion.
 * Each test starts with launch, which seeds the session in preferences, and then polls with
 * waitFor, because replies arrive from background calls through the main looper. Tests that change
 * server.data steer what the server answers next.
 */
package com.calnetor.matkaapp

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.calnetor.matkaapp.Dashboard.DemoDashboard
import com.calnetor.matkaapp.Login.LoginActivity
import com.google.android.material.navigation.NavigationView
import com.google.gson.JsonArray
import com.smarteist.autoimageslider.SliderView
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The dashboard parts that talk to the server: game list, account check, banners, deletion. */
class DashboardServerTest : DashboardTestBase() {

    @Test
    fun launcherOpensDashboardWithLayoutAndDrawerHeader() {
        launch()
        assertNotNull(activity.findViewById<View>(R.id.GameRV))
        val header = activity.findViewById<NavigationView>(R.id.nav_view).getHeaderView(0) as ViewGroup
        assertEquals(16, header.childCount)
        assertTrue((0 until 16).all { header.getChildAt(it) is ConstraintLayout })
    }

    /**
     * Acts like a pull gesture: SwipeRefreshLayout keeps its listener in the private field
     * mListener, so the listener is read by reflection and called directly after the spinner is
     * turned on.
     */
    private fun refresh(swipe: SwipeRefreshLayout) {
        swipe.isRefreshing = true
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    @Test
    fun gameListShowsRowsAndPullToRefreshReplacesThemOrFails() {
        launch()
        val list = activity.findViewById<RecyclerView>(R.id.GameRV)
        waitFor { list.adapter?.itemCount == 3 }
        assertEquals(listOf("Morning Market", "Day Market", "Night Market"), rows().map { text(it, R.id.gamename) })
        assertEquals("123-68-459", text(rows()[0], R.id.result))

        // The next GameList reply then carries two games, so the refresh must replace the rows
        // rather than add to them.
        server.data["games"].asJsonArray.remove(0)
        val swipe = activity.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
        refresh(swipe)
        waitFor { list.adapter?.itemCount == 2 && !swipe.isRefreshing }
        assertEquals(listOf("Day Market", "Night Market"), rows().map { text(it, R.id.gamename) })

        // With the server stopped the call fails; the dashboard is expected to show "fail" in red
        // and stop the spinner.
        server.close()
        refresh(swipe)
        assertSnackbar("fail", R.color.red)
        assertFalse(swipe.isRefreshing)
    }

    @Test
    fun refusedSessionIsClearedAndOpensLogin() {
        // ApiServer answers any call carrying this appkey with failure "Invalid session", and the
        // dashboard must then clear the session and start LoginActivity.
        launch(appkey = "expired")
        assertEquals(LoginActivity::class.java.name, waitForStart().component!!.className)
        // A null default that reads back as "" shows the key was written empty, not removed.
        assertEquals("", prefs().getString("appkey", null))
        assertEquals("", prefs().getString("userid", null))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun accountCheckShowsBalanceAndStoresSettings() {
        launch()
        waitFor { text(activity.window.decorView, R.id.wallet_amount) == "250" }
        assertEquals("50000", prefs().getString("max_deposit", null))
        assertEquals("100", prefs().getString("min_deposit", null))
        assertEquals("10:00 AM", prefs().getString("withdraw_opentime", null))
        assertEquals("06:00 PM", prefs().getString("withdraw_closetime", null))
        assertFalse(activity.isFinishing)
    }

    @Test
    fun demoUserGoesToDemoDashboard() {
        // The second user in ApiServer's data is expected to be a demo account.
        launch(index = 1)
        assertEquals(DemoDashboard::class.java.name, waitForStart().component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun bannersShowTheirImagesCycleAndOpenTheirLinks() {
        launch()
        val slider = activity.findViewById<SliderView>(R.id.image_slider)
        val pages = { (0 until slider.childCount).map { slider.getChildAt(it) as ImageView } }
        waitFor { slider.childCount == 2 && pages().all { it.drawable != null } }
        val shown = { pages().indexOfFirst { it.visibility == View.VISIBLE } }
        val before = shown()
        // Three seconds of looper time must move the slider an odd number of pages; with two
        // pages, (before + 1) % 2 is the other one, 0 to 1 or 1 to 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals((before + 1) % 2, shown())

        pages()[1].performClick()
        val intent = nextStarted()!!
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://example.com/news", intent.dataString)
    }

    @Test
    fun bannerFailureShowsTheServerMessageInRed() {
        // With no banners, ApiServer answers marketBanners with failure and this message.
        server.data.add("banners", JsonArray())
        launch()
        assertSnackbar("No banners found", R.color.red)
    }

    @Test
    fun deleteAccountAsksFirstThenDeletesAndOpensLogin() {
        launch()
        answerPopup(R.id.deleteacc_cl, R.id.noButton)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertEquals("101", prefs().getString("userid", null))

        answerPopup(R.id.deleteacc_cl, R.id.yesButton)
        assertSnackbar("Account of user 101 deleted", R.color.green)
        assertEquals("", prefs().getString("userid", null))
        assertEquals(LoginActivity::class.java.name, waitForStart().component!!.className)
        assertTrue(activity.isFinishing)
        // The users array starts with two entries, so one remains after the delete.
        assertEquals(1, server.data["users"].asJsonArray.size())
    }
}
