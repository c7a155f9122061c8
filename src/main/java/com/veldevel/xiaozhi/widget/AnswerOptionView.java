/*
 * Builds one quiz answer row by inflating a layout into itself, labelling it with a letter and
 * painting it in one of four colour states. bindAnswer stores the row's own number and the correct
 * number, then writes the letter and answer text. applyState compares those stored numbers with
 * the number the user picked and calls showCorrect, showWrong or showDefault. The letter table is
 * built once in the static block and shared by every row. The constructor must run before any show
 * method, because each one writes to child views that only the constructor looks up.
 */
package com.veldevel.xiaozhi.widget;

import kotlin.collections.MapsKt;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldevel.xiaozhi.R;


import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;

public final class AnswerOptionView extends RelativeLayout {
   public static final AnswerOptionView.Companion Companion;
   public static final Map<Integer, String> OPTIONS;
   public TextView tvOption;
   public TextView tvAnswer;
   public RelativeLayout rootView;
   public View line;
   public View mView;
   /**
    * Both start at -1, so before bindAnswer they are equal and applyState takes a showCorrect
    * branch.
    */
   public int selected;
   public int correct;
   public final View getLine() {
      return this.line;
   }

   public final void setLine(View line) {
      this.line = line;
   }

   public final View getMView() {
      return this.mView;
   }

   public final void setMView(View mView) {
      this.mView = mView;
   }

   public final RelativeLayout getRootViewLayout() {
      return this.rootView;
   }

   public final void setRootView(RelativeLayout rootView) {
      this.rootView = rootView;
   }

   public final TextView getTvAnswer() {
      return this.tvAnswer;
   }

   public final void setTvAnswer(TextView tvAnswer) {
      this.tvAnswer = tvAnswer;
   }

   public final TextView getTvOption() {
      return this.tvOption;
   }

   public final void setTvOption(TextView tvOption) {
      this.tvOption = tvOption;
   }

   // Bit 2 of defaultsMask selects a null attrs, bit 4 a zero defStyleAttr.
   public AnswerOptionView(Context context, AttributeSet attrs, int defStyleAttr, int defaultsMask) {
      super(context, (defaultsMask & 2) != 0 ? null : attrs, (defaultsMask & 4) != 0 ? 0 : defStyleAttr);
      // Inflated with attachToRoot false and then added by addView, so the root's layout params
      // are used but the view is attached only once.
      View view = LayoutInflater.from(context).inflate(R.layout.layout_answer_option, this, false);
      this.mView = view;
      this.selected = -1;
      this.correct = -1;
      this.addView(this.mView);
      // The lookups must come after addView, because findViewById searches only views already
      // under this row.
      view = this.findViewById(R.id.tvOption);
      this.tvOption = (TextView)view;
      view = this.findViewById(R.id.tvAnswer);
      this.tvAnswer = (TextView)view;
      view = this.findViewById(R.id.rootView);
      this.rootView = (RelativeLayout)view;
      view = this.findViewById(R.id.line);
      this.line = view;
   }

   public AnswerOptionView(Context context) {
      // A mask of 6 sets bits 2 and 4, so the superclass receives a null attrs and a defStyleAttr
      // of 0.
      this(context, null, 0, 6);
   }

   public AnswerOptionView(Context context, AttributeSet attrs) {
      // A mask of 4 keeps the given attrs and zeroes only defStyleAttr.
      this(context, attrs, 0, 4);
   }

   public final void bindAnswer(int index, int correct, String answer) {
      this.selected = index;
      this.correct = correct;
      TextView textView = this.tvOption;
      // Index is one-based against the zero-based letter keys: index 1 reads key 0 ("A") and index
      // 3 reads key 2 ("C"). An index of 0 or above 26 finds no key, so get returns null.
      textView.setText(OPTIONS.get(index - 1));
      textView = this.tvAnswer;
      textView.setText(answer);
   }

