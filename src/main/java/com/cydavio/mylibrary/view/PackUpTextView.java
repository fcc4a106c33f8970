/*
 * Folds long text to a fixed number of lines and unfolds it on a tap, laying the text out itself
 * with StaticLayout at a width the caller supplies. setOriginalText stores the text, resets to the
 * folded state and calls show(), which chooses the plain text, foldedText() or openedText(). The
 * tap target is a ClickableSpan added by appendSuffix; tapping it flips the shared opened flag and
 * calls show() again. initWidth must be called before setOriginalText, because the layout width
 * comes only from it; until then the text is laid out one pixel wide.
 */
package com.cydavio.mylibrary.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text that folds to a few lines: when the whole text needs more than maxLines lines at the
 * given width, it shows those lines ending in "...展开"; a tap on 展开 shows the whole text followed
 * by "收起" (on a line of its own when closeInNewLine), and a tap on 收起 folds it again.
 */
public class PackUpTextView extends AppCompatTextView {

    private static final String ELLIPSIS = "...";
    private static final String OPEN_SUFFIX = "展开";
    private static final String CLOSE_SUFFIX = "收起";

    /**
     * Never null, because setOriginalText maps null to "".
     */
    private CharSequence originalText = "";
    private int initWidth;
    private int foldLines = 3;
    private boolean hasAnimation = true;
    private boolean closeInNewLine;
    private int openSuffixColor = Color.parseColor("#F23030");
    private int closeSuffixColor = Color.parseColor("#F23030");
    /**
     * True while the whole text with 收起 is shown; every setOriginalText resets it to false.
     */
    private boolean opened;

    public PackUpTextView(Context context) {
        this(context, null);
    }

    public PackUpTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // LinkMovementMethod is what routes taps to the ClickableSpan suffixes; without it 展开 and
        // 收起 would not respond. The transparent highlight hides the colour a tapped span would
        // otherwise get.
        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(Color.TRANSPARENT);
    }

    /** The width the text is laid out in, in pixels. */
    public void initWidth(int width) {
        this.initWidth = width;
    }

    /** The number of lines of the folded text. */
    @Override
    public void setMaxLines(int maxLines) {
        // Does not call super, so TextView itself never caps the line count; the value only
        // decides when and where the text folds, from the next show() on.
        this.foldLines = maxLines;
    }

    public void setHasAnimation(boolean hasAnimation) {
        this.hasAnimation = hasAnimation;
    }

    public void setCloseInNewLine(boolean closeInNewLine) {
        this.closeInNewLine = closeInNewLine;
    }

    public void setOpenSuffixColor(int color) {
        this.openSuffixColor = color;
    }

    public void setCloseSuffixColor(int color) {
        this.closeSuffixColor = color;
    }

    public void setOriginalText(CharSequence text) {
        this.originalText = text == null ? "" : text;
        this.opened = false;
        show();
    }

    private int layoutWidth() {
        // Padding is subtracted because the text wraps inside the content area only; for example,
        // 720 with 24 px of padding on each side gives 672. Math.max keeps the width at 1 when
        // initWidth is 0 or smaller than the padding.
        return Math.max(1, initWidth - getPaddingLeft() - getPaddingRight());
    }

    private StaticLayout layoutOf(CharSequence text) {
        // Uses the view's own paint, line spacing and font padding, so the line counts measured
        // here match what the view draws.
        return new StaticLayout(text, getPaint(), layoutWidth(), Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
    }

    private void show() {
        // Text that already fits in foldLines lines is shown as it is, with no suffix and no fade,
        // whatever opened says.
        if (layoutOf(originalText).getLineCount() <= foldLines) {
            setText(originalText);
            return;
        }
        setText(opened ? openedText() : foldedText());
        if (hasAnimation) {
            AlphaAnimation fade = new AlphaAnimation(0.3f, 1f);
            fade.setDuration(200);
            startAnimation(fade);
        }
    }

    /** The first foldLines lines, cut so that "...展开" still fits on the last one. */
    private CharSequence foldedText() {
        StaticLayout full = layoutOf(originalText);
        // foldLines - 1 is the index of the last kept line. With foldLines 3, getLineEnd(2) is the
        // offset just past the third line, say 90. "first 90 characters...展开" often wraps onto a
        // fourth line, so one character at a time is dropped until the candidate lays out in 3
        // lines.
        int end = full.getLineEnd(foldLines - 1);
        while (end > 0) {
            SpannableStringBuilder candidate = new SpannableStringBuilder(originalText.subSequence(0, end))
                    .append(ELLIPSIS).append(OPEN_SUFFIX);
            if (layoutOf(candidate).getLineCount() <= foldLines) {
                break;
            }
            end--;
        }
        // end can reach 0, leaving only "...展开". The candidate was built without a span, so the
        // final text is rebuilt here so that its suffix can take the clickable span.
        SpannableStringBuilder text = new SpannableStringBuilder(originalText.subSequence(0, end)).append(ELLIPSIS);
        appendSuffix(text, OPEN_SUFFIX, openSuffixColor, true);
        return text;
    }

    private CharSequence openedText() {
        SpannableStringBuilder text = new SpannableStringBuilder(originalText);
        if (closeInNewLine) {
            // The newline puts 收起 on its own line; without it, 收起 follows the last character.
            text.append("\n");
        }
        appendSuffix(text, CLOSE_SUFFIX, closeSuffixColor, false);
        return text;
    }

    private void appendSuffix(SpannableStringBuilder text, String suffix, final int color, final boolean open) {
        // The start is recorded before the append, so the span covers only the suffix;
        // EXCLUSIVE_EXCLUSIVE keeps text added next to it out of the span.
        int start = text.length();
        text.append(suffix);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // open is true for the 展开 span and false for the 收起 span, so each tap moves to the
                // other state.
                opened = open;
                show();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // A ClickableSpan draws in the link colour with an underline by default; this
                // replaces both.
                ds.setColor(color);
                ds.setUnderlineText(false);
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
