// Stand-in for the support library's ActionBar under its shrunk name "a", as the app calls it
// (a(), a(View), b()); no published appcompat has those names. It hands on to the platform
// android.app.ActionBar.
package android.support.v7.app;

import android.app.ActionBar;
import android.view.View;

public class a {

    private final ActionBar bar;

    a(ActionBar bar) {
        this.bar = bar;
    }

    /** Shows the custom view. */
    public void a() {
        bar.setDisplayShowCustomEnabled(true);
    }

    /** Sets the custom view. */
    public void a(View view) {
        bar.setCustomView(view);
    }

    /** Hides the default title. */
    public void b() {
        bar.setDisplayShowTitleEnabled(false);
    }
}
