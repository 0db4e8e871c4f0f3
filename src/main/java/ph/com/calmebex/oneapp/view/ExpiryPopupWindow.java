/*
 * A popup that shows one message just to the right of an anchor view. The constructor inflates the
 * layout and keeps its text view. Each show call then sets the text and places the popup from the
 * anchor's screen bounds.
 */
package ph.com.calmebex.oneapp.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import ph.com.calmebex.oneapp.R;

public class ExpiryPopupWindow extends PopupWindow {

  private TextView textView;

  public ExpiryPopupWindow(Context pContext) {
    LayoutInflater inflater =
        (LayoutInflater) pContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    LinearLayout layout =
        (LinearLayout) inflater.inflate(R.layout.oneapp_fragment_main_linear_layout_popup_window_expiry, null);
    setContentView(layout);
    textView =
        (TextView) layout.findViewById(R.id.oneapp_fragment_main_linear_layout_popup_window_expiry_textview);
    // A non-null background is set so that, with outside touch enabled, a tap outside the popup
    // dismisses it.
    setBackgroundDrawable(new BitmapDrawable());
    setOutsideTouchable(true);
    setFocusable(true);
  }

  public void show(View parent, String message) {
    textView.setText(message);
    int[] locations = new int[2];
    parent.getLocationOnScreen(locations);
    // The anchor's screen bounds. For an anchor at (40, 200) that is 100 wide, right is 140, so
    // the popup opens at x=150, y=200.
    Rect rect = new Rect(locations[0], locations[1], locations[0] + parent.getWidth(),
        locations[1] + parent.getHeight());
    setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
    setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
    // With NO_GRAVITY the x and y offsets are measured from the screen's top-left corner, which
    // matches getLocationOnScreen.
    showAtLocation(parent, Gravity.NO_GRAVITY, rect.right + 10, rect.top);
  }
}
