/*
 * Runs the main home screen after login. It wires a side drawer and shortcut views to other
 * screens, and fills a game list, a wallet balance and a banner slider from three POST requests to
 * the server URL stored in shared preferences. Every request sends the same four stored
 * credentials, builds its Retrofit client from scratch, parses the raw body with org.json and
 * reports failures through snackbars. A non-success game list response, logout and account
 * deletion all clear stored user data and return to login. CheckUserAccount also supplies the
 * share message and app link that two drawer rows need, and sends demo users to a separate
 * dashboard.
 */
package com.calnetor.matkaapp.Dashboard

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.navigation.NavigationView
import com.google.gson.JsonObject
import com.smarteist.autoimageslider.SliderView
import com.calnetor.matkaapp.Dashboard.Adapter.DashboardAdapter
import com.calnetor.matkaapp.Dashboard.Model.DashboardModel
import com.calnetor.matkaapp.GaliDesawar.GaliDesawar
import com.calnetor.matkaapp.Game.Adapter.SliderAdapter
import com.calnetor.matkaapp.Game.MainBazar
import com.calnetor.matkaapp.Game.Model.ImageSliderModel
import com.calnetor.matkaapp.Login.LoginActivity
import com.calnetor.matkaapp.R
import com.calnetor.matkaapp.SideBarActivity.Chang_Password
import com.calnetor.matkaapp.SideBarActivity.ContactUs
import com.calnetor.matkaapp.SideBarActivity.Enquiry
import com.calnetor.matkaapp.SideBarActivity.GameRates
import com.calnetor.matkaapp.SideBarActivity.HowToPlay
import com.calnetor.matkaapp.SideBarActivity.MyProfile
import com.calnetor.matkaapp.SideBarActivity.Notice
import com.calnetor.matkaapp.Starline.Starline
import com.calnetor.matkaapp.Utils.ApiPlaceHolder
import com.calnetor.matkaapp.Utils.BaseActivity
import com.calnetor.matkaapp.Utils.SharedPrefUtils
import com.calnetor.matkaapp.Utils.WebViewActivity

import java.io.IOException

import okhttp3.ResponseBody

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Implements DashboardAdapter.senddata so the adapter can report row taps back here through
 * Dashdata and Dashchart; the adapter is given this activity for both of its first two constructor
 * arguments.
 */
class MainDashboard : BaseActivity() ,DashboardAdapter.senddata{
    /**
     * Banner entries for the slider. getBanner appends to this list, and it is called only from
     * onCreate, so the list is filled once per activity creation.
     */
    private var sliderimglist = ArrayList<ImageSliderModel>()
    private lateinit var swipeRefresh: SwipeRefreshLayout
    private lateinit var image_slider: SliderView
    private lateinit var imageSliderAdapter: SliderAdapter
    /**
     * Replaced with a new instance after every successful game list load.
     */
    private lateinit var dashboardAdapter : DashboardAdapter
    private lateinit var walletimg : ImageView
    private lateinit var notificationimg : ImageView
    /**
     * Backing list for the game RecyclerView. getDashboardData clears and refills this same
     * instance on each successful response, and the adapter is built around it.
     */
    private lateinit var dashboardlist : ArrayList<DashboardModel>
    private lateinit var navigationView: NavigationView
    private lateinit var textView: TextView
    /**
     * Header view of the drawer. Every *_cl row below is looked up inside it rather than in the
     * activity layout.
     */
    private lateinit var navView : View
    private lateinit var drawerLayout: DrawerLayout

    private lateinit var open_header : ImageView
    private lateinit var wallet_amount : TextView
    private lateinit var ll_withdraw : LinearLayout
    private lateinit var ll_whatsapp : LinearLayout
    private lateinit var ll_Add_fund : LinearLayout
    private lateinit var ll_galidesawar : LinearLayout
    private lateinit var ll_starline : LinearLayout

