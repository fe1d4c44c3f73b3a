/*
 * A text view that shortens long text to a coloured "Read More" teaser and switches between the
 * teaser and the full text on each tap. setText records the full text, builds the truncated copy
 * from it, and updateText hands whichever one the expanded flag selects to the superclass.
 */
package com.sydalin.garrotec.ui.common.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.sydalin.garrotec.R;

public class ExpandableTextView extends AppCompatTextView {
    /**
     * While true, getDisplayableText returns the truncated displayText, so a fresh view starts on
     * the teaser; a click flips it to originalText.
     */
    public boolean expanded = true;
    public CharSequence originalText;
    public CharSequence displayText;
    public TextView.BufferType bufferType;
    /**
     * Characters kept before the ellipsis, read from the first styleable attribute with a default
     * of 100.
     */
    public int trimLength;
    /** The course whose description this view shows. */
    public String mUid;
    public String courseName;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);
        setTrimLength(a.getInt(0, 100));
        a.recycle();

        // Toggle between trimmed and full text on click
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    expanded = !expanded;
                    updateText();
                }
            });
    }

    private CharSequence getDisplayableText() {
        return expanded ? displayText : originalText;
    }

    public CharSequence getOriginalText() {
        return originalText;
    }

    public int getTrimLength() {
        return trimLength;
    }

    public void setTrimLength(int trimLength) {
        this.trimLength = trimLength;
        this.displayText = buildTruncatedText(originalText);
        updateText();
    }

    public final CharSequence buildTruncatedText(CharSequence text) {
        // Null text, or text no longer than trimLength, comes back unchanged, so both states show
        // the same text.
        if (originalText == null || originalText.length() <= trimLength) {
            return originalText;
        }
        // Copies trimLength + 1 characters. With trimLength 100 and a 150-character text that is
        // indices 0 to 100, then "..." places the label at 104, so the coloured range is 104 to
        // 113.
        SpannableStringBuilder readMoreSpn =
        new SpannableStringBuilder(originalText, 0, trimLength + 1)
                .append("...")
                .append("Read More");
        SpannableString trimmedSpan = SpannableString.valueOf(readMoreSpn);
        int start = readMoreSpn.toString().indexOf("Read More");
        int end = start+9;
        trimmedSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.button_active)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return trimmedSpan;
    }

    public final void updateText() {
        super.setBackgroundColor(getContext().getResources().getColor(R.color.transparent_color));
        // Calls super.setText directly so the override below does not overwrite originalText with
        // the teaser.
        super.setText(getDisplayableText(), bufferType);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        originalText = text;
        displayText = buildTruncatedText(originalText);
        bufferType = type;
        updateText();
    }
}
