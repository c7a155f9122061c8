// Stands in for the accessors that kotlin-android-extensions generates for layout activity_creater_detail.
package kotlinx.android.synthetic.main.activity_creater_detail

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.veldevel.xiaozhi.R

/**
 * Each access calls findViewById again, unlike kotlin-android-extensions, which caches views per
 * activity.
 */
val Activity.ivBack: ImageView get() = findViewById(R.id.ivBack)
val Activity.viewPager: ViewPager get() = findViewById(R.id.viewPager)
val Activity.tabLayout: TabLayout get() = findViewById(R.id.tabLayout)
val Activity.tvName: TextView get() = findViewById(R.id.tvName)
val Activity.tvSignature: TextView get() = findViewById(R.id.tvSignature)
val Activity.ivAvatar: ImageView get() = findViewById(R.id.ivAvatar)
