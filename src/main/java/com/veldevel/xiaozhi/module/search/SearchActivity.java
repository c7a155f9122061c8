/*
 * Hosts one search screen whose list fragment and title depend on the integer "type" extra, and
 * runs the server searches that feed it. Companion.startSearch writes that extra and onCreate
 * reads it, falling back to 0, which is TYPE_ACHIEVE. onCreate assigns exactly one of the five
 * fragment fields and then attaches a SearchTextWatcher that is given this activity and the type.
 * Each search method sends one ApiService request and hands the reply to a callback holding this
 * activity. That callback can reach the created fragment through the static getters, which return
 * null for the other four.
 */
package com.veldevel.xiaozhi.module.search;

import androidx.fragment.app.FragmentTransaction;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import app.base.ApiService;
import app.http.ObserveOnTransformer;
import app.http.ResponseTransformer;
import app.manager.ServiceProvider;
import app.search.callback.SearchCollectCallback;
import app.search.callback.SearchGuidesCallback;
import app.search.callback.SearchLikesCallback;
import app.search.callback.SearchMessagesCallback;
import app.search.callback.SearchRecordsCallback;
import app.search.callback.SearchTextWatcher;
import app.comment.list.CommentListFragment;
import app.comment.list.FavFragment;
import app.comment.list.GuideSearchFragment;
import app.comment.list.RecordFragment;
import app.comment.list.StarFragment;