   /**
    * Every show method sets the same four views, so switching state fully overwrites the previous
    * look.
    */
   public final void showDefault() {
      TextView textView = this.tvOption;
      textView.setTextColor(Color.parseColor("#183286"));
      textView = this.tvAnswer;
      textView.setTextColor(Color.parseColor("#454651"));
      RelativeLayout root = this.rootView;
      root.setBackgroundResource(R.drawable.answer_option_bg);
      View divider = this.line;
      divider.setBackgroundColor(Color.parseColor("#E6E7EB"));
   }

   public final void showCorrect() {
      TextView textView = this.tvOption;
      textView.setTextColor(Color.parseColor("#4FB95D"));
      textView = this.tvAnswer;
      textView.setTextColor(Color.parseColor("#4FB95D"));
      RelativeLayout root = this.rootView;
      root.setBackgroundResource(R.drawable.answer_option_yes);
      View divider = this.line;
      divider.setBackgroundColor(Color.parseColor("#4FB95D"));
   }

   /**
    * For a row numbered 2 with correct answer 3, picking 2 calls showWrong. The row numbered 3
    * then calls showCorrect even though it was not picked, and all other rows call showDefault.
    * showSelected is never reached from here.
    */
   public final void applyState(int selectedAnswer) {
      if (this.selected == selectedAnswer) {
         if (this.selected == this.correct) {
            this.showCorrect();
         } else {
            this.showWrong();
         }
      } else if (this.selected == this.correct) {
         this.showCorrect();
      } else {
         this.showDefault();
      }

   }

   public final void showWrong() {
      TextView textView = this.tvOption;
      textView.setTextColor(Color.parseColor("#F5222D"));
      textView = this.tvAnswer;
      textView.setTextColor(Color.parseColor("#F5222D"));
      RelativeLayout root = this.rootView;
      root.setBackgroundResource(R.drawable.answer_option_no);
      View divider = this.line;
      divider.setBackgroundColor(Color.parseColor("#F5222D"));
   }

   public final void showSelected() {
      TextView textView = this.tvOption;
      textView.setTextColor(Color.parseColor("#ffffff"));
      textView = this.tvAnswer;
      textView.setTextColor(Color.parseColor("#ffffff"));
      RelativeLayout root = this.rootView;
      root.setBackgroundResource(R.drawable.answer_option_selected);
      View divider = this.line;
      divider.setBackgroundColor(Color.parseColor("#ffffff"));
   }

   static {
      AnswerOptionView.Companion companion = new AnswerOptionView.Companion();
      Companion = companion;
      // Holds 26 pairs, one per letter, with keys 0 to 25.
      Pair[] pairs = new Pair[]{new Pair<>(0, "A"), new Pair<>(1, "B"), new Pair<>(2, "C"), new Pair<>(3, "D"), new Pair<>(4, "E"), new Pair<>(5, "F"), new Pair<>(6, "G"), new Pair<>(7, "H"), new Pair<>(8, "I"), new Pair<>(9, "J"), new Pair<>(10, "K"), new Pair<>(11, "L"), new Pair<>(12, "M"), new Pair<>(13, "N"), new Pair<>(14, "O"), new Pair<>(15, "P"), new Pair<>(16, "Q"), new Pair<>(17, "R"), new Pair<>(18, "S"), new Pair<>(19, "T"), new Pair<>(20, "U"), new Pair<>(21, "V"), new Pair<>(22, "W"), new Pair<>(23, "X"), new Pair<>(24, "Y"), new Pair<>(25, "Z")};
      Map options;
      if (pairs.length > 0) {
         // LinkedHashMap keeps insertion order, so iterating OPTIONS yields A through Z.
         // mapCapacity sizes the table for all 26 puts without resizing.
         options = new LinkedHashMap(MapsKt.mapCapacity(pairs.length));
         for (int i = 0; i < pairs.length; i++) {
            Pair pair = pairs[i];
            options.put(pair.component1(), pair.component2());
         }
      } else {
         options = MapsKt.emptyMap();
      }

      OPTIONS = options;
   }

   public static final class Companion {
      /**
       * Returns the shared static map itself, so every caller sees the same instance.
       */
      public final Map<Integer, String> getOPTIONS() {
         return AnswerOptionView.OPTIONS;
      }

      public Companion() {
      }
   }
}
