/*
 * Contract exposing key, int title, summary, context-dependent entries and values.
 */
package app.preferences;

import android.content.Context;

public interface SettingsItem {

    String getKey();

    int getTitle();

    String getSummary();

    String[] getEntries(Context context);

    String[] getValues();
}
