// Stands in for the accessors that kotlin-android-extensions generates for layout activity_subscribe_detail.
package kotlinx.android.synthetic.main.activity_subscribe_detail

import android.app.Activity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.veldevel.xiaozhi.R

/**
 * Each access calls findViewById again, unlike kotlin-android-extensions, which caches views per
 * activity.
 */
val Activity.recycleView: RecyclerView get() = findViewById(R.id.recycleView)
val Activity.llBack: LinearLayout get() = findViewById(R.id.llBack)
val Activity.tvToday: TextView get() = findViewById(R.id.tvToday)
val Activity.llSubscribeBottom: LinearLayout get() = findViewById(R.id.llSubscribeBottom)
val Activity.llTitlebar: LinearLayout get() = findViewById(R.id.llTitlebar)
val Activity.tvDate: TextView get() = findViewById(R.id.tvDate)
