/*
 * Shows the privacy policy layout under a toolbar set up for a child screen: the back button is
 * shown and closes the screen, and the ring button is hidden.
 */
package teldanex.com.views

import android.os.Bundle
import android.view.View
import android.widget.ImageButton

import androidx.appcompat.app.AppCompatActivity

import teldanex.com.R

class PrivacyPolicyActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_policy)
        initToolbar()
    }


    private fun initToolbar(){
        val toolbar = findViewById<View>(R.id.policy_toolbar)
        val toolbarBackBtn = toolbar.findViewById<ImageButton>(R.id.toolbar_back_btn)
        toolbarBackBtn.visibility = View.VISIBLE

        val toolbarRingBtn = toolbar.findViewById<ImageButton>(R.id.toolbar_ring_btn)
        // On the main screen this button opens this screen, so it is hidden here.
        toolbarRingBtn.visibility = View.GONE

        toolbarBackBtn.setOnClickListener {
            // Finishes this activity and returns to the one that opened it.
            onBackPressed()
        }

    }
}
