/*
 * Handles a tag command, com.vivo.push.b.t: splits the entry lists d() and e() into tags and
 * aliases by prefix and reports to com.vivo.push.e_2.a(). It then posts one task for each kind
 * that has entries, so a single command can post both an i task and a j task to com.vivo.push.m.a.
 */
package com.vivo.push.c;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class h_2 extends y {
    @Override
    public final void a(com.vivo.push.o command) {
        com.vivo.push.b.t tagCommand = (com.vivo.push.b.t) command;
        List firstEntries = tagCommand.d();
        List<String> secondEntries = tagCommand.e();
        List<String> firstTags = new ArrayList<>();
        List<String> firstAliases = new ArrayList<>();
        List secondTags = new ArrayList<>();
        List secondAliases = new ArrayList<>();
        int code = tagCommand.h();
        String requestId = tagCommand.g();
        // Entries are prefixed with "ali/" for aliases and "tag/" for tags.
        if (firstEntries != null) {
            for (String entry : (List<String>) firstEntries) {
                // The alias prefix is tested first, and entries with neither prefix are dropped.
                // replace removes every occurrence of the prefix, so "tag/a/tag/b" becomes "a/b".
                // A null entry would throw at startsWith.
                if (entry.startsWith("ali/")) {
                    firstAliases.add(entry.replace("ali/", ""));
                    continue;
                }
                if (entry.startsWith("tag/")) {
                    firstTags.add(entry.replace("tag/", ""));
                }
            }
        }
        if (secondEntries != null) {
            for (String entry : secondEntries) {
                if (entry.startsWith("ali/")) {
                    secondAliases.add(entry.replace("ali/", ""));
                    continue;
                }
                if (entry.startsWith("tag/")) {
                    secondTags.add(entry.replace("tag/", ""));
                }
            }
        }
        if (firstTags.size() > 0 || secondTags.size() > 0) {
            if (firstTags.size() > 0) {
                com.vivo.push.e_2.a().b(firstTags);
            }
            // Reports 10000 instead of the command's code when the second list had tags: code 0
            // with a second-list tag "x" reports 10000, while first-list tags alone report the
            // code.
            com.vivo.push.e_2.a().a(tagCommand.g(), secondTags.size() > 0 ? 10000 : code);
            i tagTask = new i(this, code, firstTags, secondTags, requestId);
            com.vivo.push.m.a.post(tagTask);
        }
        if (firstAliases.size() > 0 || secondAliases.size() > 0) {
            if (firstAliases.size() > 0) {
                com.vivo.push.e_2.a().c(firstAliases);
            }
            // The alias branch always reports the command's own code, with no 10000 substitution.
            com.vivo.push.e_2.a().a(tagCommand.g(), code);
            j aliasTask = new j(this, code, firstAliases, secondAliases, requestId);
            com.vivo.push.m.a.post(aliasTask);
        }
    }

    public h_2(com.vivo.push.o command) {
        super(command);
    }

    // Give the posted tasks access to the handler's context.
    public static Context a(h_2 handler) {
        return handler.a;
    }

    public static Context b(h_2 handler) {
        return handler.a;
    }
}
