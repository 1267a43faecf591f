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


    /**
     * The toolbar layout is shared: this screen shows the back button and hides the ring button,
     * whose only use elsewhere is opening this screen.
     */
    private fun initToolbar(){
        val toolbar = findViewById<View>(R.id.policy_toolbar)
        val toolbarBackBtn = toolbar.findViewById<ImageButton>(R.id.toolbar_back_btn)
        toolbarBackBtn.visibility = View.VISIBLE

        val toolbarRing = findViewById<View>(R.id.policy_toolbar)
        val toolbarURingBtn = toolbarRing.findViewById<ImageButton>(R.id.toolbar_ring_btn)
        toolbarURingBtn.visibility = View.GONE

        val toolbarPolicy = findViewById<View>(R.id.policy_toolbar)
        val toolbarPolicyBackBtn = toolbarPolicy.findViewById<ImageButton>(R.id.toolbar_back_btn)
        // Back closes this screen the same way the system back key does.
        toolbarPolicyBackBtn.setOnClickListener {
            onBackPressed()
        }

    }
}
