/*
 * Launches the dashboard against ApiServer and waits until the wallet amount, at least one game
 * row and one banner page are present. It then prints them together with the drawer entries. It
 * asserts nothing beyond waitFor's 10 s timeout.
 */
package com.calnetor.matkaapp

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import com.smarteist.autoimageslider.SliderView
import org.junit.Test

/** The app's start (see README): the dashboard against the server stand-in, printed as shown. */
class StartDashboard : DashboardTestBase() {
    @Test
    fun start() {
        launch()
        val slider = activity.findViewById<SliderView>(R.id.image_slider)
        waitFor {
            text(activity.window.decorView, R.id.wallet_amount).isNotEmpty() &&
                (activity.findViewById<RecyclerView>(R.id.GameRV).adapter?.itemCount ?: 0) > 0 && slider.childCount > 0
        }
        println("Wallet: " + text(activity.window.decorView, R.id.wallet_amount))
        for (row in rows()) {
            println("Game: " + listOf(R.id.gamename, R.id.result, R.id.times, R.id.market_status).joinToString(" | ") { text(row, it) })
        }
        println("Banners in the slider: " + slider.childCount)
        val header = activity.findViewById<NavigationView>(R.id.nav_view).getHeaderView(0) as ViewGroup
        // Each header entry's first child is taken to be its TextView label; any other view there
        // makes the cast throw.
        println("Drawer: " + (0 until header.childCount).joinToString(", ") {
            ((header.getChildAt(it) as ViewGroup).getChildAt(0) as TextView).text
        })
    }
}
