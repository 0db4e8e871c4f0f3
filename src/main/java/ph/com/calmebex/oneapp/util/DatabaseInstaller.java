/*
 * Copies the bundled asset database/OneApp.db into the app's databases directory so it can be
 * opened like a normal SQLite database. copyDefaultDatabase creates the directory and opens the
 * asset, and copyStream moves the bytes. Errors are logged and swallowed, so callers cannot tell
 * whether the copy happened.
 */
package ph.com.calmebex.oneapp.util;

import android.content.Context;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DatabaseInstaller {

    private static final String tag = DatabaseInstaller.class.getSimpleName();

    private static void copyStream(InputStream input, OutputStream output) throws IOException {
        // Copies in 1 KB chunks until read reports end of stream, and closes both streams even if
        // a write fails.
        byte[] mBuffer = new byte[1024];
        int mLength;

        try {
            while ((mLength = input.read(mBuffer)) > 0) {
                output.write(mBuffer, 0, mLength);
            }
        } finally {
            input.close();
            output.close();
        }
    }

    public static void copyDefaultDatabase(Context context) {
        try {
            String DB_BASE_DIR = "/data/data/" + context.getPackageName() + "/databases";
            File base_dir = new File(DB_BASE_DIR);

            Logger.debug(tag, "DB Path: " + DB_BASE_DIR);
            Logger.debug(tag, "Copying database from assets.");
            base_dir.mkdirs();
            base_dir.createNewFile();

            // Any existing OneApp.db at the target path is overwritten, because FileOutputStream
            // truncates it.
            InputStream input = context.getAssets().open("database/OneApp.db");
            try {
                copyStream(input, new FileOutputStream(DB_BASE_DIR + "/OneApp.db"));
            } finally {
                input.close();
            }
        } catch (FileNotFoundException e) {
            Logger.debug(tag, "Default db not found. " + e.getMessage());
            e.printStackTrace();
        } catch (IOException e) {
            Logger.debug(tag, "Default db not found. " + e.getMessage());
            e.printStackTrace();
        }
    }
}
