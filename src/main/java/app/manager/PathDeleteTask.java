package app.manager;

import app.keyboard.FileUtils;

import java.io.File;

/**
 * A task that deletes the file at the given path.
 */
public final class PathDeleteTask implements Runnable {
    public final String path;

    public PathDeleteTask(String path) {
        this.path = path;
    }

    @Override
    public final void run() {
        FileUtils.deleteRecursively(new File(path));
    }
}
