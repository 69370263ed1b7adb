/*
 * String-keyed file cache. Each key maps to one file in an ACache folder under the app cache
 * directory, holding either UTF-8 text or Java-serialized bytes. Every public put and get goes
 * through write and read, which replace or load the whole file. I/O failures are printed and
 * swallowed, not thrown. Read a key written as text with getAsString, and one written as an object
 * with getAsObject or getAsList, because both kinds share the same file name.
 */
package com.solranex.logisticsbusinesslisting.util;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * 本地缓存：每个 key 一个文件，放在应用的 cache 目录下的 ACache 文件夹，重启后仍在。
 * 取不到时返回 null。
 */
public class ACache {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
        // The folder is created eagerly. A false result, as when the folder already exists, is
        // ignored.
        cacheDir.mkdirs();
    }

    public static ACache get(Context ctx) {
        // Each call builds a new instance over the same folder, so instances share their data
        // through the files.
        return new ACache(new File(ctx.getCacheDir(), "ACache"));
    }

    public void put(String key, String value) {
        write(key, value.getBytes(UTF_8));
    }

    public String getAsString(String key) {
        byte[] data = read(key);
        return data == null ? null : new String(data, UTF_8);
    }

    public void put(String key, Serializable value) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(value);
            // Closing flushes ObjectOutputStream's internal buffer. Without it, toByteArray could
            // miss the tail of the object.
            oos.close();
            write(key, bos.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public Object getAsObject(String key) {
        byte[] data = read(key);
        if (data == null) {
            return null;
        }
        try {
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(data));
            try {
                return ois.readObject();
            } finally {
                ois.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 保存字符串列表（如搜索历史），包在 TestList 里序列化
     */
    public void putList(String key, List<String> list) {
        TestList<String> testList = new TestList<>();
        // Copying into a new ArrayList keeps later changes to the caller's list out of the stored
        // value.
        testList.list = new ArrayList<>(list);
        put(key, testList);
    }

    /**
     * 取出的列表可以修改；没有时返回 null
     */
    @SuppressWarnings("unchecked")
    public List<String> getAsList(String key) {
        Object o = getAsObject(key);
        // Returns null both when nothing is stored and when the key holds some other object.
        return o instanceof TestList ? ((TestList<String>) o).list : null;
    }

    public void remove(String key) {
        // Removing a missing key does nothing, since File.delete just returns false.
        new File(cacheDir, fileName(key)).delete();
    }

    private String fileName(String key) {
        // The file name is the decimal hashCode of the key. For example, "a" is stored in the file
        // 97.
        return String.valueOf(key.hashCode());
    }

    private void write(String key, byte[] data) {
        // The folder is recreated in case it was removed after construction, since cache files can
        // be cleared by the system.
        cacheDir.mkdirs();
        FileOutputStream out = null;
        try {
            // FileOutputStream truncates the file, so each write replaces the old value entirely.
            out = new FileOutputStream(new File(cacheDir, fileName(key)));
            out.write(data);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private byte[] read(String key) {
        File file = new File(cacheDir, fileName(key));
        // A missing file is the normal miss path and returns null without logging.
        if (!file.exists()) {
            return null;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // The file is copied in 4096-byte chunks until read returns -1 at end of file.
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bos.write(buffer, 0, n);
            }
            return bos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
