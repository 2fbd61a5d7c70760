/*
 * Lists six fixed scheduling delays and highlights the one chosen. A tap sets chosenTime, whose
 * setter tells the listener and redraws all rows so only the chosen row gets the bordered
 * background.
 */
package com.mivolix.mitania.views.createVideo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.mivolix.mitania.R
import com.mivolix.mitania.models.dataModels.PostData.ScheduleTime
import com.mivolix.mitania.views.baseViews.BaseAdapter
import kotlinx.android.synthetic.main.item_schedule_time.view.*

class ScheduleTimeAdapter(private val timeSelectedListener: TimeSelectedListener) : BaseAdapter<ScheduleTimeAdapter.ViewHolder>() {

    // This order is the display order; positions index straight into this list.
    private val times = listOf(ScheduleTime.H1, ScheduleTime.H2, ScheduleTime.H4, ScheduleTime.H8, ScheduleTime.H12, ScheduleTime.H24)

    // Setting the same value again, or null, still calls the listener; null leaves no row
    // highlighted.
    var chosenTime: ScheduleTime? = null
        set(value) {
            field = value
            timeSelectedListener.onTimeSelected(field)
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int {
        return times.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val time = times[position]
        holder.bind(time)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_schedule_time, parent, false))
    }

    // Inner so that bind can read the adapter's chosenTime.
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal fun bind(time: ScheduleTime){
            // Set on every bind because recycled rows keep the background of an earlier time.
            itemView.scheduled_time_card.setBackgroundResource(if (chosenTime != null && chosenTime == time) R.drawable.curved_rect_gray_borderd else R.drawable.curved_rect_gray)

            itemView.scheduled_time.text = time.getNamedString()
            itemView.setOnClickListener {
                chosenTime = time
            }
        }
    }

    interface TimeSelectedListener {
        fun onTimeSelected(time: ScheduleTime?)
    }
}
