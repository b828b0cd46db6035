package com.privevia.assemble.serialcache;

import android.content.Context;

import com.privevia.assemble.global.ApplicationGlobal;
import com.privevia.assemble.security.HashUtil;
import com.privevia.assemble.utils.FileSizeUtil;
import com.privevia.assemble.utils.FileUtil;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;

/**
 * 对象序列化缓存工具
 *
 * 传入的 String key 经 MD5 后作为缓存文件名，值通过序列化写入缓存文件夹
 * 值必须为 Serializable 的对象类型
 */
public class SerialCacheUtil {
    // 缓存文件夹
    private String cacheDir = getSerialCacheDir();
    // 使用单例
    private SerialCacheUtil(){ }
    /**
     * The holder class is initialised only on the first getInst(), and the JVM makes that
     * initialisation thread-safe.
     */
    private static class InstanceHolder {
        public static final SerialCacheUtil instance = new SerialCacheUtil();
    }
    /**
     * The first call resolves the cache directory, so ApplicationGlobal must already hold the
     * application context.
     */
    public static SerialCacheUtil getInst(){
        return InstanceHolder.instance;
    }
    // 获取缓存文件夹
    private String getSerialCacheDir() {
        // getDir creates the directory when it is absent, so the exists check below is only a
        // second guard.
        File file = ApplicationGlobal.getAppContext().getDir(
                "SERIAL_CACHE", Context.MODE_PRIVATE);
        if(!file.exists())
            file.mkdirs();
        return file.getPath();
    }
    // (内部)获取真正存储的 Key （MD5 哈希，用作文件名）
    private String getHashData(String key){
        // The hashed key, not the raw key, names the file. Every method must hash the same way to
        // reach the same entry.
        return HashUtil.GetHashCode(key, HashUtil.HashType.MD5.toString());
    }
    /**
     * 保存
     * @param key 键
     * @param value 值
     * @return 是否保存成功
     */
    public boolean save(String key, Serializable value){
        String hashData = getHashData(key);
        // 通过序列化写入文件
        boolean wrResult = CacheManager.writeCacheData(cacheDir, hashData, value);
        return wrResult;
    }
    /**
     * 删除
     * @param key key
     * @return 是否删除成功
     */
    public boolean delete(String key){
        String hashData = getHashData(key);
        return CacheManager.clearCacheData(cacheDir, hashData);
    }
    /**
     * 获取
     * @param key key
     * @param <T> 需要反序列化为什么类型
     * @return 结果
     */
    public <T> T get(String key){
        String hashData = getHashData(key);
        // 通过反序列化读取数据
        Object readCacheData = CacheManager.readCacheData(cacheDir, hashData);
        // 返回读取的数据
        if(readCacheData == null)
            return null;
        // This cast is unchecked. A wrong T fails with ClassCastException at the caller's
        // assignment, not here.
        return (T) readCacheData;
    }
    /**
     * 判断 KEY 是否存在
     * @param key key
     * @return 是否存在
     */
    public boolean isExist(String key){
        String hashData = getHashData(key);
        return CacheManager.isCacheDataExist(cacheDir, hashData);
    }
    /**
     * 清除所有数据
     * @return 是否清除成功
     */
    public boolean clear(){
        boolean clsResult = false;
        try {
            // This deletes the whole folder and every entry in it. The method returns false only
            // when an IOException is thrown.
            FileUtil.deleteDirectory(cacheDir);
            clsResult = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        // 返回删除是否成功
        return clsResult;
    }
    /**
     * 获取存储信息大小
     * @return 格式化信息大小
     */
    public String getCacheSize(){
        return FileSizeUtil.getAutoFileOrFilesSize(cacheDir);
    }
}
