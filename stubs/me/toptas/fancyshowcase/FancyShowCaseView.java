// Stand-in for FancyShowCaseView (me.toptas.fancyshowcase, not served): a dimmed overlay over the
// activity with a clear circle around the focused view. It can let touches through to one view
// and close itself on any other touch.
package me.toptas.fancyshowcase;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;

@SuppressLint("ViewConstructor")
public class FancyShowCaseView extends FrameLayout {
    private final Activity activity;
    private final Builder builder;
    private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);

    private FancyShowCaseView(Activity activity, Builder builder) {
        super(activity);
        this.activity = activity;
        this.builder = builder;
        setWillNotDraw(false);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        setFitsSystemWindows(builder.fitSystemWindows);
        clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public static class Builder {
        private final Activity activity;
        private View focusView;
        private View clickableView;
        private boolean fitSystemWindows;
        private double focusCircleRadiusFactor = 1.0;
        private boolean closeOnTouch = true;
        private Animation enterAnimation;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder focusOn(View view) {
            focusView = view;
            return this;
        }

        /** Touches on this view reach it through the overlay. */
        public Builder clickableOn(View view) {
            clickableView = view;
            return this;
        }

        public Builder fitSystemWindows(boolean fit) {
            fitSystemWindows = fit;
            return this;
        }

        public Builder focusCircleRadiusFactor(double factor) {
            focusCircleRadiusFactor = factor;
            return this;
        }

        public Builder closeOnTouch(boolean close) {
            closeOnTouch = close;
            return this;
        }

        public Builder enterAnimation(Animation animation) {
            enterAnimation = animation;
            return this;
        }

        /** The focus circle never pulses here, so there is nothing to turn off. */
        public Builder disableFocusAnimation() {
            return this;
        }

        public FancyShowCaseView build() {
            return new FancyShowCaseView(activity, this);
        }
    }

    public void show() {
        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        root.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // With no enter animation set, the overlay appears at once here, unlike the library, which
        // plays a circular reveal by default.
        if (builder.enterAnimation != null) {
            startAnimation(builder.enterAnimation);
        }
    }

    /**
     * The overlay is removed at once, without the exit animation the library plays before removing
     * it.
     */
    public void hide() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.argb(0xB0, 0, 0, 0));
        Rect focus = screenRect(builder.focusView);
        if (focus != null) {
            int[] here = new int[2];
            getLocationOnScreen(here);
            float radius = (float) (Math.hypot(focus.width(), focus.height()) / 2 * builder.focusCircleRadiusFactor);
            canvas.drawCircle(focus.exactCenterX() - here[0], focus.exactCenterY() - here[1], radius, clear);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        Rect clickable = screenRect(builder.clickableView);
        if (clickable != null && clickable.contains((int) event.getRawX(), (int) event.getRawY())) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP && builder.closeOnTouch) {
            hide();
        }
        return true;
    }

    private static Rect screenRect(View view) {
        if (view == null) {
            return null;
        }
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }
}
