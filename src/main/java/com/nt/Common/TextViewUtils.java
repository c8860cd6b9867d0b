/*
 * Gives a base clickable span that draws its text in the link colour without an underline; each
 * subclass supplies its own onClick.
 */
package com.nt.Common;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.UpdateAppearance;

public class TextViewUtils {
    public static abstract class MyClickableSpan extends ClickableSpan implements UpdateAppearance {
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false);
        }
    }
}
