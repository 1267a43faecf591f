/*
 * Lists borrows on the main screen and opens their links. onCreate sets up the toolbar and
 * recycler, shows the progress bar and asks Borrow to load entries with this activity as the
 * listener. onLoaded hands the list to the adapter and swaps the progress bar for the list. Both
 * the details and apply clicks open the element's url in another app, and the toolbar ring button
 * opens the privacy policy screen.
 */
package teldanex.com.views

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.ProgressBar

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.synthetic.main.activity_main.*

import teldanex.com.R
import teldanex.com.adapter.MainRecyclerAdapter
import teldanex.com.model.Borrow

class MainActivity : AppCompatActivity(),MainRecyclerAdapter.ElementClickListener, Borrow.BorrowLoadListener {

    /**
     * Set only in initRecycler; onLoaded reads it.
     */
    private lateinit var adapter: MainRecyclerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        initToolbar()
        initRecycler()

        showLoading()
        // Must come after initRecycler, because onLoaded writes to the lateinit adapter and would
        // throw if it ran first.
        Borrow.loadBorrows(this)

    }


    private fun initToolbar(){
        val toolbar = findViewById<View>(R.id.main_toolbar)
        val toolbarRingBtn = toolbar.findViewById<ImageButton>(R.id.toolbar_ring_btn)

        toolbarRingBtn.setOnClickListener {
            startActivity(Intent(this,PrivacyPolicyActivity::class.java))
        }

    }

    private fun initRecycler(){
        adapter = MainRecyclerAdapter(this)
        main_recycler.layoutManager = LinearLayoutManager(this)
        main_recycler.adapter = adapter
    }

    private fun showLoading(){
        main_progress_bar.visibility = View.VISIBLE
    }

    private fun hideLoadingAndShowContent(){
        main_progress_bar.visibility = View.GONE
        // The list appears only here, once data has arrived.
        main_recycler.visibility = View.VISIBLE
    }

    override fun onLoaded(borrows: ArrayList<Borrow>) {
        adapter.elements = borrows
        hideLoadingAndShowContent()
    }

    override fun onDetailsClick(url: String) {
        showDetails(url)
    }

    override fun onApplyClick(url: String) {
        showDetails(url)
    }

    /**
     * Both click callbacks end here; if no installed app handles the uri, startActivity throws
     * ActivityNotFoundException.
     */
    private fun showDetails(url:String){
        val uri = Uri.parse(url)
        startActivity(Intent(Intent.ACTION_VIEW, uri))
    }



}
