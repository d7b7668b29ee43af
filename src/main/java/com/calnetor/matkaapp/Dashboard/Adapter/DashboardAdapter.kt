/*
 * Turns each DashboardModel in the list into one row inflated from item_dashboard, showing the
 * name, result, open and close times and market status. Taps go to the hosting screen along with
 * the tapped item and its position. The adapter keeps the ArrayList it is given and reads it on
 * each bind, so changes to that list appear only after a notify call on this adapter.
 */
package com.calnetor.matkaapp.Dashboard.Adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calnetor.matkaapp.Dashboard.Model.DashboardModel
import com.calnetor.matkaapp.R

/** The dashboard's game rows; a tap on a row or on its chart button goes back through senddata. */
class DashboardAdapter(
    private val context: Context,
    private val listener: senddata,
    private val list: ArrayList<DashboardModel>
) : RecyclerView.Adapter<DashboardAdapter.ViewHolder>() {

    interface senddata {
        fun Dashdata(itemviewmodel: DashboardModel, pos: Int)
        fun Dashchart(itemviewmodel: DashboardModel, pos: Int)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val gamename: TextView = view.findViewById(R.id.gamename)
        val result: TextView = view.findViewById(R.id.result)
        val times: TextView = view.findViewById(R.id.times)
        val market_status: TextView = view.findViewById(R.id.market_status)
        val chart: TextView = view.findViewById(R.id.chart)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_dashboard, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]
        holder.gamename.text = item.gamename
        holder.result.text = item.result
        // With labels "Open" and "Close" and times "10:00 AM" and "11:00 AM" this gives "Open
        // 10:00 AM  Close 11:00 AM", with two spaces before the close half.
        holder.times.text = "${item.opentime_label} ${item.open_time}  ${item.closetime_label} ${item.close_time}"
        holder.market_status.text = item.market_status
        holder.itemView.setOnClickListener { listener.Dashdata(item, position) }
        holder.chart.setOnClickListener { listener.Dashchart(item, position) }
    }

    override fun getItemCount() = list.size
}
