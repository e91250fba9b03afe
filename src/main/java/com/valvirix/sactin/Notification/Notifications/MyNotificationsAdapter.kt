/*
 * Shows a paged list of notifications in a RecyclerView, with an optional loading row after the
 * last item. The adapter owns the item list: addData appends a page and reports the inserted
 * range, clearData empties it, and hasLoading adds one extra position that getItemViewType marks
 * as type 1. onBindViewHolder fills only type 2 rows, styling them by type code, seen status and
 * priority, and passes taps to the listener.
 */
package com.valvirix.sactin.Notification.Notifications

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.valvirix.sactin.R

class MyNotificationsAdapter(val listener: OnListClickListener) :
    RecyclerView.Adapter<MyNotificationsAdapter.ViewHolder>() {
    /**
     * Callers change this list only through addData and clearData, so the adapter's change
     * notifications stay in step with it.
     */
    private val mValues: ArrayList<MyNotificationModel> = ArrayList()
    /**
     * When true, getItemCount reports one more than the list size; 10 items give 11 positions,
     * with the footer at position 10.
     */
    var hasLoading = false

    interface OnListClickListener {
        fun onlistclicked(item: MyNotificationModel)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // viewType 1 gets the loading layout; any other type gets the notification row layout.
        val view: View = if (viewType == 1) {
            LayoutInflater.from(parent.context).inflate(R.layout.layout_loading, parent, false)
        } else {
            LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_mynotification, parent, false)
        }
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Loading rows carry no data, so binding skips them; indexing mValues at the footer
        // position would go past the end.
        if (holder.itemViewType == 2) {
            val item = mValues[position]
            holder.textViewNotificationTitle!!.text=item.vchr_notification_title
            holder.textViewContent!!.text=item.text_notification_content
            holder.itemView.setOnClickListener { listener.onlistclicked(item) }

            // Only codes 1 to 5 and 8 set an icon and background; other codes leave whatever the
            // layout or an earlier bound row set.
            when (item.int_notification_type) {
                1 -> {
                    holder.imageViewNotification!!.setImageResource(R.drawable.ic_notification_bell)
                    holder.ll_image!!.setBackgroundResource(R.drawable.bg_rect_violet_rounded)
                }
                2 -> {
                    holder.imageViewNotification!!.setImageResource(R.drawable.ic_homework)
                    holder.ll_image!!.setBackgroundResource(R.drawable.bg_rect_blue_rounded)
                }

                3 -> {
                    holder.imageViewNotification!!.setImageResource(R.drawable.ic_assessment)
                    holder.ll_image!!.setBackgroundResource(R.drawable.bg_rect_orange_rounded)
                }
                4 -> {
                    holder.imageViewNotification!!.setImageResource(R.drawable.ic_chat)
                    holder.ll_image!!.setBackgroundResource(R.drawable.bg_rect_red_rounded)
                }
                5 -> {
                    holder.imageViewNotification!!.setImageResource(R.drawable.ic_exam_book)
                    holder.ll_image!!.setBackgroundResource(R.drawable.bg_rect_brown_rounded)
                }
                8 -> {
                    holder.imageViewNotification!!.setImageResource(R.drawable.ic_fees)
                    holder.ll_image!!.setBackgroundResource(R.drawable.bg_rect_green_rounded)
                }
            }

            // Both branches set the background, so a reused view does not keep the grey of an
            // earlier seen row.
            if (item.int_notification_seen_status==1) {
                holder.itemView.setBackgroundColor(ContextCompat.getColor(holder.itemView.context, R.color.grey))
            }else{
                holder.itemView.setBackgroundResource(0)
            }
            if (item.int_notification_priority==1) {
                holder.imageViewPriority?.visibility=View.VISIBLE
            }else{
                holder.imageViewPriority?.visibility=View.GONE
            }
        }

    }

    override fun getItemCount(): Int {
        return if (hasLoading) {
            mValues.size + 1
        } else mValues.size
    }

    // 1 = loading footer after the last item, 2 = notification row
    override fun getItemViewType(position: Int): Int {
        // This is true only at the one position just past the last item, and only while hasLoading
        // is set.
        return if (mValues.size == position && hasLoading) {
            1
        } else {
            2
        }
    }

    /**
     * The same holder class wraps both layouts, so each lookup is nullable; onBindViewHolder
     * dereferences them only for type 2 rows.
     */
    inner class ViewHolder(mView: View) : RecyclerView.ViewHolder(mView) {
        val ll_image: LinearLayout? = mView.findViewById(R.id.ll_image)
        val imageViewNotification: ImageView? = mView.findViewById(R.id.imageViewNotification)
        val textViewNotificationTitle: TextView? = mView.findViewById(R.id.textViewNotificationTitle)
        val textViewContent: TextView? = mView.findViewById(R.id.textViewContent)
        val imageViewPriority: ImageView? = mView.findViewById(R.id.imageViewPriority)
        val context: Context = mView.context

    }

    /**
     * position is read before addAll, so 10 existing items plus 5 new ones report inserted
     * positions 10 through 14.
     */
    fun addData(notificationItems: ArrayList<MyNotificationModel>) {
        val position = mValues.size
        mValues.addAll(notificationItems)
        notifyItemRangeInserted(position, notificationItems.size)
    }

    fun clearData() {
        mValues.clear()
        // All rows are removed at once, so the whole list is redrawn rather than a range.
        notifyDataSetChanged()
    }
}
