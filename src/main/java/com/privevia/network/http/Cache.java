/*
 * Stores response text per key as a file under the app cache directory, encrypted with
 * ThreeDesUtil and KEY on write and decrypted on read. init sets the directory and the limits and
 * has to run before any Cache is built, otherwise instances do nothing. Reads and writes of all
 * instances serialize on the class lock. clearCache starts a background thread that deletes
 * expired files and then, oldest first, trims the directory back to three quarters of the size
 * limit.
 */
package com.privevia.network.http;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.privevia.assemble.jni.Native;
import com.privevia.assemble.security.Md5Util;
import com.privevia.assemble.security.des.ThreeDesUtil;
import com.privevia.network.util.Utils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 缓存类
 */
public class Cache {

    /**
     * Defaults that init replaces; only clearCache reads them, to hand them to ClearCacheTask.
     */
    private static int MAX_SIZE = 10 * 1024 * 1024; // 10M
    private static long MAX_EXPIRE = 3 * 24 * 60 * 60 * 1000; // 3天
    /**
     * Shared by every instance; stays null until init runs with a non-null context.
     */
    private static File mCacheDir;

    /**
     * Fetched once when the class loads and used for both encryption and decryption.
     */
    static byte[] KEY = Native.getThreeDesKey();

    private File mCacheFile;

    /**
     * When init has not run or the key is empty, mCacheFile stays null and write or read on this
     * instance does nothing.
     */
    public Cache(String key){
        if (mCacheDir==null
                ||TextUtils.isEmpty(key)){
            return;
        }

        // The file name is Md5Util.encrypt16 of the key, so equal keys (for example the same URL)
        // map to the same file across instances.
        mCacheFile = new File(mCacheDir,Md5Util.encrypt16(key));
        if (!mCacheFile.exists()){
            try {
                // Creating the file up front matters because write only writes to a file that
                // already exists; if this throws, the file stays absent and this instance neither
                // writes nor reads.
                mCacheFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Empty input is never written, and false is returned when there is no file, or the
     * encryption or the write fails.
     */
    public boolean write(String src){
        boolean result = false;
        synchronized (Cache.class) {
            if(!TextUtils.isEmpty(src)&&mCacheFile!=null&&mCacheFile.exists()){
                // The encrypted text replaces src; a null result from ThreeDesUtil skips
                // Utils.write and leaves the result false.
                src = ThreeDesUtil.encrypt(src,KEY);
                result = src != null && Utils.write(mCacheFile,src);
            }
        }
        return result;
    }

    /**
     * Returns an empty string when there is no file, for example after the cleanup thread
     * deleted it, and null when the content cannot be decrypted.
     */
    public String read(){
        String result = "";
        synchronized (Cache.class) {
            if(mCacheFile!=null&&mCacheFile.exists()){
                String src = Utils.read(mCacheFile);
                result = ThreeDesUtil.decrypt(src,KEY);
            }
        }
        return result;
    }

    @Nullable
    <T> T read(Class<T> clazz){
        String str = read();
        if(TextUtils.isEmpty(str)){
            return null;
        }
        T object = null;
        try{
            object = JSON.parseObject(str,clazz);
        }catch (Exception e){
            object = null;
        }
        return object;
    }

    @Nullable
    <T> T read(TypeReference<T> type){
        String str = read();
        if(TextUtils.isEmpty(str)){
            return null;
        }
        T object = null;
        try{
            object = JSON.parseObject(str,type);
        }catch (Exception e){
            object = null;
        }
        return object;
    }

    /**
     * A null context leaves the directory and the limits untouched. capacity is compared with file
     * lengths in bytes and expire with lastModified differences in milliseconds.
     */
    static void init(Context context, int capacity, long expire){
        if(context == null){
            return ;
        }

        mCacheDir = new File(context.getCacheDir(),"http");
        if(!mCacheDir.exists()){
            mCacheDir.mkdirs();
        }
        MAX_SIZE = capacity;
        MAX_EXPIRE = expire;
    }

    static void clearCache(){
        // The current limits are copied into the task when it is built, so a later init does not
        // change a cleanup already running.
        new ClearCacheTask(MAX_SIZE,MAX_EXPIRE).start();
    }

    /**
     * 清理缓存线程
     */
    static class ClearCacheTask extends Thread{

        private final int maxSize;
        private final long maxExpire;
        /**
         * Trimming starts only when the kept files exceed this fraction of maxSize, and it trims
         * back down to that fraction.
         */
        private static final float SIZE_HOLD = 0.75f;

        public ClearCacheTask(int maxSize, long maxExpire) {
            this.maxSize = maxSize;
            this.maxExpire = maxExpire;
        }

        @Override
        public void run() {
            if(mCacheDir == null|| !mCacheDir.exists()){
                return ;
            }

            long currentTime = System.currentTimeMillis();
            long totalSize = 0;

            List<File> files = new ArrayList<File>();
            File[] fs = null;

            // With the 10M default, 10485760 * 0.75 gives 7864320 bytes.
            long holdSize = (long) ((this.maxSize)*SIZE_HOLD);
            fs = mCacheDir.listFiles();

            for (File f : fs) {
                if (".".equals(f.getName()) || "..".equals(f.getName())) {
                    continue;
                }
                // 未过期，或过期但删除失败的文件，仍计入缓存大小
                if (currentTime - f.lastModified() < this.maxExpire || !f.delete()) {
                    totalSize += f.length();
                    files.add(f);
                }
            }

            // While the remaining files fit under holdSize, nothing else is deleted.
            if(totalSize <= holdSize){
                return ;
            }

            // Sorts by ascending lastModified, so the loop below deletes the least recently
            // written files first.
            Collections.sort(files, new Comparator<File>() {
                @Override
                public int compare(File lhs, File rhs) {
                    if (lhs.lastModified() == rhs.lastModified()) {
                        return 0;
                    } else if (lhs.lastModified() < rhs.lastModified()) {
                        return -1;
                    } else {
                        return 1;
                    }
                }
            });

            long realDealSize = totalSize - holdSize;//实际上只需要删除这么多的文件即可

            long currentDealSize = 0;
            for (File file : files) {
                long fileLength = file.length();
                if (file.delete()) {
                    currentDealSize += fileLength;
                }
                // Example: with 9437184 bytes kept and holdSize 7864320, realDealSize is 1572864,
                // and deleting stops once the freed bytes exceed it; failed deletions free
                // nothing, so the loop may visit every file.
                if (currentDealSize > realDealSize) {
                    break;
                }
            }
        }
    }
}
