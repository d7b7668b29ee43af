package com.calnetor.matkaapp.Utils

import android.os.Bundle
import android.webkit.WebView

/** Shows the page whose address comes in the "chart_url" extra. */
class WebViewActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        setContentView(webView)
        webView.loadUrl(intent.getStringExtra("chart_url") ?: "")
    }
}
