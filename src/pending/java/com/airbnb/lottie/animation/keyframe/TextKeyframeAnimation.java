/*
 * Picks the DocumentData to show for a text keyframe at a given progress. g returns a value
 * callback's result when one is set, and otherwise the keyframe's start or end document. l
 * installs a callback through k, wrapping the String callback with a new frame-info object and a
 * new DocumentData made on each call.
 */
package com.airbnb.lottie.animation.keyframe;

import com.airbnb.lottie.model.DocumentData;
import com.airbnb.lottie.value.Keyframe;
import com.airbnb.lottie.value.LottieFrameInfo;
import com.airbnb.lottie.value.LottieValueCallback;

import java.util.List;

public class TextKeyframeAnimation extends KeyframeAnimation {

    public TextKeyframeAnimation(List list) {
        super(list);
    }

    @Override
    public final Object g(Keyframe keyframe, float keyframeProgress) {
        DocumentData documentData;
        LottieValueCallback lottieValueCallback = this.e;
        Object startValue = keyframe.b;
        // With a callback set, a null keyframe.h becomes Float.MAX_VALUE and a null keyframe.c
        // falls back to the start value, so the callback always gets a number and two documents.
        if (lottieValueCallback != null) {
            Float endFrame = keyframe.h;
            Object value = lottieValueCallback.b(keyframe.g, endFrame == null ? Float.MAX_VALUE : endFrame.floatValue(), (DocumentData) startValue, keyframe.c == null ? (DocumentData) startValue : (DocumentData) keyframe.c, keyframeProgress, d(), this.d);
            return (DocumentData) value;
        }
        // At the end of the keyframe, use the end value when there is one
        if (keyframeProgress == 1.0f && (documentData = (DocumentData) keyframe.c) != null) {
            return documentData;
        }
        return (DocumentData) startValue;
    }

    public final void l(LottieValueCallback<String> lottieValueCallback) {
        LottieFrameInfo lottieFrameInfo = new LottieFrameInfo<>();
        DocumentData documentData = new DocumentData();
        k(new TextKeyframeAnimation$1(lottieFrameInfo, lottieValueCallback, documentData));
    }
}
