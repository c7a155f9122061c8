package com.veldevel.xiaozhi.module.creater

import a.l.a.w
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.main.core.image.loadWithCircle
import app.creater.CreaterGuidesBackClickListener
import app.creater.CreaterIdMapper
import app.creater.GuideResultMapper
import app.creater.GuidesCallback
import app.creater.detail.CreaterDetailFragment
import app.creater.detail.GuidesListFragment
import app.http.ObserveOnTransformer
import app.http.ResponseTransformer
import c.a.c_2
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.veldevel.xiaozhi.R
import com.veldevel.xiaozhi.base.BaseActivity
import kotlin.jvm.internal.Ref
import kotlinx.android.synthetic.main.activity_creater_detail.*

class CreaterGuidesActivity : BaseActivity() {

    private lateinit var creater_id:String

    private lateinit var mCreaterDetailFragment:CreaterDetailFragment
    private lateinit var mCreaterGuidesListFragment: GuidesListFragment

    private val tabTitles = arrayOf("作者简介", "作品列表")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_creater_detail)

        ivBack.setOnClickListener(CreaterGuidesBackClickListener(this))

        mCreaterDetailFragment = CreaterDetailFragment()
        mCreaterGuidesListFragment = GuidesListFragment()

        viewPager.offscreenPageLimit = tabTitles.size
        viewPager.adapter = GuidesPagerAdapter()

        viewPager.currentItem = 0
        for (i in tabTitles.indices) {
            tabLayout.a(tabLayout.newTab().setTag(i).b(tabTitles[i]))
        }
        tabLayout.setupWithViewPager(viewPager)

        creater_id = intent.getStringExtra("creater_id")
    }

    override fun onResume() {
        super.onResume()
        // Shared between the result mapper and the callback.
        val data = Ref.ObjectRef<Any?>()
        data.element = null
        c_2.a("123")
                .a(CreaterIdMapper(creater_id))
                .a(GuideResultMapper(data, creater_id))
                .a(ObserveOnTransformer)
                .a(ResponseTransformer)
                .a(GuidesCallback(this, data, this, true, true))
    }

    private inner class GuidesPagerAdapter : w(supportFragmentManager) {

        override fun getCount(): Int { return tabTitles.size }

        override fun a(position: Int): CharSequence? { return tabTitles[position] }

        override fun c(position: Int): Fragment {
            return if (position == 0) mCreaterDetailFragment else mCreaterGuidesListFragment
        }
    }

    fun bindCreaterData(data: JSONObject?, rows:JSONArray?){
        data?.let {
            tvName.text = it.getString("creater_title")
            tvSignature.text = it.getString("creater_signature")
            mCreaterDetailFragment.showIntro(it)
        }

        ivAvatar.loadWithCircle(this, "http://${data?.getString("creater_avatar_address")}")
        rows?.let { mCreaterGuidesListFragment.showGuides(it) }
    }

    companion object {

        fun start(activity: Activity, creater_id:String) {
            val starter = Intent(activity, CreaterGuidesActivity::class.java)
            starter.putExtra("creater_id", creater_id)
            activity.startActivity(starter)
        }
    }

}
