/*
 * Runnable that binds concept JSON into one of several subscribe card views, with kind choosing
 * the view type. Five of the six kinds hand the data to that view's own bindConceptInfo. Kind 1
 * binds inline for a TextOnlyView: it sets the title and rebuilds the paragraph container from the
 * concept_info object. Kinds 3 and 4 both call TextImageView.bindConceptInfo with the same data.
 */
package unnamed;

import common.util.ToastUtils;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.veldevel.xiaozhi.module.subscribe.view.ImageFirstView;
import com.veldevel.xiaozhi.module.subscribe.view.TextImageView;
import com.veldevel.xiaozhi.module.subscribe.view.TextOneView;
import com.veldevel.xiaozhi.module.subscribe.view.TextOnlyView;
import com.veldevel.xiaozhi.module.subscribe.view.TextSongView;

public final class JsonBindRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object data;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((TextOneView) this.target).bindConceptInfo((JSONObject) this.data);
                return;
            case 1: {
                TextOnlyView onlyView = (TextOnlyView) this.target;
                JSONObject json = (JSONObject) this.data;
                // Null data throws here, before any view is touched.
                if (json == null) {
                    Intrinsics.checkNotNullParameter(null, "json");
                    throw null;
                }
                TextView tvTitle = onlyView.tvTitle;
                // tvTitle and llConceptContainer are fields the view sets up itself. Reading
                // either one before it is set throws an uninitialized-property exception rather
                // than a plain NullPointerException.
                if (tvTitle == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvTitle");
                    throw null;
                }
                tvTitle.setText(json.getJSONObject("concept_info").getString("concept_name"));
                // concept_paragraphs is read from the same concept_info object as the title. Its
                // size sets how many TextViews the loop builds.
                JSONArray paragraphs = json.getJSONObject("concept_info").getJSONArray("concept_paragraphs");
                LinearLayout container = onlyView.llConceptContainer;
                if (container == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("llConceptContainer");
                    throw null;
                }
                // Clearing first makes the binding repeatable. Running it again on the same view
                // replaces the paragraphs instead of appending a second copy.
                container.removeAllViews();
                int size = paragraphs.size();
                for (int i = 0; i < size; i++) {
                    // Each paragraph gets its own TextView, built with the view's context, with
                    // 16sp text and 15 extra pixels of line spacing at a multiplier of 1.
                    TextView paragraphView = new TextView(onlyView.getContext());
                    paragraphView.setTextColor(Color.parseColor("#ff323233"));
                    paragraphView.setTextSize(16.0F);
                    paragraphView.setLineSpacing(15.0F, 1.0F);
                    // Each paragraph is indented by two ideographic spaces
                    paragraphView.setText("\u3000\u3000" + paragraphs.get(i).toString());
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Only paragraphs after the first get a 6dp top margin, so the gaps fall
                    // between paragraphs and none sits above the first. Three paragraphs give two
                    // margins.
                    if (i != 0) {
                        Context context = onlyView.getContext();
                        if (context == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        params.topMargin = (int) ToastUtils.dpToPx(context, 6.0F);
                    }
                    // The container field is read and null-checked again on each pass before the
                    // paragraph is added.
                    LinearLayout paragraphContainer = onlyView.llConceptContainer;
                    if (paragraphContainer == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("llConceptContainer");
                        throw null;
                    }
                    paragraphContainer.addView(paragraphView, params);
                }
                return;
            }
            case 2:
                ((ImageFirstView) this.target).bindConceptInfo((JSONObject) this.data);
                return;
            case 3:
                ((TextImageView) this.target).bindConceptInfo((JSONObject) this.data);
                return;
            case 4:
                ((TextImageView) this.target).bindConceptInfo((JSONObject) this.data);
                return;
            case 5:
                ((TextSongView) this.target).bindConceptInfo((JSONObject) this.data);
                return;
            default:
                // Any kind outside 0 to 5 throws a NullPointerException.
                throw null;
        }
    }

    public JsonBindRunnable(int kind, Object target, Object data) {
        this.kind = kind;
        this.target = target;
        this.data = data;
    }
}
