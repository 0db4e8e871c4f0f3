/*
 * Runs the app's main screen once against the ApiServer and reports what it shows, as text on
 * standard output and as a drawn image. The method starts the server and builds ActivityMain. It
 * uses TestSupport.waitFor to wait until the home screen and every app icon are in, then scrolls
 * to the top. Last, it prints the text of the window's decor view and draws that view into a
 * bitmap. resetApp in TestSupport stops the server afterwards.
 */
package ph.com.calmebex.oneapp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.stream.IntStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import ph.com.calmebex.oneapp.activity.ActivityMain;
import ph.com.calmebex.oneapp.fragment.FragmentMain;

/**
 * The start command (README): launches ActivityMain against the API stand-in, waits for the
 * home screen, prints what the screen shows and saves a picture of it to target/oneapp-main.png.
 * Not a test; plain `mvn test` does not pick it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
public class StartApp extends TestSupport {

    @Test
    public void start() throws Exception {
        startServer();
        ActivityMain activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        FragmentMain main = (FragmentMain) activity.getSupportFragmentManager()
                .findFragmentById(R.id.oneapp_activity_main_frame_layout_content);
        waitFor(() -> main.getHomeScreen() != null);
        // Each app's icon comes by its own request after the home screen.
        GridView apps = main.getView().findViewById(R.id.oneapp_activity_main_applications_grid_view);
        // Waits until every grid child's image view has a drawable; an empty grid passes at once,
        // because allMatch over no children is true.
        waitFor(() -> IntStream.range(0, apps.getChildCount()).allMatch(i -> ((ImageView) apps.getChildAt(i)
                .findViewById(R.id.oneapp_activity_applications_grid_item_application_imageview)).getDrawable() != null));

        // Not in touch mode the scroll view follows focus down the screen; the picture shows its top.
        ((PullToRefreshScrollView) main.getView().findViewById(
                R.id.oneapp_fragment_main_pull_to_refresh_scroll_view)).getRefreshableView().scrollTo(0, 0);
        View decor = activity.getWindow().getDecorView();
        System.out.println("OneApp main screen:");
        print(decor);

        // The bitmap takes the decor view's laid-out size, which follows the w360dp-h800dp
        // qualifier in @Config; a zero width or height would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/oneapp-main.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the file.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file.getAbsolutePath());
    }

    /** Prints the text of every shown text view, in layout order. */
    private static void print(View view) {
        // A view that is invisible or gone is skipped together with all its children, so text
        // inside a hidden section is not printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
