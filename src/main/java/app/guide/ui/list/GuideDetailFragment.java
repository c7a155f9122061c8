/*
 * Fragment that renders a guide's detail JSON in three parts: reference quotes inflated into
 * referenceLayout, guide_intro split into indented paragraph TextViews in introLayout, and a
 * RecyclerView of textbooks with numbered rows and card counts. setViewData stores the JSON and
 * draws only when getMActivity is non-null. initViews binds the four views and, if guide data is
 * already stored, calls setViewData again to draw it. onDestroyView empties the cached-view map.
 */
package app.guide.ui.list;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base2.BaseFragment;
import common.util.ToastUtils;
import app.util.text.StringHelper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.veldevel.xiaozhi.R;

import kotlin.text.StringsKt;

import java.util.HashMap;
import java.util.List;

public final class GuideDetailFragment extends BaseFragment {

    /**
     * Divider shown only when at least one reference exists; it is bound in initViews.
     */
    public View emptyLine;

    /**
     * Rebuilt on each setViewData call with one inflated row per reference.
     */
    public LinearLayout referenceLayout;

    /**
     * Cleared and refilled with paragraph views on each setViewData call.
     */
    public LinearLayout introLayout;

    /**
     * A fresh TextbookAdapter is set on it on every setViewData call.
     */
    public RecyclerView recycleView;

    /**
     * Last JSON given to setViewData. It is kept even when no activity is attached, so initViews
     * can draw it later.
     */
    public JSONObject guideData;

