package app.widget;

/**
 * Marker type that declares no methods.
 */
public interface PagerCallback {
}
