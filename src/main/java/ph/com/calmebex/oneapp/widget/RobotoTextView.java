/*
 * TextView whose typeface comes from the shared Typefaces faces, chosen by style alone.
 */
package ph.com.calmebex.oneapp.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import ph.com.calmebex.oneapp.typeface.Typefaces;

public class RobotoTextView extends TextView {
	public RobotoTextView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		if (isInEditMode()) {
			return;
		}
	}

	@Override
	public void setTypeface(final Typeface tf, int intStyle) {
		// Only the style value matters, and tf is ignored. NORMAL and any unmatched style use the
		// regular face.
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
