/*
 * Checks where the dashboard's taps lead, using the intents Robolectric records instead of real
 * navigation; after each tap, nextStarted takes the next recorded intent. Rows and chart buttons
 * come from the GameList reply, while drawer entries and quick links are found on the dashboard or
 * its drawer header through view(). Share and rate need the appsetting values from
 * checkUserAccount, and WhatsApp uses the stored number. Logout goes through the same yes/no popup
 * as account deletion.
 */
package com.calnetor.matkaapp

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.drawerlayout.widget.DrawerLayout
import com.calnetor.matkaapp.GaliDesawar.GaliDesawar
import com.calnetor.matkaapp.Game.MainBazar
import com.calnetor.matkaapp.Game.MainBidHistory
import com.calnetor.matkaapp.Game.MainWinHistory
import com.calnetor.matkaapp.Login.LoginActivity
import com.calnetor.matkaapp.SideBarActivity.*
import com.calnetor.matkaapp.Starline.Starline
import com.calnetor.matkaapp.Utils.WebViewActivity
import com.calnetor.matkaapp.Wallet.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The dashboard's taps: game rows, charts, the drawer, its links, sharing and logout. */
class DashboardTapsTest : DashboardTestBase() {

    @Test
    fun gameRowOpensMainBazarAndChartOpensWebView() {
        launch()
        waitFor { rows().size == 3 }
        rows()[1].performClick()
        // A row tap first stores the game's open_time, both result statuses and gameid; these are
        // the second game's values.
        assertEquals(listOf("01:30 PM", "0", "0", "2"),
            listOf("open_time", "open_result_status", "close_result_status", "gameid").map { prefs().getString(it, null) })
        val game = nextStarted()!!
        assertEquals(MainBazar::class.java.name, game.component!!.className)
        // Building MainBazar from the captured intent checks that its GameName extra becomes the
        // title.
        assertEquals("Day Market", Robolectric.buildActivity(MainBazar::class.java, game).setup().get().title)

        rows()[1].findViewById<View>(R.id.chart).performClick()
        val chart = Robolectric.buildActivity(WebViewActivity::class.java, nextStarted()).setup().get()
        // WebViewActivity sets a bare WebView as its content, so it is the content frame's only
        // child, and its shadow records the URL given to loadUrl.
        val webView = chart.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as WebView
        assertEquals("https://example.com/chart/2", shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun openHeaderOpensAndClosesTheDrawer() {
        launch()
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawer_layout)
        view(R.id.open_header).performClick()
        // computeScroll steps the drawer's open or close animation on each poll so that isOpen can
        // change.
        waitFor { drawer.computeScroll(); drawer.isOpen }
        view(R.id.open_header).performClick()
        waitFor { drawer.computeScroll(); !drawer.isOpen }
    }

    @Test
    fun drawerEntriesAndQuickLinksOpenTheirScreens() {
        launch()
        // Some screens are reached from several ids: Add_Cash and Withdraw_Cash from both a drawer
        // entry and a quick link, Wallet from three ids and Notice from two.
        val screens = listOf(
            R.id.profile_cl to MyProfile::class, R.id.wallet_cl to Wallet::class, R.id.addpoint_cl to Add_Cash::class,
            R.id.withdrawpoint_cl to Withdraw_Cash::class, R.id.winhistory_cl to MainWinHistory::class,
            R.id.bidhistory_cl to MainBidHistory::class, R.id.gamerate_cl to GameRates::class,
            R.id.notice_cl to Notice::class, R.id.howtoplay_cl to HowToPlay::class, R.id.contacctus_cl to ContactUs::class,
            R.id.enquiry_cl to Enquiry::class, R.id.changepass_cl to Chang_Password::class,
            R.id.ll_Add_fund to Add_Cash::class, R.id.ll_withdraw to Withdraw_Cash::class,
            R.id.ll_galidesawar to GaliDesawar::class, R.id.ll_starline to Starline::class,
            R.id.walletimg to Wallet::class, R.id.wallet_amount to Wallet::class, R.id.notificationimg to Notice::class
        )
        for ((id, screen) in screens) {
            view(id).performClick()
            // A tap that starts nothing fails on !!, and a tap that starts two screens leaves an
            // extra intent that shifts the later checks.
            assertEquals(screen.java.name, nextStarted()!!.component!!.className)
        }
    }

    @Test
    fun shareRateAndWhatsAppUseTheAccountValues() {
        launch()
        val settings = server.data["appsetting"].asJsonObject
        // Waiting for the wallet amount ensures the checkUserAccount reply, which carries these
        // settings, has been handled.
        waitFor { text(activity.window.decorView, R.id.wallet_amount).isNotEmpty() }
        view(R.id.sharefriends_cl).performClick()
        val share = nextStarted()!!
        assertEquals(listOf(Intent.ACTION_SEND, "text/plain", settings["share_message"].asString),
            listOf(share.action, share.type, share.getStringExtra(Intent.EXTRA_TEXT)))
        view(R.id.rateapp_cl).performClick()
        assertEquals(settings["app_link"].asString, nextStarted()!!.dataString)
        view(R.id.ll_whatsapp).performClick()
        val whatsapp = nextStarted()!!
        assertEquals(Intent.ACTION_VIEW, whatsapp.action)
        // The number is the whatsapp preference seeded by launch, not a server value.
        assertEquals("http://api.whatsapp.com/send?phone=919876543210", whatsapp.dataString)
    }

    @Test
    fun shareAndRateDoNothingWithoutTheAccountValues() {
        // The server is closed before launch, so no appsetting ever arrives.
        server.close()
        launch()
        view(R.id.sharefriends_cl).performClick()
        view(R.id.rateapp_cl).performClick()
        assertNull(nextStarted())
    }

    @Test
    fun logoutAsksFirstThenClearsTheSessionAndOpensLogin() {
        launch()
        answerPopup(R.id.logout_cl, R.id.noButton)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(user(0)["appkey"].asString, prefs().getString("appkey", null))

        answerPopup(R.id.logout_cl, R.id.yesButton)
        // Both keys read back as "" with a null default, so confirming logout writes them empty
        // rather than removing them.
        assertEquals(listOf("", ""), listOf("appkey", "userid").map { prefs().getString(it, null) })
        assertEquals(LoginActivity::class.java.name, nextStarted()!!.component!!.className)
        assertTrue(activity.isFinishing)
    }
}
