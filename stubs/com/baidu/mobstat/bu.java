// Stand-in for Baidu mobstat's file helper (not served by any reachable registry): reads a whole text file.
package com.baidu.mobstat;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class bu {
    private bu() {
    }

    /** The file's text, or null when it cannot be read. */
    public static String a(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }
}
