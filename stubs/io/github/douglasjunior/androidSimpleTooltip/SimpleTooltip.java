// Stand-in for Android Simple Tooltip (io.github.douglasjunior.androidSimpleTooltip, not served):
// a popup holding the given layout, placed above, below or beside its anchor view, dismissed by the
// touches the builder allows or by the code.
package io.github.douglasjunior.androidSimpleTooltip;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Unlike the library, this stub draws no arrow and has no text, margin or padding options: the
 * popup shows only the inflated layout, placed flush against its anchor.
 */
public class SimpleTooltip {
    public interface OnDismissListener {
        void onDismiss(SimpleTooltip tooltip);
    }

    private final Builder builder;
    private final View content;
    private final PopupWindow popup;

    private SimpleTooltip(Builder builder) {
        this.builder = builder;
        content = LayoutInflater.from(builder.context).inflate(builder.contentLayout, null);
        popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setOutsideTouchable(builder.dismissOnOutsideTouch);
        popup.setFocusable(builder.modal || builder.dismissOnOutsideTouch);
        if (builder.animated) {
            // The library moves the tooltip back and forth in a repeating animation; this stub
            // only gives the popup the platform dialog window animation.
            popup.setAnimationStyle(android.R.style.Animation_Dialog);
        }
        if (builder.dismissOnInsideTouch) {
            content.setOnClickListener(v -> dismiss());
        }
        popup.setOnDismissListener(() -> {
            if (builder.onDismissListener != null) {
                builder.onDismissListener.onDismiss(this);
            }
        });
    }

    public static class Builder {
        private final Context context;
        private View anchorView;
        private int gravity = Gravity.BOTTOM;
        private boolean animated;
        private boolean modal;
        private boolean dismissOnInsideTouch = true;
        private boolean dismissOnOutsideTouch = true;
        private boolean transparentOverlay = true;
        private int contentLayout;
        private OnDismissListener onDismissListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder anchorView(View anchorView) {
            this.anchorView = anchorView;
            return this;
        }

        /** Gravity.TOP, BOTTOM, START or END of the anchor. */
        public Builder gravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder animated(boolean animated) {
            this.animated = animated;
            return this;
        }

        public Builder modal(boolean modal) {
            this.modal = modal;
            return this;
        }

        public Builder dismissOnInsideTouch(boolean dismiss) {
            dismissOnInsideTouch = dismiss;
            return this;
        }

        public Builder dismissOnOutsideTouch(boolean dismiss) {
            dismissOnOutsideTouch = dismiss;
            return this;
        }

        public Builder transparentOverlay(boolean transparent) {
            transparentOverlay = transparent;
            return this;
        }

        public Builder contentView(int layoutRes) {
            contentLayout = layoutRes;
            return this;
        }

        public Builder onDismissListener(OnDismissListener listener) {
            onDismissListener = listener;
            return this;
        }

        public SimpleTooltip build() {
            if (anchorView == null) {
                throw new IllegalArgumentException("A tooltip needs an anchor view");
            }
            return new SimpleTooltip(this);
        }
    }

    public <T extends View> T findViewById(int id) {
        return content.findViewById(id);
    }

    public void show() {
        View anchor = builder.anchorView;
        anchor.post(() -> {
            if (anchor.getWindowToken() == null) {
                return;
            }
            content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int width = content.getMeasuredWidth();
            int height = content.getMeasuredHeight();
            int[] at = new int[2];
            anchor.getLocationOnScreen(at);
            int x = at[0] + (anchor.getWidth() - width) / 2;
            int y = at[1] + anchor.getHeight();
            int side = Gravity.getAbsoluteGravity(builder.gravity, anchor.getLayoutDirection());
            if (side == Gravity.TOP) {
                y = at[1] - height;
            } else if (side == Gravity.LEFT) {
                x = at[0] - width;
                y = at[1] + (anchor.getHeight() - height) / 2;
            } else if (side == Gravity.RIGHT) {
                x = at[0] + anchor.getWidth();
                y = at[1] + (anchor.getHeight() - height) / 2;
            }
            popup.showAtLocation(anchor, Gravity.NO_GRAVITY, Math.max(0, x), Math.max(0, y));
            // The library draws a dark overlay that leaves the anchor highlighted; this stub dims
            // everything behind the popup by half instead, anchor included.
            if (!builder.transparentOverlay) {
                View root = popup.getContentView().getRootView();
                WindowManager.LayoutParams params = (WindowManager.LayoutParams) root.getLayoutParams();
                params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                params.dimAmount = 0.5f;
                ((WindowManager) builder.context.getSystemService(Context.WINDOW_SERVICE)).updateViewLayout(root, params);
            }
        });
    }

    public void dismiss() {
        popup.dismiss();
    }
}
