/*
 * Lazily opens the default shared preferences for the static appContext and keeps them, together
 * with one editor, on the shared INSTANCE.
 */
package pay.core2;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceStore {

    public static final PreferenceStore INSTANCE = new PreferenceStore();

    public static Context appContext;

    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    /**
     * appContext must be set before this runs; calls after preferences are loaded do nothing, and
     * any exception is printed rather than thrown.
     */
    public void initPreferences() {
        try {
            if (this.preferences == null) {
                this.preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
                this.editor = this.preferences.edit();

                // Reads the stored values once so they are loaded right away.
                this.preferences.getAll().size();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