    private lateinit var profile_cl : ConstraintLayout
    private lateinit var wallet_cl : ConstraintLayout
    private lateinit var addpoint_cl : ConstraintLayout
    private lateinit var withdrawpoint_cl : ConstraintLayout
    private lateinit var winhistory_cl : ConstraintLayout
    private lateinit var bidhistory_cl : ConstraintLayout
    private lateinit var gamerate_cl : ConstraintLayout
    private lateinit var notice_cl : ConstraintLayout
    private lateinit var howtoplay_cl : ConstraintLayout
    private lateinit var contacctus_cl : ConstraintLayout
    private lateinit var enquiry_cl : ConstraintLayout
    private lateinit var sharefriends_cl : ConstraintLayout
    private lateinit var rateapp_cl : ConstraintLayout
    private lateinit var changepass_cl : ConstraintLayout
    private lateinit var deleteacc_cl : ConstraintLayout
    private lateinit var logout_cl : ConstraintLayout
    private lateinit var GameRV : RecyclerView
    private lateinit var share_msg : String
    /**
     * Set together with share_msg from the app settings in CheckUserAccount. The rate-app listener
     * checks isInitialized first, because reading an unset lateinit property throws.
     */
    private lateinit var applink : String
    /**
     * Holds the open delete-account dialog so that DeleteAccount's later, asynchronous success
     * callback can dismiss it. It is null until the dialog is first shown.
     */
    private var deleteAccDialog : AlertDialog? = null




