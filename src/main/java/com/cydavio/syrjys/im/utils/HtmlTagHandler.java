/*
 * Turns one custom HTML tag, named at construction, into colour and size spans while Html.fromHtml
 * builds its text. On the opening tag, handleTag records where the enclosed text will start and
 * reads the color and size attributes from the parser by reflection. On the closing tag it pops
 * both and spans the text added in between. The two stacks are always pushed and popped together,
 * so nested tags of the same name pair innermost first.
 */
package com.cydavio.syrjys.im.utils;

import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import org.xml.sax.XMLReader;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Html.fromHtml handler for one custom tag that carries a colour and a size in pixels, e.g.
 * {@code <myfont color='#999999' size=40>…</myfont>}: the enclosed text gets that colour and size.
 * Html passes no attributes to a tag handler, so they are read from the parser's current element.
 */
public class HtmlTagHandler implements Html.TagHandler {

    private final String tagName;
    /**
     * Text offsets where each still-open tag began; a stack so nested tags close in reverse order:
     * outer at 0 and inner at 5 means the inner close pops 5 first.
     */
    private final Deque<int[]> starts = new ArrayDeque<>();
    /**
     * Colour and size strings, either possibly null, pushed in step with starts so each pop
     * matches the same tag.
     */
    private final Deque<String[]> attributes = new ArrayDeque<>();

    public HtmlTagHandler(String tagName) {
        this.tagName = tagName;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        // Html hands every tag it does not know to this handler, so any other tag name is ignored,
        // in any letter case.
        if (!tagName.equalsIgnoreCase(tag)) {
            return;
        }
        if (opening) {
            // Only the offset can be taken now; the enclosed text is not in output until the
            // closing tag arrives.
            starts.push(new int[]{output.length()});
            attributes.push(new String[]{attribute(xmlReader, "color"), attribute(xmlReader, "size")});
            return;
        }
        // A closing tag with no recorded opening is dropped, so the pops below never hit an empty
        // deque.
        if (starts.isEmpty()) {
            return;
        }
        int start = starts.pop()[0];
        String[] values = attributes.pop();
        int end = output.length();
        // Empty content gets no span.
        if (start >= end) {
            return;
        }
        if (!TextUtils.isEmpty(values[0])) {
            try {
                // A colour that Color.parseColor rejects leaves the text in its normal colour, and
                // the size is still applied.
                output.setSpan(new ForegroundColorSpan(Color.parseColor(values[0])), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (IllegalArgumentException ignored) {
            }
        }
        if (!TextUtils.isEmpty(values[1])) {
            try {
                // The int constructor of AbsoluteSizeSpan takes pixels, so size=40 renders at
                // 40px; blanks around the number are trimmed first.
                output.setSpan(new AbsoluteSizeSpan(Integer.parseInt(values[1].trim())), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (NumberFormatException ignored) {
            }
        }
    }

    /** The attribute of the element the parser is on, or null when it cannot be read. */
    private static String attribute(XMLReader xmlReader, String name) {
        try {
            // Reads parser fields by name; a missing field, method or wrong type lands in the
            // catch and gives null, so the tag just keeps default styling.
            Object element = field(xmlReader, "theNewElement");
            Object atts = field(element, "theAtts");
            Object length = atts.getClass().getMethod("getLength").invoke(atts);
            // Attribute names are compared without case, so COLOR and color both match.
            for (int i = 0; i < (Integer) length; i++) {
                String localName = (String) atts.getClass().getMethod("getLocalName", int.class).invoke(atts, i);
                if (name.equalsIgnoreCase(localName)) {
                    return (String) atts.getClass().getMethod("getValue", int.class).invoke(atts, i);
                }
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    private static Object field(Object owner, String name) throws NoSuchFieldException, IllegalAccessException {
        // getDeclaredField searches only the object's own class, not its superclasses.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
