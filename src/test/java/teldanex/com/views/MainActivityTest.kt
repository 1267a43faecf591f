/*
 * Robolectric tests drive MainActivity and PrivacyPolicyActivity against a small HTTP server that
 * returns files under stubs/ by request path. Each test picks a feed by setting the borrows.url
 * system property to a server path before building the activity. It then polls with waitFor until
 * the progress bar is gone. All tests in the class share the one server, which is started once
 * before them and stopped after. Clicks are checked through the next intent that the shadow
 * activity recorded.
 */
package teldanex.com.views

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.time.Duration
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import teldanex.com.R

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    companion object {
        private lateinit var server: HttpServer

        /** Serves stubs/, the loans server's stand-in, at the port that stubs/db/db.json names. */
        @BeforeClass @JvmStatic
        fun serveStubs() {
            // Backlog 0 lets the system choose the queue length.
            server = HttpServer.create(InetSocketAddress("localhost", 8765), 0)
            // A request for /db/db.json reads stubs/db/db.json; anything that is not a regular
            // file gets a 404 with an empty body.
            server.createContext("/") { exchange ->
                val file = File("stubs" + exchange.requestURI.path)
                // Length 0 makes the body chunked, so the file size need not be known first.
                exchange.sendResponseHeaders(if (file.isFile) 200 else 404, 0)
                // Closing the body ends the exchange even when nothing was written.
                exchange.responseBody.use { if (file.isFile) it.write(file.readBytes()) }
            }
            server.start()
        }

        @AfterClass @JvmStatic
        fun stopStubs() = server.stop(0)
    }

    /**
     * Each miss sleeps 20 ms of real time for background work, then advances the main looper 50 ms
     * so posted callbacks run. After at most 200 misses, about 4 s of sleep, the final assert
     * fails the test.
     */
    private fun waitFor(done: () -> Boolean) {
        repeat(200) {
            if (!done()) {
                Thread.sleep(20)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            }
        }
        assertTrue(done())
    }

    private fun launch(feed: String): MainActivity {
        // The property is never cleared, so it stays set across tests until the next launch
        // overwrites it.
        System.setProperty("borrows.url", "http://localhost:8765/$feed")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { activity.findViewById<View>(R.id.main_progress_bar).visibility == View.GONE }
        return activity
    }

    /**
     * A row that is not laid out has no view holder, and the !! then throws.
     */
    private fun row(activity: MainActivity, position: Int): View =
        activity.findViewById<RecyclerView>(R.id.main_recycler).findViewHolderForAdapterPosition(position)!!.itemView

    @Test
    fun listShowsEachOfferOfTheFeed() {
        val activity = launch("db/db.json")
        val recycler = activity.findViewById<RecyclerView>(R.id.main_recycler)
        assertEquals(View.VISIBLE, recycler.visibility)
        assertEquals(2, recycler.adapter!!.itemCount)
        val texts = listOf(R.id.borrow_rating_tv, R.id.borrow_percent_value_tv, R.id.borrow_age_value_tv,
            R.id.borrow_bucks_value_tv, R.id.borrow_term_value_tv)
        assertEquals(listOf("4.5", "0.9%", "18+", "15000", "30 days"),
            texts.map { row(activity, 0).findViewById<TextView>(it).text.toString() })
        assertEquals(listOf("4.0", "1.5%", "21+", "30000", "60 days"),
            texts.map { row(activity, 1).findViewById<TextView>(it).text.toString() })
        // The image arrives later than the text, so it is polled rather than asserted once.
        waitFor { row(activity, 0).findViewById<ImageView>(R.id.borrow_img).drawable is BitmapDrawable }
    }

    @Test
    fun detailsAndApplyOpenTheRowsUrl() {
        val activity = launch("db/db.json")
        // Row 0 tests the details button and row 1 the apply button, so each row's URL is checked
        // once.
        for ((position, button) in listOf(0 to R.id.borrow_details_btn, 1 to R.id.borrow_apply_btn)) {
            row(activity, position).findViewById<View>(button).performClick()
            val intent = shadowOf(activity).nextStartedActivity
            val offer = listOf("first", "second")[position]
            assertEquals(Intent.ACTION_VIEW, intent.action)
            assertEquals("http://localhost:8765/offers/$offer", intent.dataString)
        }
    }

    @Test
    fun unreadableFeedLeavesTheListEmpty() {
        // The first feed returns 404 and the second returns PNG bytes rather than JSON; both must
        // leave no rows.
        for (feed in listOf("db/missing.json", "img/first.png")) {
            val recycler = launch(feed).findViewById<RecyclerView>(R.id.main_recycler)
            assertEquals(0, recycler.adapter!!.itemCount)
        }
    }

    @Test
    fun ringButtonOpensThePrivacyPolicy() {
        val activity = launch("db/db.json")
        activity.findViewById<View>(R.id.toolbar_ring_btn).performClick()
        assertEquals(PrivacyPolicyActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun policyShowsBackWhichClosesIt() {
        // The policy screen is built on its own, without MainActivity or the server.
        val activity = Robolectric.buildActivity(PrivacyPolicyActivity::class.java).setup().get()
        val back = activity.findViewById<View>(R.id.toolbar_back_btn)
        assertEquals(View.VISIBLE, back.visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.toolbar_ring_btn).visibility)
        back.performClick()
        assertTrue(activity.isFinishing)
    }
}
