/*
 * Holds one loan offer and fetches the offer list. loadBorrows downloads JSON on a background
 * coroutine, and Klaxon parses it into Borrow objects by property name. The result reaches the
 * listener on the main thread, and any failure gives an empty list.
 */
package teldanex.com.model

import com.beust.klaxon.Klaxon
import java.net.URL
import kotlin.io.readBytes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

data class Borrow(
    val image_url: String,
    val rating: Float,
    val percent: String,
    val sum_one: String,
    val days_info: String,
    val aage: String,
    val url: String
) {
    companion object {
        /**
         * Used only when the borrows.url system property is not set.
         */
        private const val JSON_LINK = "https://loans.example/db/db.json"

        fun loadBorrows(loadListener: BorrowLoadListener) {
            GlobalScope.launch {
                val borrows: ArrayList<Borrow> = try {
                    Klaxon().parseArray<Borrow>(URL(System.getProperty("borrows.url", JSON_LINK)).readBytes().toString(Charsets.UTF_8)) as ArrayList<Borrow>
                } catch (e: Exception) {
                    // Any download or parse failure yields an empty list
                    arrayListOf()
                }

                // Switching to the main dispatcher lets onLoaded update views directly.
                withContext(Dispatchers.Main) {
                    loadListener.onLoaded(borrows)
                }
            }
        }
    }

    interface BorrowLoadListener {
        fun onLoaded(borrows: ArrayList<Borrow>)
    }
}
