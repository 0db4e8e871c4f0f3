package ph.com.calmebex.oneapp.activity;

import android.app.Activity;

/** The settings screen that a tap on the main screen's title opens; it shows no settings. */
public class ActivitySettings extends Activity {
}
