/*
 * Contract for items exposing a string key and an int title.
 */
package app.preferences;

public interface KeyedTitle {

    String getKey();

    int getTitle();
}
