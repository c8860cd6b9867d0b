package com.williamww.silkysignature.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

/**
 * Stand-in for silky-signature's SignaturePad (not served by any registry reached here): the served
 * gcacace SignaturePad with the one member it lacks.
 */
public class SignaturePad extends com.github.gcacace.signaturepad.views.SignaturePad {

    public SignaturePad(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The signature scaled to the given size. */
    public Bitmap getFixedSizeSignatureBitmap(int width, int height) {
        return Bitmap.createScaledBitmap(getSignatureBitmap(), width, height, true);
    }
}
