package app.listener;

/**
 * Generic callback for reporting a result or dismissal.
 */
public interface ResultListener {
    /**
     * Called when the operation produces a result.
     * @param result the produced value, may be {@code null}
     */
    void onResult(Object result);

    /**
     * Called when the operation is dismissed without producing a result.
     */
    void onDismiss();

    /** Default no-op implementation. */
    class NoOpResultListener implements ResultListener {
        @Override public void onResult(Object result) { }

        @Override public void onDismiss() { }
    }
}
