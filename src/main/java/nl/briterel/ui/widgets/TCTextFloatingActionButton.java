/*
 * A floating action button that paints one text string centred over its normal drawing and shrinks
 * to 90% while pressed. All three constructors call initPaint and initTouchListener, which set
 * white centred text and make the button its own touch listener. The font, text, colour and size
 * setters change the shared Paint or the text and call invalidate, so onDraw repaints with the new
 * values.
 */
package nl.briterel.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.annotation.ColorRes;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

public class TCTextFloatingActionButton extends FloatingActionButton implements View.OnTouchListener {
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);

    private String text = "";
    /**
     * Only setTextSize applies this to the Paint; until then the Paint keeps its own default size.
     */
    private int textSize = 12;

    public TCTextFloatingActionButton(Context context) {
        super(context);

        initPaint();
        initTouchListener();
    }

    public TCTextFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        initPaint();
        initTouchListener();
    }

    public TCTextFloatingActionButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initPaint();
        initTouchListener();
    }

    private void initPaint() {
        this.paint.setColor(Color.WHITE);
        // Centre alignment makes drawText treat x as the middle of the string, so onDraw needs
        // only half the width.
        this.paint.setTextAlign(Paint.Align.CENTER);
    }

    private void initTouchListener() {
        this.setOnTouchListener(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Center the text horizontally and vertically around the baseline
        int xPos = (canvas.getWidth() / 2);
        // Ascent is negative and descent is positive, so subtracting their average moves the
        // baseline down. For example, a 100 px canvas with ascent -12 and descent 4 gives 50 -
        // (-4) = 54.
        int yPos = (int) ((canvas.getHeight() / 2) - ((paint.descent() + paint.ascent()) / 2)) ;
        canvas.drawText(this.text, xPos, yPos, this.paint);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Scaling is around the view's pivot, which is its centre by default.
                v.setScaleX(0.9f);
                v.setScaleY(0.9f);
                break;
            case MotionEvent.ACTION_UP:
            // CANCEL restores full size too, so the button does not stay shrunk when a parent
            // takes over the gesture.
            case MotionEvent.ACTION_CANCEL:
                v.setScaleX(1f);
                v.setScaleY(1f);
                break;
        }

        // Returning false leaves the event unconsumed, so normal click handling still runs.
        return false;
    }

    public void setFont(Typeface font) {
        this.paint.setTypeface(font);
        this.invalidate();
    }

    public void setText(String text) {
        this.text = text;
        this.invalidate();
    }

    public void setTextColor(@ColorRes int colorRes) {
        // Expects a colour resource id and resolves it here; a packed colour value would be looked
        // up as an id.
        this.paint.setColor(ContextCompat.getColor(getContext(), colorRes));
        this.invalidate();
    }

    public void setTextSize(int symbolSize) {
        this.textSize = symbolSize;

        // Converts sp to pixels with the current display metrics. For example, 12 sp at a scaled
        // density of 2.0 becomes 24 px. The int cast drops any fraction.
        this.paint.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, this.textSize, getResources().getDisplayMetrics()));
        this.invalidate();
    }
}
