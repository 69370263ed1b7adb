/*
 * TextView that shows a string with every occurrence of a keyword coloured by foreground spans.
 */
package com.solranex.logisticsbusinesslisting.filters.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 可以把文字中的关键字标成指定颜色的 TextView
 */
public class MyTextView extends TextView {

    public MyTextView(Context context) {
        super(context);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 显示 text，其中每处 specifiedTexts 用 color 显示；关键字为空时原样显示
     */
    public void setSpecifiedTextsColor(String text, String specifiedTexts, int color) {
        // Null text shows as empty instead of failing.
        if (text == null) {
            setText("");
            return;
        }
        SpannableString span = new SpannableString(text);
        // An empty keyword is skipped because indexOf of an empty string keeps matching at the
        // same position, so the loop would never end.
        if (specifiedTexts != null && specifiedTexts.length() > 0) {
            int start = text.indexOf(specifiedTexts);
            while (start >= 0) {
                int end = start + specifiedTexts.length();
                span.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Searching again from end keeps matches from overlapping. In "aaa" with keyword
                // "aa", only positions 0 to 2 are coloured.
                start = text.indexOf(specifiedTexts, end);
            }
        }
        setText(span);
    }
}
