/*
 * Shows a creator page as two tabs in a ViewPager linked to a TabLayout: an intro fragment and a
 * guides-list fragment. onCreate builds both fragments, the adapter and the tabs, then reads
 * "creater_id" from the Intent. Each onResume runs an RxJava chain that passes that id through
 * CreaterIdMapper and GuideResultMapper into GuidesCallback, and a Ref holder is shared along the
 * way. bindCreaterData fills the header views and hands data to both fragments, so it needs the
 * fragments that onCreate creates.
 */
package com.veldevel.xiaozhi.module.creater

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import app.main.core.image.loadWithCircle
import app.creater.CreaterGuidesBackClickListener
import app.creater.CreaterIdMapper
import app.creater.GuideResultMapper
import app.creater.GuidesCallback
import app.creater.detail.CreaterDetailFragment
import app.creater.detail.GuidesListFragment
import app.http.ObserveOnTransformer
import app.http.ResponseTransformer
import io.reactivex.Flowable
import io.reactivex.functions.Function
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.veldevel.xiaozhi.R
import com.veldevel.xiaozhi.base.BaseActivity
import kotlin.jvm.internal.Ref
import kotlinx.android.synthetic.main.activity_creater_detail.*
import org.reactivestreams.Publisher

class CreaterGuidesActivity : BaseActivity() {

    private lateinit var creater_id:String

    /**
     * Kept as fields so bindCreaterData can push data into the same instances that the adapter
     * returns.
     */
    private lateinit var mCreaterDetailFragment:CreaterDetailFragment
    private lateinit var mCreaterGuidesListFragment: GuidesListFragment

    /**
     * The index order matters: getItem maps 0 to the intro fragment and every other position to
     * the list fragment.
     */
    private val tabTitles = arrayOf("作者简介", "作品列表")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_creater_detail)

        ivBack.setOnClickListener(CreaterGuidesBackClickListener(this))

        mCreaterDetailFragment = CreaterDetailFragment()
        mCreaterGuidesListFragment = GuidesListFragment()

        // A limit equal to the tab count keeps every page loaded while off screen.
        viewPager.offscreenPageLimit = tabTitles.size
        viewPager.adapter = GuidesPagerAdapter()

        viewPager.currentItem = 0
        for (i in tabTitles.indices) {
            tabLayout.addTab(tabLayout.newTab().setTag(i).setText(tabTitles[i]))
        }
        // Binds tab selection to pager paging; tab titles follow the adapter's getPageTitle.
        tabLayout.setupWithViewPager(viewPager)

        creater_id = intent.getStringExtra("creater_id")
    }

    override fun onResume() {
        super.onResume()
        // Shared between the result mapper and the callback.
        val data = Ref.ObjectRef<Any?>()
        // Both GuideResultMapper and GuidesCallback receive this same holder.
        data.element = null
        // This runs on every resume, so the creator data reloads each time the screen comes back.
        Flowable.just("123")
                .flatMap(CreaterIdMapper<Any, Any>(creater_id) as Function<String, Publisher<Any>>)
                .flatMap(GuideResultMapper<Any, Any>(data, creater_id) as Function<Any, Publisher<Any>>)
                .compose(ObserveOnTransformer)
                .compose(ResponseTransformer)
                .subscribe(GuidesCallback(this, data, this, false, true))
    }

    private inner class GuidesPagerAdapter : FragmentPagerAdapter(supportFragmentManager) {

        override fun getCount(): Int { return tabTitles.size }

        override fun getPageTitle(position: Int): CharSequence? { return tabTitles[position] }

        override fun getItem(position: Int): Fragment {
            return if (position == 0) mCreaterDetailFragment else mCreaterGuidesListFragment
        }
    }

    fun bindCreaterData(data: JSONObject?, rows:JSONArray?){
        // A null data object skips the header; rows are handled on their own, so either part can
        // be bound without the other.
        data?.let {
            tvName.text = it.getString("creater_title")
            tvSignature.text = it.getString("creater_signature")
            mCreaterDetailFragment.showIntro(it)
            ivAvatar.loadWithCircle(this, "http://${it.getString("creater_avatar_address")}")
        }

        rows?.let { mCreaterGuidesListFragment.showGuides(it) }
    }

    companion object {

        /**
         * No NEW_TASK flag is added, because the caller is always an Activity.
         */
        fun start(activity: Activity, creater_id:String) {
            val starter = Intent(activity, CreaterGuidesActivity::class.java)
            starter.putExtra("creater_id", creater_id)
            activity.startActivity(starter)
        }
    }

}
