/*
 * A Button that draws its text in an icon font loaded from app assets. Every constructor applies
 * the font, so creation from XML and from code both get it.
 */
package nl.briterel.ui.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

public class TCFontAwesomeButton extends Button {
    public TCFontAwesomeButton(Context context) {
        super(context);
        this.setTypeface(this.getFontAwesome());
    }

    public TCFontAwesomeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setTypeface(this.getFontAwesome());
    }

    public TCFontAwesomeButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setTypeface(this.getFontAwesome());
    }

    private Typeface getFontAwesome() {
        // Builds a new Typeface from the asset file on each call, so every instance loads its own
        // copy.
        return Typeface.createFromAsset(this.getContext().getAssets(), "fontawesome-webfont.ttf");
    }
}
