/*
 * Button whose typeface comes from the shared Typefaces faces, chosen only by the requested style.
 */
package ph.com.calmebex.oneapp.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import ph.com.calmebex.oneapp.typeface.Typefaces;

public class RobotoButton extends Button {
	public RobotoButton(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		if (isInEditMode()) {
			return;
		}
	}

	@Override
	public void setTypeface(final Typeface tf, int intStyle) {
		// The passed Typeface is ignored. NORMAL and any unknown style fall through to the regular
		// face.
		if (intStyle == Typeface.BOLD) {
			super.setTypeface(Typefaces.bold);
		} else if (intStyle == Typeface.ITALIC) {
			super.setTypeface(Typefaces.italic);
		} else if (intStyle == Typeface.BOLD_ITALIC) {
			super.setTypeface(Typefaces.boldItalic);
		} else {
			super.setTypeface(Typefaces.regular);
		}
	}
}