    /**
     * Rejects null json and stores it before the activity check. It reads guide_references
     * (optional array of objects with content, title and name), guide_intro (string) and
     * textbook_contents (array).
     */
    public final void setViewData(JSONObject json) {
        if (json == null) {
            throw new IllegalArgumentException("json");
        }
        this.guideData = json;
        Activity activity = this.getMActivity();
        if (activity != null) {
            // The divider starts hidden.
            emptyLine.setVisibility(View.GONE);
            // Old rows are removed first, so repeated calls do not duplicate references.
            referenceLayout.removeAllViews();
            // A missing key and an empty array both hide referenceLayout, and the divider then
            // stays hidden.
            if (json.containsKey("guide_references")) {
                JSONArray references = json.getJSONArray("guide_references");
                if (references.size() > 0) {
                    emptyLine.setVisibility(View.VISIBLE);
                    referenceLayout.setVisibility(View.VISIBLE);
                    int size = references.size();
                    for (int index = 0; index < size; index++) {
                        JSONObject reference = references.getJSONObject(index);
                        // Inflated with a null parent, so the row's layout params come from the
                        // LinearLayout.LayoutParams passed to addView below.
                        View view = LayoutInflater.from(activity).inflate(R.layout.layout_guide_refercence, null);
                        TextView tvContent = (TextView) view.findViewById(R.id.tvContent);
                        TextView tvTitle = (TextView) view.findViewById(com.veldevel.xiaozhi.R.id.tvTitle);
                        tvContent.setText(reference.getString("content"));
                        // Attribution line: two dashes, the title, an ideographic space, then the
                        // name. Because this is string concatenation, a missing title or name
                        // appears as the text null.
                        tvTitle.setText("——" + reference.getString("title") + "\u3000"
                                + reference.getString("name"));
                        // Every row after the first gets a 15dp top gap.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        if (index != 0) {
                            // If the activity is gone by now, the explicit NullPointerException
                            // stops the loop partway through.
                            Activity current = this.getMActivity();
                            if (current == null) {
                                throw new NullPointerException();
                            }
                            params.topMargin = (int) ToastUtils.dp2px(current, 15f);
                        }
                        referenceLayout.addView(view, params);
                    }
                } else {
                    referenceLayout.setVisibility(View.GONE);
                }
            } else {
                referenceLayout.setVisibility(View.GONE);
            }

            // Cleared before refilling, as with the references.
            introLayout.removeAllViews();
            String intro = json.getString("guide_intro");
            // Paragraphs are split on blank lines, else on CRLF, else on LF
            String[] delimiters;
            // Only one delimiter is chosen for the whole text, tested in the order above.
            // "a\r\n\r\nb" gives two paragraphs, while text that mixes CRLF with lone LF splits
            // only at the CRLFs.
            if (StringsKt.contains(intro, "\r\n\r\n", false)) {
                delimiters = new String[]{"\r\n\r\n"};
            } else if (StringsKt.contains(intro, "\r\n", false)) {
                delimiters = new String[]{"\r\n"};
            } else {
                delimiters = new String[]{"\n"};
            }
            // Kotlin split with ignoreCase false and limit 0 keeps every piece, including empty
            // ones such as the piece after a trailing delimiter.
            List list = StringsKt.split(intro, delimiters, false, 0);
            int size = list.size();
            // Indices count every piece, empty ones included. So if an empty piece at index 0 is
            // skipped, the paragraph at index 1 still gets a top margin.
            for (int index = 0; index < size; index++) {
                String paragraph = (String) list.get(index);
                if (!TextUtils.isEmpty(paragraph)) {
                    // Each paragraph becomes a new TextView: 14sp text in a fixed colour, 15 extra
                    // pixels of line spacing, and two ideographic spaces in front as an indent.
                    TextView textView = new TextView(this.getMActivity());
                    textView.setTextColor(Color.parseColor("#ff323233"));
                    textView.setTextSize(14f);
                    textView.setLineSpacing(15f, 1f);
                    textView.setText("\u3000\u3000" + paragraph);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    if (index != 0) {
                        Activity current = this.getMActivity();
                        if (current == null) {
                            throw new NullPointerException();
                        }
                        params.topMargin = (int) ToastUtils.dp2px(current, 15f);
                    }
                    introLayout.addView(textView, params);
                }
            }

            // A new adapter is created on every call. If textbook_contents yields null,
            // TextbookAdapter throws IllegalArgumentException.
            RecyclerView recycleView = this.recycleView;
            JSONArray contents = json.getJSONArray("textbook_contents");
            recycleView.setAdapter(new TextbookAdapter(contents));
        }
    }

    /**
     * Empties the cached-view map after the base class tears down the view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearCache();
    }

    /**
     * No lazy loading; content arrives only through setViewData.
     */
    @Override
    public void lazyLoad(boolean isSelected) {
    }

    /**
     * Adapter over the textbook_contents array. Each row shows a two-digit index, the
     * textbook_name and the number of keys in public_concept_ids.
     */
    private final class TextbookAdapter extends RecyclerView.Adapter {

        public JSONArray items;

        public TextbookAdapter(JSONArray array) {
            super();
            if (array == null) {
                throw new IllegalArgumentException("array");
            }
            this.items = array;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            // A null parent falls through to IllegalArgumentException. The row is inflated without
            // attaching it to the parent, and the last argument is a fixed message string.
            if(parent != null) {
                return new TextbookViewHolder(StringHelper.inflateView(parent, R.layout.item_guide_detail, parent, false, "LayoutInflater.from(pare…de_detail, parent, false)"));
            }

            throw new IllegalArgumentException("parent");
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TextbookViewHolder holder1 = (TextbookViewHolder) holder;
            if (holder1 == null) {
                throw new IllegalArgumentException("holder");
            }
            JSONObject json = this.items.getJSONObject(position);
            // One-based number, padded to two digits
            int index = position + 1;
            // For example, position 0 shows 01, position 9 shows 10, and position 99 shows 100
            // with no padding.
            if(index < 10) {
                TextView tvIndex = holder1.getTvIndex();
                tvIndex.setText("0" + index);
            }
            else {
                TextView tvIndex = holder1.getTvIndex();
                tvIndex.setText("" + index);
            }

            // Fills tvName from the textbook_name key through StringHelper.
            StringHelper.setTextFromJson(holder1.tvName, "holder.tvName", json, "textbook_name");

            // The count is the number of keys in public_concept_ids, so three keys give a count of
            // 3. Any exception while reading it shows a count of 0 instead and is printed.
            try {
                JSONObject concepts = json.getJSONObject("public_concept_ids");
                int count = concepts.keySet().size();
                TextView tvCount = holder1.getTvCount();
                tvCount.setText("共 " + count + " 张");
            }
            catch(Exception exception) {
                TextView tvCount = holder1.getTvCount();
                tvCount.setText("共 0 张");
                exception.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            // Row count follows the array size at the time of the call.
            return this.items.size();
        }

        /**
         * Holds the three text views, looked up once per inflated row.
         */
        private final class TextbookViewHolder extends RecyclerView.ViewHolder {

            public final TextView tvCount;

            public final TextView tvName;

            public final TextView tvIndex;

            public TextbookViewHolder(View itemView) {
                super(itemView);
                if (itemView == null) {
                    throw new IllegalArgumentException("itemView");
                }
                this.tvIndex = (TextView) itemView.findViewById(R.id.tvIndex);
                this.tvName = (TextView) itemView.findViewById(com.veldevel.xiaozhi.R.id.tvName);
                this.tvCount = (TextView) itemView.findViewById(R.id.tvCount);
            }

            public final TextView getTvCount() {
                return this.tvCount;
            }

            public final TextView getTvIndex() {
                return this.tvIndex;
            }
        }
    }

    /**
     * Emptied by clearCache when it is not null.
     */
    public HashMap cachedViews2;

    /**
     * Layout resource for this fragment. initViews looks up emptyLine, llGuideReference, llIntro
     * and recycleView in the view it receives.
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_guide_detail;
    }

    /**
     * A null view leaves every field unbound. Nested scrolling is turned off, so the list does not
     * take part in nested scrolling with an enclosing scrolling parent.
     */
    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        if (view == null) return;
        emptyLine = view.findViewById(R.id.emptyLine);
        referenceLayout = view.findViewById(R.id.llGuideReference);
        introLayout = view.findViewById(R.id.llIntro);
        recycleView = view.findViewById(com.veldevel.xiaozhi.R.id.recycleView);
        recycleView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        recycleView.setNestedScrollingEnabled(false);
        // Replays data stored before the views were bound.
        if (guideData != null) setViewData(guideData);
    }

    @Override
    public void clearCache() {
        if (cachedViews2 != null) {
            cachedViews2.clear();
        }
    }
}