    /**
     * Binds views, attaches one click listener per destination and then starts the three loads.
     * The loads are asynchronous, so their responses can arrive in any order. Each response
     * updates separate views, but a non-success game list or a demo account can finish the
     * activity while the other requests are still pending.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_dashboard)
        textView = findViewById(R.id.textView)
        wallet_amount = findViewById(R.id.wallet_amount)
        dashboardlist = ArrayList()
        sliderimglist = ArrayList()
        GameRV=findViewById(R.id.GameRV)

        navigationView = findViewById(R.id.nav_view)
        // Index 0 is the first header added to the NavigationView; the profile, wallet and other
        // menu rows are children of this header.
        navView = navigationView.getHeaderView(0)
        drawerLayout = findViewById(R.id.drawer_layout)
        open_header = findViewById(R.id.open_header)
        ll_withdraw = findViewById(R.id.ll_withdraw)
        walletimg = findViewById(R.id.walletimg)
        swipeRefresh = findViewById(R.id.swipeRefresh)
        ll_whatsapp = findViewById(R.id.ll_whatsapp)
        ll_Add_fund = findViewById(R.id.ll_Add_fund)
        ll_galidesawar = findViewById(R.id.ll_galidesawar)
        ll_starline = findViewById(R.id.ll_starline)
        image_slider = findViewById(R.id.image_slider)
        notificationimg = findViewById(R.id.notificationimg)


        profile_cl = navView.findViewById(R.id.profile_cl)
        wallet_cl = navView.findViewById(R.id.wallet_cl)
        addpoint_cl = navView.findViewById(R.id.addpoint_cl)
        withdrawpoint_cl = navView.findViewById(R.id.withdrawpoint_cl)
        winhistory_cl = navView.findViewById(R.id.winhistory_cl)
        bidhistory_cl = navView.findViewById(R.id.bidhistory_cl)
        gamerate_cl = navView.findViewById(R.id.gamerate_cl)
        notice_cl = navView.findViewById(R.id.notice_cl)
        howtoplay_cl = navView.findViewById(R.id.howtoplay_cl)
        contacctus_cl = navView.findViewById(R.id.contacctus_cl)
        enquiry_cl = navView.findViewById(R.id.enquiry_cl)
        sharefriends_cl = navView.findViewById(R.id.sharefriends_cl)
        rateapp_cl = navView.findViewById(R.id.rateapp_cl)
        changepass_cl = navView.findViewById(R.id.changepass_cl)
        deleteacc_cl = navView.findViewById(R.id.deleteacc_cl)
        logout_cl = navView.findViewById(R.id.logout_cl)

        // If the layout gives this TextView marquee ellipsizing, it scrolls only while selected,
        // so selection is set here instead of waiting for focus.
        textView.setSelected(true);

        // The menu button toggles the drawer, closing it when open and opening it otherwise.
        open_header.setOnClickListener {
            if (drawerLayout.isOpen){
                drawerLayout.close()
            }else{
                drawerLayout.open()
            }
        }

        profile_cl.setOnClickListener {
            val intent = Intent(this@MainDashboard, MyProfile::class.java)
            startActivity(intent)

        }
        // The wallet screen is reachable from three places: this drawer row, the wallet icon and
        // the balance text.
        wallet_cl.setOnClickListener {
            val intent = Intent(this@MainDashboard, com.calnetor.matkaapp.Wallet.Wallet::class.java)
            startActivity(intent)
        }
        addpoint_cl.setOnClickListener {
            val intent = Intent(this@MainDashboard, com.calnetor.matkaapp.Wallet.Add_Cash::class.java)
            startActivity(intent)
        }
        withdrawpoint_cl.setOnClickListener {
            val intent = Intent(this@MainDashboard, com.calnetor.matkaapp.Wallet.Withdraw_Cash::class.java)
            startActivity(intent)
        }

        // Same destination as the drawer's add-point row.
        ll_Add_fund.setOnClickListener {
            val intent = Intent(this@MainDashboard, com.calnetor.matkaapp.Wallet.Add_Cash::class.java)
            startActivity(intent)
        }
        ll_galidesawar.setOnClickListener {
            val intent = Intent(this@MainDashboard, GaliDesawar::class.java)
            startActivity(intent)
        }
        ll_starline.setOnClickListener {
            val intent = Intent(this@MainDashboard, Starline::class.java)
            startActivity(intent)
        }

        winhistory_cl.setOnClickListener {
            val intent = Intent(this@MainDashboard, com.calnetor.matkaapp.Game.MainWinHistory::class.java)
            startActivity(intent)
        }
        bidhistory_cl.setOnClickListener {
            val intent = Intent(this@MainDashboard, com.calnetor.matkaapp.Game.MainBidHistory::class.java)
            startActivity(intent)
        }
        gamerate_cl.setOnClickListener {
            val intent = Intent(this@MainDashboard, GameRates::class.java)
            startActivity(intent)
        }
        notice_cl.setOnClickListener {
            val intent = Intent(this@MainDashboard, Notice::class.java)
            startActivity(intent)
        }
        howtoplay_cl.setOnClickListener {
            val intent = Intent(this@MainDashboard, HowToPlay::class.java)
            startActivity(intent)
        }
        contacctus_cl.setOnClickListener {
            val intent = Intent(this@MainDashboard, ContactUs::class.java)
            startActivity(intent)
        }
        enquiry_cl.setOnClickListener {
            val intent = Intent(this@MainDashboard, Enquiry::class.java)
            startActivity(intent)
        }
        // share_msg is assigned only by a successful CheckUserAccount response. Until then this
        // lateinit property has no value, and a tap does nothing.
        sharefriends_cl.setOnClickListener {
            if (!::share_msg.isInitialized) return@setOnClickListener
            // Builds an implicit plain-text send intent so the user can pick any app that accepts
            // shared text.
            val sendIntent = Intent();
            sendIntent.action = Intent.ACTION_SEND;
            sendIntent.putExtra(Intent.EXTRA_TEXT, share_msg);
            sendIntent.type = "text/plain";
            startActivity(sendIntent);
        }
        rateapp_cl.setOnClickListener {
            // Same guard as for sharing, because applink is set only by a successful
            // CheckUserAccount.
            if (!::applink.isInitialized) return@setOnClickListener
            val i = Intent(Intent.ACTION_VIEW)
            i.data = Uri.parse(applink)
            startActivity(i)
        }
        changepass_cl.setOnClickListener {
            val intent = Intent(this@MainDashboard, Chang_Password::class.java)
            startActivity(intent)
        }
        // Only shows a confirmation here; the delete request is sent by DeleteAccount when the
        // dialog's yes button is tapped.
        deleteacc_cl.setOnClickListener {
            DeleteAccPopup()
        }
        logout_cl.setOnClickListener {
            showLogoutPopup()
        }
        // The notification icon opens the same Notice screen as the drawer's notice row.
        notificationimg.setOnClickListener {
            val intent = Intent(this@MainDashboard, Notice::class.java)
            startActivity(intent)
        }
        walletimg.setOnClickListener {
            val intent = Intent(this@MainDashboard, com.calnetor.matkaapp.Wallet.Wallet::class.java)
            startActivity(intent)
        }
        wallet_amount.setOnClickListener {
            val intent = Intent(this@MainDashboard, com.calnetor.matkaapp.Wallet.Wallet::class.java)
            startActivity(intent)
        }
        ll_withdraw.setOnClickListener {
            val intent = Intent(this@MainDashboard, com.calnetor.matkaapp.Wallet.Withdraw_Cash::class.java)
            startActivity(intent)
        }
        ll_whatsapp.setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW)
            // The number returned by SharedPrefUtils.getWhatsapp is appended unencoded as the
            // phone query parameter and opened with ACTION_VIEW.
            intent.data = Uri.parse("http://api.whatsapp.com/send?phone=" + SharedPrefUtils.getWhatsapp(this@MainDashboard))
            startActivity(intent)
        }
        // Pull-to-refresh reloads only the game list; the balance and banners are not fetched
        // again. Every exit path of getDashboardData resets isRefreshing, which stops the spinner.
        swipeRefresh.setOnRefreshListener {
            getDashboardData()
        }

        // On a fresh launch onStart runs right after this and calls CheckUserAccount and
        // getDashboardData again, so both requests go out twice. getBanner is called only here.
        getDashboardData()
        CheckUserAccount()
        getBanner()
    }

    /**
     * Inflates a custom yes/no layout into an AlertDialog. The yes button does not dismiss the
     * dialog. It stays open until DeleteAccount succeeds and dismisses it through deleteAccDialog,
     * so after a failed request it remains on screen behind the red snackbar.
     */
    private fun DeleteAccPopup() {
        val dialogBuilder = AlertDialog.Builder(this)
        val dialogView = layoutInflater.inflate(R.layout.popup_delete_acc, null)
        dialogBuilder.setView(dialogView)
        val yesButton: TextView = dialogView.findViewById(R.id.yesButton)
        val noButton: TextView = dialogView.findViewById(R.id.noButton)
        val alertDialog = dialogBuilder.create()
        // Stored before the dialog is shown so the asynchronous success path can reach this exact
        // dialog; a later call replaces the reference.
        deleteAccDialog = alertDialog
        yesButton.setOnClickListener {
            DeleteAccount()

        }
        noButton.setOnClickListener { alertDialog.dismiss() }
        alertDialog.show()

    }

