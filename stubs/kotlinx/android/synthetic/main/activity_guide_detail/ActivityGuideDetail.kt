// Stands in for the accessors that kotlin-android-extensions generates for layout activity_guide_detail.
package kotlinx.android.synthetic.main.activity_guide_detail

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.veldevel.xiaozhi.R
import com.veldevel.xiaozhi.module.guide.view.ShareGiftView
import com.veldevel.xiaozhi.widget.Titlebar

/**
 * Each property calls findViewById on every access, while the accessors generated by
 * kotlin-android-extensions cache each view per activity after its first lookup.
 */
val Activity.titleBar: Titlebar get() = findViewById(R.id.titleBar)
val Activity.coCreationRecycleView: RecyclerView get() = findViewById(R.id.coCreationRecycleView)
val Activity.ivMore: ImageView get() = findViewById(R.id.ivMore)
val Activity.viewPager: ViewPager get() = findViewById(R.id.viewPager)
val Activity.tabLayout: TabLayout get() = findViewById(R.id.tabLayout)
val Activity.giftView: ShareGiftView get() = findViewById(R.id.giftView)
val Activity.ivCardIcon: ImageView get() = findViewById(R.id.ivCardIcon)
val Activity.tvGuideName: TextView get() = findViewById(R.id.tvGuideName)
val Activity.tvSubTitle: TextView get() = findViewById(R.id.tvSubTitle)
val Activity.tvGuideLayout: TextView get() = findViewById(R.id.tvGuideLayout)
val Activity.tvLabels: TextView get() = findViewById(R.id.tvLabels)
val Activity.ivCover: ImageView get() = findViewById(R.id.ivCover)
val Activity.llSubscribe: LinearLayout get() = findViewById(R.id.llSubscribe)
val Activity.rlCreaterInfo: RelativeLayout get() = findViewById(R.id.rlCreaterInfo)
val Activity.llCoCreation: LinearLayout get() = findViewById(R.id.llCoCreation)
val Activity.ivGougou: ImageView get() = findViewById(R.id.ivGougou)
val Activity.tvSubscribe: TextView get() = findViewById(R.id.tvSubscribe)
