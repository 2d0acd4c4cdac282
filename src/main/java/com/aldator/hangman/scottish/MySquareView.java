/*
 * A button that measures itself as a square and sizes its text to fit that square. onMeasure uses
 * the smaller of the measured width and height for both sides. It then steps the text size up from
 * 10 sp and stops at the first size whose letter A is taller than half the side.
 */
package com.aldator.hangman.scottish;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.util.Log;

public class MySquareView extends AppCompatButton {
    private static final String TAG = "MySquareView";

    /**
     * Kept so onMeasure can read the display's scaled density.
     */
    private Context context;

    public MySquareView(Context context) {
        super(context);
        this.context = context;
    }

    public MySquareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public MySquareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (getMeasuredWidth() > getMeasuredHeight()) {
            setMeasuredDimension(getMeasuredHeight(), getMeasuredHeight());
        } else {
            setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
        }

        // The negative top padding lifts the text by two pixels.
        setPadding(0, -2, 0, 0);

        // Sizes are counted in sp, so each one is multiplied by scaledDensity before its pixel
        // height is measured.
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;

        // Find the smallest text size whose letter height exceeds half the width
        Rect bounds = new Rect();
        Paint textPaint = new Paint();
        int textSize = 10;
        do {
            textPaint.setTextSize(textSize * scaledDensity);
            textPaint.getTextBounds("A", 0, 1, bounds);
            if (bounds.height() > getMeasuredWidth() * 0.5) {
                break;
            }
            textSize++;
        } while (textSize <= 50);

        setTextSize(textSize);

        Log.d(TAG, "onMeasure: " + textSize + " : " + getMeasuredWidth() + " : " + bounds.height());
    }
}
