/*
 * On submit, reads the typed words, asks GuideDetailActivity to show its purchase-card dialog with
 * them, and then closes the words dialog. The Marker passed to the constructor must be a
 * GuideDetailCallback, because its activity and its counter's current value are sent along with
 * the text.
 */
package app.keyboard;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import app.guide.GuideDetailCallback;
import app.listener.Marker;

import com.veldevel.xiaozhi.module.guide.GuideDetailActivity;

import kotlin.jvm.internal.Intrinsics;

public final class GuideWordsSubmitClick implements View.OnClickListener {
    public final EditText etWords;
    public final Dialog photoWordsDialog;
    public final Marker callback;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        EditText editText = this.etWords;
        Intrinsics.checkExpressionValueIsNotNull(editText, "etWords");
        String words = editText.getText().toString();
        // Any other Marker type makes this cast throw a ClassCastException at click time.
        GuideDetailCallback guideDetailCallback = (GuideDetailCallback) this.callback;
        if (words == null) {
            Intrinsics.checkNotNullParameter(null, "words");
            throw null;
        }
        // This call comes before the dismiss, so the purchase dialog is requested while the words
        // dialog is still open; an empty field sends an empty string.
        GuideDetailActivity.callShowPurchaseCardDialog(guideDetailCallback.activity, words, guideDetailCallback.counter.element);
        this.photoWordsDialog.dismiss();
    }

    public GuideWordsSubmitClick(EditText editText, Marker marker, Dialog dialog) {
        this.etWords = editText;
        this.callback = marker;
        this.photoWordsDialog = dialog;
    }
}
