/*
 * Binds each RunnerCheckpoint of a fixed list to a row_split row, one row per position; the list
 * is taken in the constructor and never changed here. Split name and pace are copied as they are.
 * The time is wrapped in the tracking_estimated_time string when the checkpoint's estimation text
 * is "true".
 */
package com.brimeria.marathon2014.tracking_split_details.views

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tcs.lidingolopet.R
import com.tcs.marathonproduct.tracking_and_search.beans.checkpoint.RunnerCheckpoint

/** The rows of the splits table: one per checkpoint with its split, time and pace; estimated times are marked. */
class SplitsAdapter(private val checkpoints: List<RunnerCheckpoint>) : RecyclerView.Adapter<SplitsAdapter.SplitHolder>() {

    class SplitHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvSplit: TextView = view.findViewById(R.id.tv_split_name)
        val tvTime: TextView = view.findViewById(R.id.tv_split_row_time)
        val tvPace: TextView = view.findViewById(R.id.tv_split_pace)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SplitHolder =
        SplitHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_split, parent, false))

    override fun onBindViewHolder(holder: SplitHolder, position: Int) {
        val checkpoint = checkpoints[position]
        holder.tvSplit.text = checkpoint.split
        // estimation is compared as text, ignoring case: "TRUE" or "true" marks the time, while
        // null, "false" or any other value shows the plain time.
        holder.tvTime.text = if ("true".equals(checkpoint.estimation, true)) {
            holder.itemView.context.getString(R.string.tracking_estimated_time, checkpoint.time)
        } else {
            checkpoint.time
        }
        holder.tvPace.text = checkpoint.pace
    }

    override fun getItemCount(): Int = checkpoints.size
}
