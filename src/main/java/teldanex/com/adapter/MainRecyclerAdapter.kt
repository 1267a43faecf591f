/*
 * Shows a list of loan offers (Borrow records) in a RecyclerView, one inflated
 * recycler_element_borrow row per record. Assigning a new list to elements refreshes every row.
 * When a row is bound, MainHolder fills its text fields, loads the offer image with Picasso and
 * wires the details and apply buttons to the ElementClickListener given to the constructor,
 * passing the record's url.
 */
package teldanex.com.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import teldanex.com.R
import teldanex.com.model.Borrow

class MainRecyclerAdapter(private val clickListener: ElementClickListener) :
    RecyclerView.Adapter<MainRecyclerAdapter.MainHolder>() {

    /**
     * Only assigning a whole new list notifies the adapter; adding to or removing from this list
     * in place does not redraw the rows.
     */
    var elements = arrayListOf<Borrow>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MainHolder {
        val v =
            LayoutInflater.from(parent.context).inflate(R.layout.recycler_element_borrow, parent, false)
        return MainHolder(v)
    }

    override fun onBindViewHolder(holder: MainHolder, position: Int) {
        holder.bindElement(elements[position])
    }

    override fun getItemCount(): Int = elements.size

    inner class MainHolder(private val v: View) : RecyclerView.ViewHolder(v) {

        /**
         * The views are looked up again on each bind and the click listeners are replaced, so a
         * reused row reports only the url of the record bound to it last.
         */
        fun bindElement(element: Borrow) {
            v.findViewById<TextView>(R.id.borrow_rating_tv).text = element.rating.toString()

            v.findViewById<TextView>(R.id.borrow_percent_value_tv).text = element.percent
            v.findViewById<TextView>(R.id.borrow_age_value_tv).text = element.aage
            v.findViewById<TextView>(R.id.borrow_bucks_value_tv).text = element.sum_one
            v.findViewById<TextView>(R.id.borrow_term_value_tv).text = element.days_info

            // A separate Picasso instance is built on every bind.
            val picasso = Picasso.Builder(v.context).build()
            picasso.load(element.image_url)
                .into(v.findViewById<ImageView>(R.id.borrow_img))

            v.findViewById<AppCompatButton>(R.id.borrow_details_btn).setOnClickListener {
                clickListener.onDetailsClick(element.url)
            }

            v.findViewById<AppCompatButton>(R.id.borrow_apply_btn).setOnClickListener {
                clickListener.onApplyClick(element.url)
            }
        }
    }

    /**
     * Both callbacks get the same element url; the implementer decides how the two actions differ.
     */
    interface ElementClickListener {
        fun onDetailsClick(url: String)
        fun onApplyClick(url: String)
    }

}
