/*
 * Declares callbacks for an operation's start, finish, cancellation and retry.
 */
package app.listener;

public interface StateListener {
    void onStart();

    void onFinish();

    void onCancel();

    void onRetry();
}
