// Stand-in for the views of activity_main that the kotlin-android-extensions compiler plugin
// generated; that plugin no longer loads in the Kotlin compiler that builds this project.
package kotlinx.android.synthetic.main.activity_main

import android.app.Activity
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import teldanex.com.R

val Activity.main_recycler: RecyclerView get() = findViewById(R.id.main_recycler)

val Activity.main_progress_bar: ProgressBar get() = findViewById(R.id.main_progress_bar)