    /**
     * Logout is local only and sends no request.
     */
    private fun showLogoutPopup() {
        val dialogBuilder = AlertDialog.Builder(this)
        val dialogView = layoutInflater.inflate(R.layout.popup_logout, null)
        dialogBuilder.setView(dialogView)
        val yesButton: TextView = dialogView.findViewById(R.id.yesButton)
        val noButton: TextView = dialogView.findViewById(R.id.noButton)
        val alertDialog = dialogBuilder.create()
        yesButton.setOnClickListener {
            // Only the app key and user id are cleared; the API key, mid and base URL stay stored
            // for the next login.
            SharedPrefUtils.setAppKey(this@MainDashboard, "")
            SharedPrefUtils.setUserid(this@MainDashboard, "")
            alertDialog.dismiss()
            val intent = Intent(this@MainDashboard, LoginActivity::class.java)
            startActivity(intent)
            // finish closes the dashboard, so pressing Back on the login screen does not return to
            // it.
            finish()
        }
        noButton.setOnClickListener { alertDialog.dismiss() }
        alertDialog.show()

    }


    /**
     * Fetches the game list and rebuilds the RecyclerView. The body must be a JSON object whose
     * status equals "success", and each element of its data array then becomes one DashboardModel.
     * Any other status is treated as an ended session: stored credentials are cleared and login
     * opens. Network errors, non-200 codes, an empty body and parse errors only show a red
     * snackbar.
     */
    fun getDashboardData() {
        // Retrofit requires a base URL that ends in "/", which the appended path supplies; the
        // builder and API proxy are created again on every call.
        val retrofit = Retrofit.Builder().baseUrl(SharedPrefUtils.getBaseUrl(this) + "/appapi/api/").addConverterFactory(
            GsonConverterFactory.create()).build()
        val retrofitAPI = retrofit.create(ApiPlaceHolder::class.java)

        // Every request in this activity sends these four fields: API key, app key, mid and user
        // id, all read from shared preferences at call time.
        val jsonObject = JsonObject()
        jsonObject.addProperty("apikey", SharedPrefUtils.getApikey(this@MainDashboard))
        jsonObject.addProperty("appkey", SharedPrefUtils.getAppKey(this@MainDashboard))
        jsonObject.addProperty("mid", SharedPrefUtils.getMid(this@MainDashboard))
        jsonObject.addProperty("userid", SharedPrefUtils.getUserid(this@MainDashboard))

        Log.e("APIIKEEYY", SharedPrefUtils.getMid(this@MainDashboard))
        Log.e("APIIKEEYY", SharedPrefUtils.getUserid(this@MainDashboard))

        val call: Call<ResponseBody> = retrofitAPI.GameList(jsonObject)
        // enqueue runs the request off the main thread, and Retrofit on Android delivers these
        // callbacks on the main thread, so views can be updated directly inside them.
        call.enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                showSnackBarRed("fail")
                swipeRefresh.isRefreshing = false
            }

            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                // Only code 200 counts as success; other 2xx codes take the failure branch.
                if (response.code() == 200) {
                    if (response.body() != null) {
                        try {
                            // A ResponseBody can be read only once, so the text is kept in
                            // responseText and parsed from there.
                            val responseText = response.body()!!.string()
                            val json = JSONObject(responseText)
                            // getString throws JSONException when status is missing, so such a
                            // body shows "fail" instead of logging the user out.
                            val status = json.getString("status")
                            if (status == "success") {

                                val mainjsonArray = json.getJSONArray("data")

                                // Cleared before the loop so that a refresh replaces the rows
                                // instead of appending to them.
                                dashboardlist.clear()

                                for (j in 0 until mainjsonArray.length()) {
                                    val gameJson = mainjsonArray.getJSONObject(j)
                                    // JSONObject.get throws JSONException when a key is absent,
                                    // which sends control to the catch below. The string
                                    // concatenation turns any JSON type into text, so a gameid of
                                    // 7 becomes "7" and a JSON null becomes "null".
                                    val gameid: String = "" + gameJson.get("gameid")
                                    val gamename: String = "" + gameJson.get("name")
                                    val name_hindi : String = "" + gameJson.get("name_hindi")
                                    val open_time: String = "" + gameJson.get("open_time")
                                    val opentime_label: String = "" + gameJson.get("opentime_label")
                                    val close_time: String = "" + gameJson.get("close_time")
                                    val closetime_label: String = "" + gameJson.get("closetime_label")
                                    val game_status: String = "" + gameJson.get("game_status")
                                    val market_status: String = "" + gameJson.get("market_status")
                                    val result: String = "" + gameJson.get("result")
                                    val open_result_status: String = "" + gameJson.get("open_result_status")
                                    val close_result_status: String = "" + gameJson.get("close_result_status")
                                    val chartURL: String = "" + gameJson.get("chart_url")

                                    dashboardlist.add(DashboardModel(gameid,gamename,name_hindi,open_time,opentime_label,close_time,closetime_label,game_status,market_status,result,open_result_status,close_result_status,chartURL))
                                }

                                // A new layout manager and adapter are attached on every
                                // successful load instead of notifying the existing adapter.
                                GameRV.layoutManager = LinearLayoutManager(this@MainDashboard)
                                dashboardAdapter = DashboardAdapter(this@MainDashboard, this@MainDashboard, dashboardlist)
                                GameRV.adapter = dashboardAdapter
                                swipeRefresh.isRefreshing = false

                            } else {
                                // A non-success status ends the session the same way logout does,
                                // and finish then closes this screen.
                                SharedPrefUtils.setAppKey(this@MainDashboard, "")
                                SharedPrefUtils.setUserid(this@MainDashboard,"")
                                val intent = Intent(this@MainDashboard, LoginActivity::class.java)
                                startActivity(intent)
                                finish()
                                swipeRefresh.isRefreshing = false
                            }

                        } catch (e: IOException) {
                            showSnackBarRed("fail")
                            swipeRefresh.isRefreshing = false
                        } catch (e: JSONException) {
                            showSnackBarRed("fail")
                            swipeRefresh.isRefreshing = false
                        }
                    } else {
                        showSnackBarRed("fail")
                        swipeRefresh.isRefreshing = false
                    }
                } else {
                    showSnackBarRed("fail")
                    swipeRefresh.isRefreshing = false
                }
            }
        })
    }


    /**
     * Runs on the first start and on every return to the foreground, so the balance, settings and
     * game list are fetched again whenever the user comes back from another screen, such as the
     * wallet screens.
     */
    override fun onStart() {
        super.onStart()
        CheckUserAccount()
        getDashboardData()

    }

    /**
     * Loads banner images and their redirect links into the auto-cycling slider. On success each
     * data element adds one ImageSliderModel, and display_time sets the number of seconds between
     * slides. On a non-success status the server's message is shown instead.
     */
    fun getBanner(){
                val retrofit: Retrofit =
                    Retrofit.Builder().baseUrl(SharedPrefUtils.getBaseUrl(this) + "/appapi/api/")
                        .addConverterFactory(
                            GsonConverterFactory.create()
                        ).build()
                val retrofitAPI = retrofit.create(ApiPlaceHolder::class.java)

                val jsonObject = JsonObject()
        jsonObject.addProperty("apikey", SharedPrefUtils.getApikey(this@MainDashboard))
        jsonObject.addProperty("appkey", SharedPrefUtils.getAppKey(this@MainDashboard))
        jsonObject.addProperty("mid", SharedPrefUtils.getMid(this@MainDashboard))
        jsonObject.addProperty("userid", SharedPrefUtils.getUserid(this@MainDashboard))
                val call: Call<ResponseBody> = retrofitAPI.marketBanners(jsonObject)
                call.enqueue(object : Callback<ResponseBody?> {

                    override fun onResponse(
                        call: Call<ResponseBody?>,
                        response: Response<ResponseBody?>
                    ) {
                        if (response.code() == 200) {

                            if (response.body() != null) {
                                try {
                                    val responseText = response.body()!!.string()
                                    val json = JSONObject(responseText)
                                    val status = json.getString("status")
                                   if (status == "success"){
                                       val mainjsonArray = json.getJSONArray("data")
                                       for (j in 0 until mainjsonArray.length()) {
                                           val bannerJson = mainjsonArray.getJSONObject(j)
                                           val banner = "" + bannerJson["banner"]
                                           val redirect_link = "" + bannerJson["redirect_link"]
                                           sliderimglist.add(ImageSliderModel(banner,redirect_link))
                                       }
                                       // display_time arrives as a string and is parsed to an int;
                                       // for example "3" gives a three-second interval.
                                       val display_time = json.getString("display_time")
                                       val IntegerDisplayTime = Integer.parseInt(display_time)
                                       imageSliderAdapter= SliderAdapter(sliderimglist)
                                       image_slider.setAutoCycleDirection(SliderView.LAYOUT_DIRECTION_LTR)
                                       image_slider.setSliderAdapter(imageSliderAdapter)
                                       image_slider.setAutoCycleDirection(2)
                                       image_slider.setIndicatorVisibility(false)
                                       image_slider.setScrollTimeInSec(IntegerDisplayTime) //set scroll delay in seconds
                                       image_slider.setAutoCycle(true)
                                       image_slider.startAutoCycle();
                                   }else{
                                       // On a non-success status the body must contain message;
                                       // without it getString throws, and the catch shows "fail".
                                       val message = json.getString("message")

                                       showSnackBarRed(message)

                                   }
                                } catch (e: IOException) {
                                    showSnackBarRed("fail")
                                } catch (e: JSONException) {
                                    showSnackBarRed("fail")
                                }
                            } else {
                                showSnackBarRed("fail")
                            }
                        } else {
                            showSnackBarRed("fail")
                        }
                    }

                    override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                        showSnackBarRed("fail")
                    }
                })
            }

    /**
     * Sends the delete request with the same credentials. On success it shows the server's
     * message, clears the stored user id, dismisses the confirmation dialog and opens login; the
     * app key is left in place. Every failure leaves the dialog open and shows a fixed red
     * message, and a non-success status is reported as "User not Register".
     */
    fun DeleteAccount(){
                val retrofit: Retrofit =
                    Retrofit.Builder().baseUrl(SharedPrefUtils.getBaseUrl(this) + "/appapi/api/")
                        .addConverterFactory(
                            GsonConverterFactory.create()
                        ).build()
                val retrofitAPI = retrofit.create(ApiPlaceHolder::class.java)

        val jsonObject = JsonObject()
        jsonObject.addProperty("apikey", SharedPrefUtils.getApikey(this@MainDashboard))
        jsonObject.addProperty("appkey", SharedPrefUtils.getAppKey(this@MainDashboard))
        jsonObject.addProperty("mid", SharedPrefUtils.getMid(this@MainDashboard))
        jsonObject.addProperty("userid", SharedPrefUtils.getUserid(this@MainDashboard))
                val call: Call<ResponseBody> = retrofitAPI.deleteUserAccount(jsonObject)

                call.enqueue(object : Callback<ResponseBody?> {
                    override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                        if (response.code() == 200) {
                            if (response.body() != null) {
                                try {
                                    val responseText = response.body()!!.string()
                                    val json = JSONObject(responseText)
                                    val status = json.getString("status")
                                    if (status == "success"){
                                        val message = json.getString("message")
                                        showSnackBarGreen(message)
                                        SharedPrefUtils.setUserid(this@MainDashboard, "")
                                        deleteAccDialog?.dismiss()
                        val intent = Intent(this@MainDashboard, LoginActivity::class.java)
                                        startActivity(intent)
                                        finish()
                                    } else{
                                        showSnackBarRed("User not Register")
                                    }
                                } catch (e: JSONException) {
                                    showSnackBarRed("Catch")
                                }
                            } else {
                                //Response Body null
                                showSnackBarRed("Response Body Error")
                            }
                        } else {
                            //Response 200 Not
                            showSnackBarRed("Response 200 Error")
                        }
                    }

                    override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                        showSnackBarRed("Fail")
                    }
                })
    }
    /**
     * Loads the account and app settings from one response. In data, key "0" holds the user and
     * appsetting holds its own key "0" with the settings, so a success body looks like
     * {"status":"success","data":{"0":{"walletbalance":"250","user_demo":"0"},"appsetting":{"0":{...}}}}.
     * Deposit limits and withdraw hours go to shared preferences, the balance goes to the header
     * text, and the share message and app link go to fields.
     */
    fun CheckUserAccount(){
        val retrofit: Retrofit =
            Retrofit.Builder().baseUrl(SharedPrefUtils.getBaseUrl(this) + "/appapi/api/")
                .addConverterFactory(
                    GsonConverterFactory.create()
                ).build()
        val retrofitAPI = retrofit.create(ApiPlaceHolder::class.java)

        val jsonObject = JsonObject()
        jsonObject.addProperty("apikey", SharedPrefUtils.getApikey(this@MainDashboard))
        jsonObject.addProperty("appkey", SharedPrefUtils.getAppKey(this@MainDashboard))
        jsonObject.addProperty("mid", SharedPrefUtils.getMid(this@MainDashboard))
        jsonObject.addProperty("userid", SharedPrefUtils.getUserid(this@MainDashboard))

        Log.e("APIKEEYYY", SharedPrefUtils.getMid(this@MainDashboard))
        Log.e("APIKEEYYY", SharedPrefUtils.getUserid(this@MainDashboard))


        val call: Call<ResponseBody> = retrofitAPI.checkUserAccount(jsonObject)

        call.enqueue(object : Callback<ResponseBody?> {
            override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                if (response.code() == 200) {
                    if (response.body() != null) {
                        try {
                            val responseText = response.body()!!.string()
                            val json = JSONObject(responseText)
                            val status = json.getString("status")
                            if (status == "success") {
                                // Each level is turned back into text and parsed again, which
                                // gives the same object tree as a direct getJSONObject. A key that
                                // is missing or is not an object throws JSONException, which is
                                // handled below.
                                val data = json["data"].toString()
                                val dataObj = JSONObject(data)
                                val userDetails = dataObj.get("0").toString()
                                val userObj = JSONObject(userDetails)
                                val appSetting = dataObj.get("appsetting").toString()
                                val appSettingObj = JSONObject(appSetting)
                                val settings = appSettingObj.get("0").toString()

                                val settingsObj = JSONObject(settings)

                                // These four settings are saved before the later keys are read, so
                                // a parse failure on walletbalance, share_message or app_link
                                // still leaves them stored.
                                SharedPrefUtils.setMaxDeposite(this@MainDashboard, settingsObj.getString("max_deposit"))
                                SharedPrefUtils.setMinDeposite(this@MainDashboard, settingsObj.getString("min_deposit"))
                                SharedPrefUtils.setWithdrawOpenTime(this@MainDashboard, settingsObj.getString("withdraw_opentime"))
                                SharedPrefUtils.setWithdrawCloseTime(this@MainDashboard, settingsObj.getString("withdraw_closetime"))

                                wallet_amount.text = userObj.getString("walletbalance")
                                share_msg = settingsObj.getString("share_message")
                                applink = settingsObj.getString("app_link")

                                // The value is compared as the string "1". A demo user is moved to
                                // DemoDashboard and this activity finishes, which can happen while
                                // the game list request is still running.
                                if (userObj.getString("user_demo") == "1"){
                                    val intent = Intent(this@MainDashboard, DemoDashboard::class.java)
                                    startActivity(intent)
                                    finish()
                                }

                            } else{
                                showSnackBarRed("User not Register")
                            }
                        } catch (e: JSONException) {
                            showSnackBarRed("Catch")
                        }
                    } else {
                        //Response Body null
                        showSnackBarRed("Response Body Error")
                    }
                } else {
                    //Response 200 Not
                    showSnackBarRed("Response 200 Error")
                }
            }

            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                showSnackBarRed("Fail")
            }
        })
    }

    /**
     * Called by the adapter when a game row is chosen. The open time, both result statuses and the
     * game id are written to shared preferences, overwriting the previous game's values, and only
     * the game name travels in the intent to MainBazar. pos is not used.
     */
    override fun Dashdata(itemviewmodel: DashboardModel, pos: Int) {
        SharedPrefUtils.setOpenTime(this,itemviewmodel.open_time)
        SharedPrefUtils.setOpen_Result_Status(this,itemviewmodel.open_result_status)
        SharedPrefUtils.setClose_Result_Status(this,itemviewmodel.close_result_status)
        SharedPrefUtils.setGameId(this,itemviewmodel.gameid)
        val intent = Intent(this@MainDashboard, MainBazar::class.java)
        intent.putExtra("GameName",itemviewmodel.gamename)
        startActivity(intent)
    }

    /**
     * Opens the row's chart URL in WebViewActivity under the extra key chart_url; pos is not used.
     */
    override fun Dashchart(itemviewmodel: DashboardModel, pos: Int) {
        val intent = Intent(this@MainDashboard, WebViewActivity::class.java)
        intent.putExtra("chart_url",itemviewmodel.chart_url)
        startActivity(intent)
    }

}
