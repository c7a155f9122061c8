// Stand-in for Baidu mobstat's CUID file storage (not served by any reachable registry): the CUID record in a file of the app's files folder.
package com.baidu.mobstat;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public final class bv {
    private final File file;
    private final bl cache;

    public bv(Context context, bl cache) {
        this.file = new File(context.getFilesDir(), "mobstat_cuid");
        this.cache = cache;
    }

    /** The stored record, if any and, when key is given, only if it was made on that device key. */
    public final br a(String key) {
        String text = cache.a("file");
        if (text == null) {
            text = bu.a(file);
        }
        br record = br.b(text);
        return record != null && (key == null || key.equals(record.a)) ? record : null;
    }

    public final void a(br record) {
        if (record == null) {
            return;
        }
        String text = record.c();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
            cache.a("file", text);
        } catch (IOException e) {
            // the file copy is a backup; the main storage still holds the record
        }
    }
}
