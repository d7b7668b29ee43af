/*
 * Serves banner pages to the slider. Each page is an ImageView from item_slider whose image is
 * fetched with OkHttp when it is bound. A tap on a page opens redirect_link in whatever app
 * handles a view intent for that URI. All instances share one OkHttpClient held in the companion
 * object.
 */
package com.calnetor.matkaapp.Game.Adapter

import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import com.calnetor.matkaapp.Game.Model.ImageSliderModel
import com.calnetor.matkaapp.R
import com.smarteist.autoimageslider.SliderViewAdapter
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/** The banner pages: each loads its image from the banner URL and opens redirect_link on a tap. */
class SliderAdapter(private val list: ArrayList<ImageSliderModel>) :
    SliderViewAdapter<SliderAdapter.SliderViewHolder>() {

    class SliderViewHolder(val image: ImageView) : SliderViewAdapter.ViewHolder(image)

    override fun getCount() = list.size

    override fun onCreateViewHolder(parent: ViewGroup) = SliderViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_slider, parent, false) as ImageView
    )

    override fun onBindViewHolder(viewHolder: SliderViewHolder, position: Int) {
        val item = list[position]
        val image = viewHolder.image
        // enqueue runs the download off the UI thread, and onResponse runs on an OkHttp worker
        // thread, so the bitmap is posted back to the view.
        client.newCall(Request.Builder().url(item.banner).build()).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {}

            override fun onResponse(call: Call, response: Response) {
                // use closes the response after decoding; a body that is not a decodable image
                // gives a null bitmap, which clears the page.
                val bitmap = response.use { BitmapFactory.decodeStream(it.body!!.byteStream()) }
                image.post { image.setImageBitmap(bitmap) }
            }
        })
        image.setOnClickListener {
            it.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(item.redirect_link)))
        }
    }

    companion object {
        private val client = OkHttpClient()
    }
}
