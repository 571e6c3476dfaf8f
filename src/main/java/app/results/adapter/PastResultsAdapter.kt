/*
 * Binds runner results to list rows and narrows the list with a text search. Two lists hold the
 * state: allRunners is the source list, and displayedRunners is what the rows show. getItemCount
 * and onBindViewHolder read only displayedRunners. The filter from getFilter searches allRunners
 * and then puts its result into displayedRunners. Any empty or failed field shows the NA string
 * resource instead.
 */
package app.results.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.util.ValidationUtils
import com.tcs.lidingolopet.R
import com.tcs.marathonproduct.results.past_with_search.beans.Data
import java.util.Locale

class PastResultsAdapter : RecyclerView.Adapter<PastResultsAdapter.DalsaTorViewHolder>,Filterable {

    /**
     * Only used to get the LayoutInflater in onCreateViewHolder, so it must be set before rows are
     * created.
     */
    var context: Context? = null
     /**
      * The full list that every filter pass searches; filtering never changes it.
      */
     var allRunners: List<Data>? = null
     /**
      * Starts as an empty list, so an adapter made with the no-argument constructor shows zero
      * rows.
      */
     var displayedRunners: List<Data>? = java.util.ArrayList()

    constructor(mContext: Context, mRunnersList: List<Data>) {
        this.context = mContext
        this.allRunners = mRunnersList
        // Both fields point to the same list at first, so the unfiltered view shows every runner.
        this.displayedRunners= mRunnersList
    }

    /**
     * Leaves allRunners null and context null.
     */
    internal constructor()
    //-----------------------------------------------------------------------------------------------------
    /**
     * Method used to set data to row.
     *
     * @param holder
     * holder
     * @param position
     * position
     */
    override fun onBindViewHolder(holder: DalsaTorViewHolder, position: Int) {
        // The position counts within displayedRunners, not allRunners, so after filtering, row 0
        // is the first match.
        val pastTournamentDetail = displayedRunners?.get(position)
        if(pastTournamentDetail!=null)
        {

            // The name is shown only when both parts pass the check; if either fails, the whole
            // name shows NA.
            if (ValidationUtils.Strings.isValid(pastTournamentDetail.firstName)
                && ValidationUtils.Strings.isValid(pastTournamentDetail.lastName)
            ) {
                holder.nameText.text =pastTournamentDetail.firstName+" "+pastTournamentDetail.lastName
            } else {
                holder.nameText.setText(R.string.NA)
            }

            if (ValidationUtils.Strings.isValid(pastTournamentDetail.rank))
                holder.rankText .setText(pastTournamentDetail.rank)
            else
                holder.rankText .setText(R.string.NA)
            if (ValidationUtils.Strings.isValid(pastTournamentDetail.timeFinish))
                holder.timeText .setText(pastTournamentDetail.timeFinish)
            else
                holder.timeText .setText(R.string.NA)
            if (ValidationUtils.Strings.isValid(pastTournamentDetail.bibNumber))
                holder.bibText .setText(pastTournamentDetail.bibNumber)
            else
                holder.bibText .setText(R.string.NA)
            if (ValidationUtils.Strings.isValid(pastTournamentDetail.club))
                // The club value goes into the nationality field.
                holder.nationalityText .setText(pastTournamentDetail.club)
            else
                holder.nationalityText .setText(R.string.NA)
            if (ValidationUtils.Strings.isValid(pastTournamentDetail.eventName))
                holder.eventText .setText(pastTournamentDetail.eventName)
            else
                holder.eventText .setText(R.string.NA)
        }

    }

    //-----------------------------------------------------------------------------------------------------
    /**
     * Used to create row view instance and pass to viewholder for row view
     * construction.
     *
     * @param parent
     * parent
     * @param viewType
     * rowId
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DalsaTorViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only so the layout params are applied.
        val view = LayoutInflater.from(context).inflate(R.layout.row_past_result_runner_with_search, parent, false)
        return DalsaTorViewHolder(view)
    }

    //-----------------------------------------------------------------------------------------------------
    /**
     * return the list of all runners or filtered list of runners
     *
     * @return Filter
     */
    override fun getFilter(): Filter {
        return object : Filter() {
            /**
             * Runs on a worker thread, and its result goes to publishResults on the UI thread.
             */
            override fun performFiltering(charSequence: CharSequence): FilterResults {

                val query = charSequence.toString()
                val queryString =
                    query.lowercase(Locale.getDefault())
                val filterResult: List<Data>?

                if (query.isEmpty()) {
                    filterResult = allRunners
                } else {
                    val matchedRunners = ArrayList<Data>()
                    allRunners?.forEach {
                       // The match is a case-insensitive substring on first name, last name or bib
                       // number, and a null field never matches. For example, the query "AN"
                       // becomes "an" and matches "Anna", and "23" matches bib "1234".
                       if( it.firstName?.lowercase(Locale.getDefault())?.contains(queryString) == true ||
                                it.lastName?.lowercase(Locale.getDefault())?.contains(queryString) == true ||
                               it.bibNumber?.lowercase(Locale.getDefault())?.contains(queryString) == true ) {
                           matchedRunners.add(it)
                       }
                    }
                    filterResult = matchedRunners
                }

                val filterResults = FilterResults()
                filterResults.values = filterResult
                return filterResults
            }

            override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
                // Replaces the shown list with the filter result, and notifyDataSetChanged redraws
                // all rows.
                displayedRunners= filterResults.values as List<Data>
                notifyDataSetChanged()
            }
        }
    }
    //-----------------------------------------------------------------------------------------------------
    /**
     *
     * Method used to get number of rows to be created.
     *
     * @return total number of rows
     */
    override fun getItemCount()=
        if (displayedRunners != null && displayedRunners!!.isNotEmpty()) displayedRunners!!.size else 0

    //-----------------------------------------------------------------------------------------------------
    /**
     * Row view instance class.
     */
    class DalsaTorViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var nameText: TextView = view.findViewById(R.id.tv_name)
        var rankText: TextView = view.findViewById(R.id.tv_rank)
        var bibText: TextView = view.findViewById(R.id.tv_bib)
        var nationalityText: TextView = view.findViewById(R.id.tv_nationality)
        var timeText: TextView = view.findViewById(R.id.tv_time)
        var eventText: TextView = view.findViewById(R.id.tv_event_value)
        /**
         * The lookup uses the card id from the layout that onCreateViewHolder inflates.
         */
        var cardViewPastSearchResult: CardView = view.findViewById(R.id.card_view_current_search_result)

        init {
            // Drawable alpha runs from 0 to 255, so 40 makes the card background mostly
            // see-through; this is set once for each holder.
            cardViewPastSearchResult.background.alpha = 40
        }

    }
}
