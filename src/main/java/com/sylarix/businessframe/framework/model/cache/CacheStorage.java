/*
 * Caches strings and objects for the whole app. Strings go to a private SharedPreferences file and
 * are kept apart from objects. Objects are kept in an in-memory map, and Serializable ones are
 * also written to files in a cache subdirectory named by the MD5 of the key. getObject checks
 * memory first and falls back to the file, putting what it reads back into memory. The object
 * methods are synchronized on the single instance, so their memory and file updates do not
 * interleave.
 */
package com.sylarix.businessframe.framework.model.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

/**
 * 缓存存储：字符串存入SharedPreferences，对象保存在内存中，可序列化的对象同时写入缓存目录
 */
public class CacheStorage {

    private static final String PREFS_NAME = "businessframe_cache";
    private static final String DIR_NAME = "businessframe_cache";

    private static CacheStorage instance;

    /**
     * The application context is kept so the singleton does not hold a page; the first caller's
     * context decides the storage locations.
     */
    public static CacheStorage getInstance(@NonNull Context context) {
        synchronized (CacheStorage.class) {
            if (instance == null) {
                instance = new CacheStorage(context.getApplicationContext());
            }
        }
        return instance;
    }

    private final SharedPreferences prefs;
    private final File cacheDir;
    private final Map<String, Object> memory = new HashMap<>();

    private CacheStorage(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        cacheDir = new File(context.getCacheDir(), DIR_NAME);
    }

    public void putString(String key, String value) {
        // apply writes in the background; a null value removes the key, following the
        // SharedPreferences editor rules.
        prefs.edit().putString(key, value).apply();
    }

    public String getString(String key) {
        // Returns null when the key was never stored.
        return prefs.getString(key, null);
    }

    /**
     * 存入对象；null 表示删除该项
     */
    public synchronized void putObject(String key, Object value) {
        File file = fileOf(key);
        // Null removes the entry from both memory and disk.
        if (value == null) {
            memory.remove(key);
            file.delete();
            return;
        }
        // Memory holds the caller's own instance, so later changes to that object are visible to
        // getObject without another put.
        memory.put(key, value);
        if (value instanceof Serializable) {
            ObjectOutputStream out = null;
            try {
                // The directory is created lazily on the first write.
                cacheDir.mkdirs();
                out = new ObjectOutputStream(new FileOutputStream(file));
                out.writeObject(value);
            } catch (Exception e) {
                e.printStackTrace();
                // A partly written file is deleted so a later cold read does not find half an
                // object; the memory copy stays in place.
                file.delete();
            } finally {
                close(out);
            }
        } else {
            // 不可序列化的对象只保留在内存中，删除旧的文件以免读到过期数据
            file.delete();
        }
    }

    /**
     * 取出对象，内存中没有时从缓存文件读取；不存在返回null
     */
    public synchronized Object getObject(String key) {
        Object value = memory.get(key);
        // A memory hit returns the stored instance; a value read from its file is cached here
        // after the first read.
        if (value != null) {
            return value;
        }
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(file));
            value = in.readObject();
            memory.put(key, value);
        } catch (Exception e) {
            e.printStackTrace();
            // An unreadable or incompatible file gives null and is left on disk.
            value = null;
        } finally {
            close(in);
        }
        return value;
    }

    /**
     * Turns the 16-byte MD5 digest into a 32-character lowercase hex name; if the digest cannot be
     * computed, the name falls back to the hex of hashCode, for example "ffffffff" for a hash of
     * -1.
     */
    private File fileOf(String key) {
        // key 可能含有不能作为文件名的字符，用其 MD5 作为文件名
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
            StringBuilder name = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff makes a negative byte such as -1 print as "ff" instead of
                // "ffffffff", so every byte adds exactly two characters.
                name.append(String.format("%02x", b & 0xff));
            }
            return new File(cacheDir, name.toString());
        } catch (Exception e) {
            return new File(cacheDir, Integer.toHexString(key.hashCode()));
        }
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}
