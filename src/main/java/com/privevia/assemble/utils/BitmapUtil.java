/*
 * Loads images from a local path or a URL in two passes. getOption decodes only the bounds to
 * learn the size, getSampleSize may turn that size into a sampling factor, and getBitmapSafely
 * decodes the pixels, doubling the factor after each OutOfMemoryError. A URL is opened once per
 * pass, so the image is downloaded at least twice. The other helpers encode a bitmap as PNG or
 * recycle it.
 */
package com.privevia.assemble.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Bitmap的工具类
 */
public class BitmapUtil {
    /**
     * 根据路径（本地文件或URL）获得图片，返回bitmap
     *
     * @param pathName
     */
    public static Bitmap getBitmap(String pathName) {
        // No sampling factor is set here, so the first decode is at full resolution.
        BitmapFactory.Options options = getOption(pathName);
        return getBitmapSafely(options, pathName);
    }

    /**
     * 将指定路径的图片进行抽样封装.
     */
    public static Bitmap getSampleBitmap(final String pathName,
                                         final int reqWidth, final int reqHeight) {
        BitmapFactory.Options options = getOption(pathName);
        options.inSampleSize = getSampleSize(options, reqWidth, reqHeight);
        return getBitmapSafely(options, pathName);
    }

    /**
     * bitmap转byte
     */
    public static byte[] getBytes(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled())
            return null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality of 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * @param options  options为null时，返回为null
     */
    private static Bitmap getBitmapSafely(BitmapFactory.Options options, String pathName) {
        if (options == null) {
            return null;
        }

        Bitmap bitmap = null;

        // getOption returns the options in bounds-only mode, and without this reset the decode
        // would return no bitmap.
        options.inJustDecodeBounds = false;
        // 如果系统分配的内存不够时候会产生异常,凡是会出现OutOfMemory的大图都进行压缩(根据inSampleSize参数)
        options.inPreferQualityOverSpeed = true;

        try {
            if (PathUtil.isUrl(pathName)) {
                URL aURL = new URL(pathName);
                try (InputStream is = aURL.openStream()) {
                    bitmap = BitmapFactory.decodeStream(is, null, options);
                }
            } else {
                bitmap = BitmapFactory.decodeFile(pathName, options);
            }
        } catch (Exception e) {
            // Other failures, such as an unreachable URL, are logged and yield null.
            LogUtil.e(e.getMessage());
        } catch (OutOfMemoryError e) {
            LogUtil.e(e.getMessage());
            // 以加倍的抽样重新解码（本地文件或URL），直到内存足够
            options.inSampleSize = Math.max(options.inSampleSize, 1) * 2;
            // An unset factor of 0 or a factor of 1 becomes 2, then 4, 8 and so on, and the
            // recursion continues for as long as decoding runs out of memory.
            bitmap = getBitmapSafely(options, pathName);
        }
        return bitmap;
    }

    /**
     * 当inJustDecodeBounds设为true时，BitmapFactory.decode*类的方法不会返回Bitmap对象，
     * 可以避免Java内存堆溢出，但我们可以通过BitmapFactory.Options设置一些属性的值：
     */
    private static BitmapFactory.Options getOption(String pathName) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // 不生成bitmap，仅仅获取bitmap相关信息，包括图片的尺寸
        options.inJustDecodeBounds = true;

        if (PathUtil.isUrl(pathName)) {
            URL aURL;
            try {
                aURL = new URL(pathName);
                try (InputStream is = aURL.openStream()) {
                    // If opening or reading fails, the options hold no positive size, so
                    // getSampleSize returns 1 and no sampling happens.
                    BitmapFactory.decodeStream(is, null, options);
                }
            } catch (Throwable e1) {
                LogUtil.e(e1.getMessage());
            }
        } else {
            BitmapFactory.decodeFile(pathName, options);
        }
        return options;
    }

    /**
     * @param options
     * @param reqWidth
     * @param reqHeight
     */
    private static int getSampleSize(BitmapFactory.Options options, int reqWidth,
                                     int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;

        int inSampleSize = 1;
        // 不生成bitmap，仅仅获取bitmap相关信息，包括图片的尺寸
        options.inJustDecodeBounds = true;

        // Each positive limit gives a rounded ratio, the larger ratio wins, and the loop raises it
        // until both sides fit. A 4000x3000 image at 1000x1000 gives ratios 4 and 3, so the result
        // is 4. A width of 1400 against 1000 rounds to 1, and the loop raises it to 2.
        if ((reqHeight > 0 && height > reqHeight) || (reqWidth > 0 && width > reqWidth)) {
            // 为0的一边不限制
            int heightRatio = reqHeight > 0 ? Math.round((float) height / (float) reqHeight) : 1;
            int widthRatio = reqWidth > 0 ? Math.round((float) width / (float) reqWidth) : 1;
            inSampleSize = heightRatio <= widthRatio ? widthRatio : heightRatio;
            while ((reqHeight > 0 && height > reqHeight * inSampleSize)
                    || (reqWidth > 0 && width > reqWidth * inSampleSize))
                inSampleSize++;
        }

        return inSampleSize;
    }

    /**
     * 销毁图片资源
     *
     * @param bitmap
     */
    public static void recycle(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled())
            bitmap.recycle();
    }

    /**
     * 将Bitmap保存为图片
     *
     * @return 保存失败时为false
     */
    public static boolean saveAsFile(Bitmap bitmap, String filePath) {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(filePath);
            // Returns the result of compress. An exception, such as a missing parent directory or
            // a null bitmap, returns false, and the stream is closed either way.
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (fos != null)
                    fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
