package app.utils;

/**
 * Settings object the application keeps; the values themselves live in the settings file that
 * AppState reads and writes.
 */
public class AppSettings {
}
