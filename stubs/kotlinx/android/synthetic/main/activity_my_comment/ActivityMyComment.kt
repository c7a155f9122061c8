// Stands in for the accessors that kotlin-android-extensions generates for layout activity_my_comment.
package kotlinx.android.synthetic.main.activity_my_comment

import android.app.Activity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.veldevel.xiaozhi.R
import com.veldevel.xiaozhi.widget.MyRefreshLayout
import com.veldevel.xiaozhi.widget.Titlebar

/**
 * Each access calls findViewById again, unlike kotlin-android-extensions, which caches views per
 * activity.
 */
val Activity.titleBar: Titlebar get() = findViewById(R.id.titleBar)
val Activity.tvNoData: TextView get() = findViewById(R.id.tvNoData)
val Activity.recycleView: RecyclerView get() = findViewById(R.id.recycleView)
val Activity.refreshLayout: MyRefreshLayout get() = findViewById(R.id.refreshLayout)
val Activity.llNoData: LinearLayout get() = findViewById(R.id.llNoData)
