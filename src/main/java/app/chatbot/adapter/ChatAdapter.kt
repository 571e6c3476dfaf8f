/*
 * Shows a chat transcript in a RecyclerView from a list of RequestResponseViewModel entries that
 * the caller owns and keeps adding to. Each row inflates one layout holding two TextViews, and
 * onBindViewHolder fills only one of them, chosen by position parity, with its own background and
 * dp-based margins. The list is held by reference, so its owner must notify the adapter after
 * changing it.
 */
package app.chatbot.adapter

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.chatbot.model.RequestResponseViewModel
import com.tcs.lidingolopet.R

class ChatAdapter(private val messages: ArrayList<RequestResponseViewModel>,private val context: Context):RecyclerView.Adapter<ChatAdapter.MessageViewHolder>() {
    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        // With recycling off, each row keeps its own holder, so the TextView this position leaves
        // unset never shows text or margins bound for another row.
        holder.setIsRecyclable(false)
        val requestResponseModel = this.messages[position]
        // Parity alone picks the side: positions 0 and 2 fill the response view, and 1 and 3 the
        // request view, so entries must alternate in the list to land on the right side.
        if(position%2==0){
            holder.responseView.text = requestResponseModel.responseText.value.toString()
            holder.responseView.setBackgroundResource(R.drawable.chatbot_request_text_border)
            // Padding is in raw pixels, unlike the margins, which go through dpToPx.
            holder.responseView.setPadding(35,35,35,35)
            // The cast holds only while the TextView's parent in chatbot_adapter is a
            // ConstraintLayout, and throws ClassCastException otherwise.
            val layoutParams: ConstraintLayout.LayoutParams = holder.responseView.layoutParams as ConstraintLayout.LayoutParams
            val endMargin: Int = dpToPx(5, context)
            val startMargin: Int = dpToPx(5, context)
            val topMargin: Int = dpToPx(20, context)
            val bottomMargin: Int = dpToPx(5, context)
            layoutParams.topMargin = topMargin
            layoutParams.setMarginStart(startMargin)
            layoutParams.setMarginEnd(endMargin)
            layoutParams.bottomMargin = bottomMargin
            holder.responseView.layoutParams = layoutParams
        } else{
            holder.transcriptView.text = requestResponseModel.requestText.value.toString()
            holder.transcriptView.setBackgroundResource(R.drawable.chatbot_response_text_border)
            holder.transcriptView.setPadding(35,35,35,35)
            val layoutParams: ConstraintLayout.LayoutParams = holder.transcriptView.layoutParams as ConstraintLayout.LayoutParams
            val endMargin: Int = dpToPx(5, context)
            val startMargin: Int = dpToPx(10, context)
            val topMargin: Int = dpToPx(10, context)
            val bottomMargin: Int = dpToPx(5, context)
            layoutParams.topMargin = topMargin
            layoutParams.setMarginStart(startMargin)
            layoutParams.setMarginEnd(endMargin)
            layoutParams.bottomMargin = bottomMargin
            holder.transcriptView.layoutParams = layoutParams
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        val messageView = LayoutInflater.from(this.context).inflate(R.layout.chatbot_adapter, parent, false)
        return MessageViewHolder(messageView)
    }

    /**
     * Scales dp by the screen density and truncates: 5 dp at density 2.75 gives 13.75, kept as 13.
     */
    private fun dpToPx(dp: Int, context: Context): Int {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(),
            context.resources.displayMetrics).toInt()
    }

    override fun getItemCount(): Int {
        return messages.size
    }
    class MessageViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val transcriptView:TextView = view.findViewById(R.id.tv_transcript)
        val responseView:TextView = view.findViewById(R.id.tv_response)
    }
}
