/*
 * A Picasso transformation that draws a watermark bitmap and a city name onto a copy of each
 * loaded photo. Both the mark and the text are sized from the photo's width.
 */
package nl.briterel.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.squareup.picasso.Transformation;

/**
 * Draws the watermark in the photo's bottom left corner with the city name beside it. The
 * watermark is scaled to a quarter of the photo's width.
 */
public class WatermarkTransformation implements Transformation {

    private final Bitmap watermark;
    private final String cityName;

    public WatermarkTransformation(Bitmap watermark, String cityName) {
        this.watermark = watermark;
        this.cityName = cityName;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        // The Canvas needs a mutable copy, and Picasso expects the source to be recycled when a
        // different bitmap is returned.
        Bitmap result = source.copy(Bitmap.Config.ARGB_8888, true);
        if (result != source) {
            source.recycle();
        }
        Canvas canvas = new Canvas(result);

        int width = result.getWidth();
        int height = result.getHeight();
        int margin = width / 30;
        int markWidth = width / 4;
        // The mark keeps its aspect ratio. Example: a 1200x900 photo and a 400x200 mark give a
        // margin of 40, a 300x150 mark, and the rect from 40,710 to 340,860.
        int markHeight = markWidth * watermark.getHeight() / watermark.getWidth();
        Rect markRect = new Rect(margin, height - margin - markHeight, margin + markWidth, height - margin);
        canvas.drawBitmap(watermark, null, markRect, new Paint(Paint.FILTER_BITMAP_FLAG));

        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        // The text is half the mark's height, 75 in the example, and at least 1 on tiny photos.
        textPaint.setTextSize(Math.max(markHeight / 2, 1));
        textPaint.setShadowLayer(2f, 1f, 1f, Color.BLACK);
        // The text starts one margin to the right of the mark. Its baseline sits half the spare
        // height above the mark's bottom: 860 - (150 - 75) / 2 = 822.5.
        canvas.drawText(cityName, markRect.right + margin, markRect.bottom - (markHeight - textPaint.getTextSize()) / 2, textPaint);
        return result;
    }

    @Override
    public String key() {
        // The city name is part of the key, so Picasso caches a separate result per city.
        return "watermark(" + cityName + ")";
    }
}
