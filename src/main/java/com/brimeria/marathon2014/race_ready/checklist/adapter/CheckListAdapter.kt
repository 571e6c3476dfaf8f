/*
 * Binds each CheckListModel of items to a row with a checkbox, an editable name and a delete
 * label, and reports every user action to the CheckListListener with the row's current adapter
 * position. The adapter itself changes only isActive, on a tick. Edits and deletions are only
 * reported, so changing items and notifying the adapter are left to the listener. Swipes go
 * through an ItemTouchHelper that is attached and detached with the RecyclerView, and the swiped
 * row's position is recorded in swipeHelper so that its rebind shows the delete label.
 */
package com.brimeria.marathon2014.race_ready.checklist.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.brimeria.marathon2014.race_ready.checklist.model.CheckListModel
import com.tcs.lidingolopet.R

/**
 * The checklist rows: tick an item, edit its text in place (keyboard action saves it), swipe a row
 * to reveal its delete button. Every change goes to the listener, which stores the list.
 */
class CheckListAdapter(
    val context: Context,
    var items: ArrayList<CheckListModel>,
    private val listener: CheckListListener
) : RecyclerView.Adapter<CheckListAdapter.ViewHolder>() {

    /**
     * Every callback gets the holder's adapter position at the moment of the event, not the
     * position it was bound at.
     */
    interface CheckListListener {
        fun onItemDeleted(checkListModel: CheckListModel, position: Int)
        fun onItemEdited(editTextValue: String, position: Int, isActive: Boolean)
        fun onItemChecked(isActive: Boolean, position: Int, editTextValue: String)
        fun onItemClicked(position: Int)
    }

    /** The rows swiped open, by position, which show their delete button. */
    class SwipeHelper {
        /**
         * Positions are stored as strings, e.g. "3", and both swiping and binding look them up in
         * that form.
         */
        private val openRows = HashSet<String>()
        fun open(id: String) = openRows.add(id)
        fun close(id: String) = openRows.remove(id)
        fun isOpen(id: String) = id in openRows
    }

    val swipeHelper = SwipeHelper()

    /** A row swiped towards the start opens: its delete button shows. */
    val swipeCallback = object : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.START) {
        // Drag directions are 0, so rows never move and this always refuses.
        override fun onMove(rv: RecyclerView, holder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder) = false

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            // Only START swipes reach here; the row is marked open and rebound so that
            // onBindViewHolder shows its delete label.
            swipeHelper.open(viewHolder.adapterPosition.toString())
            notifyItemChanged(viewHolder.adapterPosition)
        }
    }
    /**
     * Created once per adapter and shared by the attach and detach callbacks below.
     */
    private val touchHelper = ItemTouchHelper(swipeCallback)

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val check: CheckBox = view.findViewById(R.id.cb_item)
        val name: EditText = view.findViewById(R.id.edt_item)
        val delete: TextView = view.findViewById(R.id.tv_delete)
    }

    /**
     * Swipes work only while the adapter is attached to a RecyclerView; detaching passes null,
     * which removes the helper from that view.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) = touchHelper.attachToRecyclerView(recyclerView)

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) = touchHelper.attachToRecyclerView(null)

    override fun getItemCount() = items.size

    /**
     * attachToRoot is false because RecyclerView adds the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_checklist, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        // Clears the previous item's listener first, so setting isChecked on a recycled holder
        // doesn't report a change for the wrong item.
        holder.check.setOnCheckedChangeListener(null)
        holder.check.isChecked = item.isActive
        holder.name.setText(item.name)
        // Looks up the bound position, so a row shows its delete label only while that position is
        // in swipeHelper.
        holder.delete.visibility = if (swipeHelper.isOpen(position.toString())) View.VISIBLE else View.GONE
        // Reads the item at the holder's current adapter position when the box is ticked, then
        // stores the new state on it before telling the listener.
        holder.check.setOnCheckedChangeListener { _, checked ->
            val row = items[holder.adapterPosition]
            row.isActive = checked
            listener.onItemChecked(checked, holder.adapterPosition, row.name)
        }
        holder.name.setOnEditorActionListener { v, _, _ ->
            val text = v.text.toString().trim()
            // Blank or whitespace-only text is not reported and the item keeps its old name, but
            // the action is still consumed.
            if (text.isNotEmpty()) {
                listener.onItemEdited(text, holder.adapterPosition, items[holder.adapterPosition].isActive)
            }
            true
        }
        // Passes the item and its position; the list is not changed here.
        holder.delete.setOnClickListener { listener.onItemDeleted(items[holder.adapterPosition], holder.adapterPosition) }
        holder.itemView.setOnClickListener { listener.onItemClicked(holder.adapterPosition) }
    }
}
