// Stand-in for the NetEase IM SDK service MiscService, written for this project from the app's calls (see README, "Stand-ins").
package com.netease.nimlib.sdk.misc;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.session.ImStore;

import java.io.File;
import java.util.List;

/**
 * Size and clearing of the IM cache folders (<cache>/nim/<kind>). A file counts when it was
 * last changed between startTime and endTime (0: no bound).
 */
public class MiscService {
    MiscService() {
    }

    public InvocationFuture<Long> getSizeOfDirCache(List<DirCacheFileType> types, long startTime, long endTime) {
        return ImStore.Future.success(walk(types, startTime, endTime, false));
    }

    public InvocationFuture<Void> clearDirCache(List<DirCacheFileType> types, long startTime, long endTime) {
        walk(types, startTime, endTime, true);
        return ImStore.Future.success(null);
    }

    private static long walk(List<DirCacheFileType> types, long startTime, long endTime, boolean delete) {
        long total = 0;
        for (DirCacheFileType type : types) {
            File[] files = type == null ? null : ImStore.cacheDir(type).listFiles();
            if (files == null) continue;
            for (File file : files) {
                long changed = file.lastModified();
                if (!file.isFile() || changed < startTime || (endTime > 0 && changed > endTime)) continue;
                total += file.length();
                if (delete) file.delete();
            }
        }
        return total;
    }
}
