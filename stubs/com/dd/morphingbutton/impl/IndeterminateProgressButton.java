// Small stand-in written for this project for the android-morphing-button library,
// with only the members the app calls.
package com.dd.morphingbutton.impl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.dd.morphingbutton.MorphingButton;

public class IndeterminateProgressButton extends MorphingButton {

    private static final long FRAME_MS = 200;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bar = new RectF();
    private boolean blocked;
    private boolean progress;
    private int[] progressColors;
    private int cornerRadius;
    private int colorIndex;

    public IndeterminateProgressButton(Context context) {
        super(context);
    }

    public IndeterminateProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void blockTouch() {
        blocked = true;
    }

    public void unblockTouch() {
        blocked = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (blocked) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        if (blocked) {
            return false;
        }
        return super.performClick();
    }

    @Override
    public void morph(Params params) {
        progress = false;
        super.morph(params);
    }

    public void morphToProgress(int color, int cornerRadius, int width, int height,
                                int duration, int... progressColors) {
        // The duration is passed on, but the change still applies at once, as in morph; the
        // library animates into the progress state.
        morph(Params.create()
                .duration(duration)
                .width(width)
                .height(height)
                .color(color)
                .colorPressed(color)
                .cornerRadius(cornerRadius));
        setText("");
        this.cornerRadius = cornerRadius;
        this.progressColors = progressColors;
        colorIndex = 0;
        progress = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!progress) {
            return;
        }
        paint.setColor(progressColors[colorIndex]);
        bar.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(bar, cornerRadius, cornerRadius, paint);
        colorIndex = (colorIndex + 1) % progressColors.length;
        postInvalidateDelayed(FRAME_MS);
    }
}
