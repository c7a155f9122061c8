// Stands in for the accessors that kotlin-android-extensions generates for layout activity_download.
package kotlinx.android.synthetic.main.activity_download

import android.app.Activity
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.veldevel.xiaozhi.R

/**
 * Each access calls findViewById again; kotlin-android-extensions caches views per activity.
 */
val Activity.tvUpgradeVersion: TextView get() = findViewById(R.id.tvUpgradeVersion)
val Activity.tvUpgradeInfo1: TextView get() = findViewById(R.id.tvUpgradeInfo1)
val Activity.btnDown: Button get() = findViewById(R.id.btnDown)
val Activity.ivClose: ImageView get() = findViewById(R.id.ivClose)
val Activity.progressBar: ProgressBar get() = findViewById(R.id.progressBar)
