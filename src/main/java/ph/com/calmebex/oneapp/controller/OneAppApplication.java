/*
 * Sets up process-wide state when the app starts: error reporting, the logging switch, four shared
 * font faces, the API endpoint strings, and finally the AppController singleton. The controller is
 * built last, with the application object as its context. Because onCreate runs before any
 * activity, and getInstance keeps the first instance it makes, the singleton holds the application
 * context rather than an activity's.
 */
package ph.com.calmebex.oneapp.controller;

import android.app.Application;
import android.graphics.Typeface;

import org.acra.ACRA;

import ph.com.calmebex.oneapp.R;
import ph.com.calmebex.oneapp.typeface.Typefaces;
import ph.com.calmebex.oneapp.util.ApiConfig;
import ph.com.calmebex.oneapp.util.Logger;

/**
 * This class initializes the application and request queue
 *
 */
public class OneAppApplication extends Application {

    private static final String TAG = OneAppApplication.class.getSimpleName();

    /**
     * Set once in onCreate, so getController returns null until that has run.
     */
    private static AppController controller;

    @Override
    public void onCreate() {
        super.onCreate();

        /** ACRA Error Reporting */
        ACRA.init(this);

        /** Initialize Logging */
        Logger.setEnabled(getResources().getBoolean(R.bool.is_debug_mode));

        /** Initialize Fonts */
        Typefaces.regular = Typeface.createFromAsset(getAssets(), "fonts/Roboto.ttf");
        Typefaces.bold = Typeface.createFromAsset(getAssets(), "fonts/Roboto_Bold.ttf");
        Typefaces.italic = Typeface.createFromAsset(getAssets(), "fonts/Roboto_Italic.ttf");
        Typefaces.boldItalic = Typeface.createFromAsset(getAssets(), "fonts/Roboto_BoldItalic.ttf");

        /** Initialize Endpoints */
        Logger.debug(TAG, "Initialize Endpoints");
        // Endpoint values are copied from string resources into ApiConfig's static fields before
        // the controller is created.
        ApiConfig.baseUrl = getString(R.string.url);
        ApiConfig.apiPath = getString(R.string.api_version);
        Logger.debug(TAG, "URL: " + ApiConfig.baseUrl);
        Logger.debug(TAG, "API Version: " + ApiConfig.apiPath);

        /** Initialize AppController */
        controller = AppController.getInstance(this);

        Logger.debug(TAG, "Application initialized.");
    }

    /**
     * Gets the controller instance on request.
     * @return the controller instance
     */
    public static AppController getController() {
        // This is the same object that AppController.getInstance returns afterwards, because that
        // method creates a new instance only when none exists yet.
        return controller;
    }
}
