/*
 * Exercises the library's core utilities under Robolectric: the serial cache, the shared thread
 * pool, Triple DES encryption with the key from Native, bitmap save and load, and
 * LocationProvider. Each test builds its own inputs and checks results only through public calls,
 * so the tests share no state of their own.
 */
package com.privevia.assemble;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.app.Activity;
import android.content.Context;

import com.privevia.assemble.jni.Native;
import com.privevia.assemble.provider.LocationProvider;
import com.privevia.assemble.security.des.ThreeDesUtil;
import com.privevia.assemble.serialcache.SerialCacheUtil;
import com.privevia.assemble.threadpool.ThreadPool;
import com.privevia.assemble.utils.BitmapUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LibraryCoreTest {

    @Test
    public void serialCacheSavesReadsAndDeletes() {
        SerialCacheUtil cache = SerialCacheUtil.getInst();
        // save reports success with true, and a String and an Integer can sit in the same cache.
        assertTrue(cache.save("user", "alice"));
        assertTrue(cache.save("count", 3));
        assertTrue(cache.isExist("user"));
        // get is generic, so the explicit type argument decides the cast applied to the stored
        // value.
        assertEquals("alice", cache.<String>get("user"));

        assertTrue(cache.delete("user"));
        assertFalse(cache.isExist("user"));
        // After delete, get on the missing key returns null rather than throwing.
        assertNull(cache.get("user"));

        // clear removes every key, as the check on count shows, yet the cache still accepts new
        // saves afterwards.
        assertTrue(cache.clear());
        assertFalse(cache.isExist("count"));
        assertTrue(cache.save("again", "after clear"));
        assertEquals("after clear", cache.<String>get("again"));
    }

    @Test
    public void threadPoolRunsTasksInTheBackground() throws Exception {
        // Twenty tasks each count down once, so await returns true only if all twenty ran within
        // five seconds.
        final CountDownLatch done = new CountDownLatch(20);
        final AtomicReference<Thread> worker = new AtomicReference<>();
        for (int i = 0; i < 20; i++) {
            ThreadPool.get().execute(new Runnable() {
                @Override
                public void run() {
                    // Keeps the thread of whichever task ran last, so the later check proves at
                    // least that task ran off the test thread.
                    worker.set(Thread.currentThread());
                    done.countDown();
                }
            });
        }
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertNotEquals(Thread.currentThread(), worker.get());
    }

    @Test
    public void threeDesRoundTripsWithTheCacheKey() {
        // The String form returns ciphertext that must differ from the input and decrypt back to
        // it exactly, including the non-ASCII character.
        byte[] key = Native.getThreeDesKey();
        String encrypted = ThreeDesUtil.encrypt("{\"code\":0,\"msg\":\"好\"}", key);
        assertNotEquals("{\"code\":0,\"msg\":\"好\"}", encrypted);
        assertEquals("{\"code\":0,\"msg\":\"好\"}", ThreeDesUtil.decrypt(encrypted, key));
    }

    @Test
    public void threeDesWithAnIvRoundTripsAndFailuresGiveNull() throws Exception {
        byte[] key = Native.getThreeDesKey();
        // An 8-byte IV, the DES block size, for the byte-array overloads.
        byte[] iv = {1, 2, 3, 4, 5, 6, 7, 8};
        byte[] encrypted = ThreeDesUtil.encrypt("hello".getBytes("UTF-8"), key, iv);
        assertEquals("hello", new String(ThreeDesUtil.decrypt(encrypted, key, iv), "UTF-8"));

        // Failures come back as null instead of an exception: encrypting with this 16-byte array
        // and decrypting "ABCD" both give null.
        assertNull(ThreeDesUtil.encrypt("hello", new byte[16]));
        assertNull(ThreeDesUtil.decrypt("ABCD", key));
    }

    /**
     * NATIVE graphics mode makes Robolectric encode and decode real pixels, so the red color can
     * survive the PNG round trip.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void bitmapSavedAsFileLoadsBack() {
        Context context = org.robolectric.RuntimeEnvironment.getApplication();
        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        String path = new File(context.getCacheDir(), "red.png").getPath();

        BitmapUtil.saveAsFile(bitmap, path);
        Bitmap loaded = BitmapUtil.getBitmap(path);
        assertEquals(40, loaded.getWidth());
        assertEquals(Color.RED, loaded.getPixel(5, 5));
        // A 20 by 10 sample of the 40 by 20 file has width 20, half the source; a zero target
        // height still gives width 20, so zero does not break the sampling.
        assertEquals(20, BitmapUtil.getSampleBitmap(path, 20, 10).getWidth());
        assertEquals(20, BitmapUtil.getSampleBitmap(path, 20, 0).getWidth());
    }

    @Test
    public void locationFromTheManagerReachesGetLocation() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        LocationProvider provider = new LocationProvider(activity);
        provider.startLoadLocation();
        // Without a location permission, startLoadLocation registers no listener, even with GPS
        // enabled.
        assertTrue(shadowOf(manager).getLocationUpdateListeners().isEmpty());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // After fine location is granted, getLocation stays null until a fix arrives.
        provider.startLoadLocation();
        assertNull(provider.getLocation());

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        fix.setTime(System.currentTimeMillis());
        // The fix is delivered through the main looper, so idling it is what lets the provider
        // hold the location before the latitude check.
        shadowOf(manager).simulateLocation(fix);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(31.23, provider.getLocation().getLatitude(), 1e-9);
        provider.stop();
    }
}
