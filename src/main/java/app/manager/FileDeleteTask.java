package app.manager;

import app.keyboard.FileUtils;

import java.io.File;

/**
 * A task that deletes the given file, if any.
 */
public final class FileDeleteTask implements Runnable {
    public final File file;

    public FileDeleteTask(File file) {
        this.file = file;
    }

    @Override
    public final void run() {
        if (file != null) {
            FileUtils.deleteRecursively(file);
        }
    }
}
