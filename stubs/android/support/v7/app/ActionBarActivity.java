// Stand-in for the support library's ActionBarActivity (appcompat) as the app calls it, under the
// shrunk names of the build it shipped (a_3.b() for the action bar); no published appcompat has
// those names. Only the members the app calls; the bar wraps the platform action bar.
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

public class ActionBarActivity extends FragmentActivity {

    /** What the activities call for their action bar: {@code a_3.b()}. */
    protected final Delegate a_3 = new Delegate();

    protected final class Delegate {

        /** The activity's action bar, as the shrunk {@link a}. */
        public a b() {
            return new a(getActionBar());
        }
    }
}
