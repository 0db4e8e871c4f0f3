package ph.com.calmebex.oneapp.activity;

import android.app.Activity;

/** Settings screen that ActivityMain names; it has no settings of its own yet. */
public class ActivitySettings extends Activity {
}