import com.veldevel.xiaozhi.R;
import com.veldevel.xiaozhi.base.BaseActivity;
import com.veldevel.xiaozhi.widget.Titlebar;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SearchActivity extends BaseActivity {

   /**
    * Single Companion instance; the companion field on the next line points at the same object, so
    * code may use either name.
    */
   public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
   public static final Companion companion = Companion;
   /**
    * Type codes carried in the "type" extra. TYPE_MY_RECORDS (2) has no branch of its own in
    * onCreate and reaches the final else, as does any unmatched value such as 7.
    */
   public static final int TYPE_LIKE = 1;
   public static final int TYPE_MY_RECORDS = 2;
   public static final int TYPE_MY_COMMENT = 3;
   public static final int TYPE_CARD = 4;

   /**
    * Created lazily by findCachedViewById; maps boxed view ids to views.
    */
   public HashMap viewCache;
   /**
    * Only the field matching the launch type is assigned in onCreate; the other four stay null for
    * the life of the activity.
    */
   public FavFragment collectFragment;
   public StarFragment likeFragment;
   public RecordFragment subscribeFragment;
   public CommentListFragment commentFragment;
   public GuideSearchFragment cardFragment;
   public static final int TYPE_ACHIEVE = 0;

   // Accessors used by the search callbacks.
   public static final FavFragment getCollectFragment(SearchActivity activity) {
      return activity.collectFragment;
   }

   public static final StarFragment getLikeFragment(SearchActivity activity) {
      return activity.likeFragment;
   }

   public static final RecordFragment getSubscribeFragment(SearchActivity activity) {
      return activity.subscribeFragment;
   }

   public static final CommentListFragment getCommentFragment(SearchActivity activity) {
      return activity.commentFragment;
   }

   public static final GuideSearchFragment getCardFragment(SearchActivity activity) {
      return activity.cardFragment;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_search);
      ((Titlebar) this.findCachedViewById(R.id.titleBar)).setTitleColor(Color.parseColor("#000000"));
      ((Titlebar) this.findCachedViewById(R.id.titleBar)).showLeftArrow();
      // A missing extra reads as 0, so a launch that skips startSearch shows the TYPE_ACHIEVE
      // screen with FavFragment.
      int type = this.getIntent().getIntExtra("type", 0);
      if(type == TYPE_ACHIEVE) {
         ((Titlebar) this.findCachedViewById(R.id.titleBar)).setTitle("收藏搜索");
         this.collectFragment = new FavFragment();
         // Every branch runs the same add-and-commit into flContainer; only the title, the
         // fragment class and the field differ.
         FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
         transaction.add(R.id.flContainer, this.collectFragment);
         transaction.commit();
      } else if(type == TYPE_LIKE) {
         ((Titlebar) this.findCachedViewById(R.id.titleBar)).setTitle("点赞搜索");
         this.likeFragment = new StarFragment();
         FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
         transaction.add(R.id.flContainer, this.likeFragment);
         transaction.commit();
      } else if(type == TYPE_MY_COMMENT) {
         ((Titlebar) this.findCachedViewById(R.id.titleBar)).setTitle("评论搜索");
         this.commentFragment = new CommentListFragment();
         FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
         transaction.add(R.id.flContainer, this.commentFragment);
         transaction.commit();
      } else if(type == TYPE_CARD) {
         ((Titlebar) this.findCachedViewById(R.id.titleBar)).setTitle("套卡搜索");
         this.cardFragment = new GuideSearchFragment();
         FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
         transaction.add(R.id.flContainer, this.cardFragment);
         transaction.commit();
      } else {
         ((Titlebar) this.findCachedViewById(R.id.titleBar)).setTitle("订阅搜索");
         // Reached for TYPE_MY_RECORDS and for any value not matched above, for example -1.
         this.subscribeFragment = new RecordFragment();
         FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
         transaction.add(R.id.flContainer, this.subscribeFragment);
         transaction.commit();
      }

      ((EditText) this.findCachedViewById(R.id.etSearch)).addTextChangedListener(new SearchTextWatcher(this, type));
   }

   /**
    * Looks each id up once and keeps the result in viewCache under the boxed id. A null from
    * findViewById is stored, but it reads back as null, so that id is searched again on the next
    * call. Views only exist once setContentView has run, which onCreate does first.
    */
   public View findCachedViewById(int id) {
      if(this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View view = (View)this.viewCache.get(id);
      if(view == null) {
         view = this.findViewById(id);
         this.viewCache.put(id, view);
      }

      return view;
   }

   public final void searchCollect(String searchLabel) {
      SearchCollectCallback callback = new SearchCollectCallback(this, this);
      // The reply passes through ObserveOnTransformer and then ResponseTransformer before reaching
      // the callback; every request in these activities composes them in this order.
      ServiceProvider.INSTANCE.getAltService(ApiService.class).searchMyArchiveRecords(searchLabel).compose(ObserveOnTransformer.INSTANCE).compose(ResponseTransformer.INSTANCE).subscribe(callback);
   }

   public final void searchRecords(String searchLabel) {
      // Same pipeline, sending the label to searchMyRecords; the callback again gets this activity
      // in both slots.
      ServiceProvider.INSTANCE.getAltService(ApiService.class).searchMyRecords(searchLabel).compose(ObserveOnTransformer.INSTANCE).compose(ResponseTransformer.INSTANCE).subscribe(new SearchRecordsCallback(this, this));
   }

   public final void searchGuides(String searchLabel) {
      // Same pipeline against searchPublicGuides.
      ServiceProvider.INSTANCE.getAltService(ApiService.class).searchPublicGuides(searchLabel).compose(ObserveOnTransformer.INSTANCE).compose(ResponseTransformer.INSTANCE).subscribe(new SearchGuidesCallback(this, this));
   }

   public final void searchComments(String searchLabel) {
      // Same pipeline against searchMyConceptMessages.
      ServiceProvider.INSTANCE.getAltService(ApiService.class).searchMyConceptMessages(searchLabel).compose(ObserveOnTransformer.INSTANCE).compose(ResponseTransformer.INSTANCE).subscribe(new SearchMessagesCallback(this, this));
   }

   public final void searchLikes(String searchLabel) {
      SearchLikesCallback callback = new SearchLikesCallback(this, this);
      // Same pipeline against searchMyLikeRecords.
      ServiceProvider.INSTANCE.getAltService(ApiService.class).searchMyLikeRecords(searchLabel).compose(ObserveOnTransformer.INSTANCE).compose(ResponseTransformer.INSTANCE).subscribe(callback);
   }

   /**
    * Static route to searchLikes for code that holds only an activity reference.
    */
   public static final void searchLikesOf(SearchActivity activity, String searchLabel) {
      activity.searchLikes(searchLabel);
   }

   public static final class Companion {

      public Companion() {
      }

      /**
       * Writes the extra that onCreate reads. The context should be an Activity, because Android
       * refuses startActivity from a non-activity context unless FLAG_ACTIVITY_NEW_TASK is set.
       */
      public final void startSearch(Context context, int type) {
         Intent intent = new Intent(context, SearchActivity.class);
         intent.putExtra("type", type);
         context.startActivity(intent);
      }

      /**
       * The getters return the same constants as the static fields.
       */
      public final int getTYPE_ACHIEVE() {
         return SearchActivity.TYPE_ACHIEVE;
      }

      public final int getTYPE_LIKE() {
         return SearchActivity.TYPE_LIKE;
      }

      public final int getTYPE_MY_RECORDS() {
         return SearchActivity.TYPE_MY_RECORDS;
      }

      public final int getTYPE_MY_COMMENT() {
         return SearchActivity.TYPE_MY_COMMENT;
      }

      public final int getTYPE_CARD() {
         return SearchActivity.TYPE_CARD;
      }

      /**
       * Ignores the marker argument and delegates to the no-argument constructor.
       */
      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
