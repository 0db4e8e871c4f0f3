/*
 * A loading dialog that shows a message over a frame animation and ignores the back button. Both
 * constructors inflate the same layout, and the second also stores a flag. The animation starts
 * once the window gains focus. Dismissing fills any progress bar and cancels any timer. A handler
 * advances the progress bar one step per message.
 */
package ph.com.calmebex.oneapp.view;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import ph.com.calmebex.oneapp.R;
import ph.com.calmebex.oneapp.util.Logger;

public class SmartProgressDialog extends AlertDialog {
  private View dialogView;

  public AnimationDrawable animDrawable;
  ProgressBar progressBar;
  private CountDownTimer timer;
  private boolean isSignUpActivity = false;
  int totalTime = 0;
  private final int MAX_TIME = 100000;
  private final int MAX_PROGRESS_VALUE = 100;
  private final int sleepTime = 500;

  public SmartProgressDialog(Context context, String message, boolean isCancelable) {
    super(context);
    dialogView = LayoutInflater.from(context).inflate(R.layout.oneapp_smart_dialog, null);
    setView(dialogView);

    setCancelable(isCancelable);
    ImageView image = (ImageView) dialogView.findViewById(R.id.oneapp_smart_dialog_image_view_dialog_image);
    TextView text = (TextView) dialogView.findViewById(R.id.oneapp_smart_dialog_text_view_dialog_text);
    text.setText(message);
    image.setBackgroundResource(R.anim.loading_animation);
    // The cast works only while the loading_animation resource inflates to an AnimationDrawable.
    animDrawable = (AnimationDrawable) image.getBackground();
  }

  public SmartProgressDialog(Context context, String message, boolean isCancelable, boolean isSignUpActivity) {
    super(context);
    dialogView = LayoutInflater.from(context).inflate(R.layout.oneapp_smart_dialog, null);
    setView(dialogView);
    setCancelable(isCancelable);
    this.isSignUpActivity = isSignUpActivity;
    ImageView image = (ImageView) dialogView.findViewById(R.id.oneapp_smart_dialog_image_view_dialog_image);
    TextView text = (TextView) dialogView.findViewById(R.id.oneapp_smart_dialog_text_view_dialog_text);
    text.setText(message);
    image.setBackgroundResource(R.anim.loading_animation);
    animDrawable = (AnimationDrawable) image.getBackground();
  }

  /**
   * The animation is started here, not in the constructor, because an AnimationDrawable needs its
   * window attached and focused to play.
   */
  @Override public void onWindowFocusChanged(boolean hasFocus) {

    if (hasFocus && animDrawable != null) {
      animDrawable.start();
    }
  }

  /**
   * Override this to disable the back button in this dialog.
   */
  @Override public void onBackPressed() {
    //  NOP
  }

  /**
   * The progress bar is filled before the window closes. The timer, if present, is cancelled
   * afterwards, so no ticks outlive the dialog. Both steps are skipped when the field is null.
   */
  @Override public void dismiss() {
    Logger.debug("Registration", "BEGIN - dismiss");
    if (progressBar != null) {
      progressBar.setProgress(MAX_PROGRESS_VALUE);
    }
    super.dismiss();
    if (timer != null) {

      timer.cancel();
    }
    Logger.debug("Registration", "END - dismiss");
  }

  public View getView() {
    return dialogView;
  }

  /**
   * Looks the text view up again on each call, so the message can change after construction.
   */
  public void setText(String message) {
    TextView text = (TextView) dialogView.findViewById(R.id.oneapp_smart_dialog_text_view_dialog_text);
    text.setText(message);
  }

  /**
   * Runs on the thread whose looper was current when the dialog was built. It needs progressBar to
   * be non-null before any message arrives.
   */
  private Handler progressHandler = new Handler() {
    public void handleMessage(android.os.Message msg) {
      progressBar.incrementProgressBy(1);
      if (totalTime >= MAX_TIME || progressBar.getProgress() >= MAX_PROGRESS_VALUE) {
        // Adding the full range pushes the bar to its maximum, since ProgressBar clamps progress.
        // For example, 99 plus 1 gives 100, and the extra 100 keeps it at the cap.
        progressBar.incrementProgressBy(MAX_PROGRESS_VALUE);
      }
      Logger.debug("Registration", "*******  " + Integer.toString(progressBar.getProgress()));
    }
  };
}
