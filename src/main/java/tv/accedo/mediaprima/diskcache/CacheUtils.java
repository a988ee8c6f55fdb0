/*
 * Wraps a shared disk cache for whole response objects. The constructor runs init, which builds a
 * DiskCache in a folder under the app cache directory and takes the CacheManager instance for it.
 * Writes go to that manager's asynchronous put with a one-week expiry, and the results are only
 * logged. Reads go to its asynchronous get, and every outcome is passed to the listener given with
 * that call. If init fails, cacheManager stays null: writes are dropped and reads fail at once.
 */
package tv.accedo.mediaprima.diskcache;

import android.content.Context;

import java.io.File;
import java.lang.reflect.Type;

import tv.accedo.mediaprima.BuildConfig;
import tv.accedo.mediaprima.download.utils.L;
import tv.accedo.mediaprima.utilities.Logger;

public class CacheUtils{
    CacheManager cacheManager;

    private Context mContext;

    /**
     * Holds the listener from the most recent readFromCache call; each read callback reports to
     * the listener passed with its own call.
     */
    ReadFomCacheListener readFomCacheListener;
    private final String TAG="CacheUtils";

    public interface ReadFomCacheListener {
        void onReadFromCacheSuccess(Object object, String key);

        void onReadFromCacheFailure(Exception e, String key);
    }

    public CacheUtils(Context context) {
        this.mContext = context;
        init();
    }

    /**
     * Does nothing when init failed, so the caller gets no sign that the object was not cached.
     */
    public void responceCaching(Object responceObject, String queryStringAndKey) {
        if (cacheManager != null) {
            cacheManager.putAsync(queryStringAndKey, responceObject, CacheManager.ExpiryTimes.ONE_WEEK.asSeconds(), true, new PutCallback() {
                @Override
                public void onSuccess() {
                    Logger.e(TAG,"inserted to the diskcache sucessfully");
                }

                @Override
                public void onFailure(Exception ex) {
                    Logger.e(TAG,"fail to insert to diskCache");
                }
            });
        }
    }

    /**
     * The listener is copied into a final local so each callback reports to the listener of its
     * own call, even if a later call replaces the field. A cache hit with a null value reaches
     * onReadFromCacheFailure with a null exception, so listeners must accept a null e.
     */
    public void readFromCache(final String cacheKey, Type arrayUnderlyingType, Class objectClassType,ReadFomCacheListener readFomCacheListener){
        this.readFomCacheListener= readFomCacheListener;
        final ReadFomCacheListener listener = readFomCacheListener;
        if (cacheManager == null) {
            listener.onReadFromCacheFailure(new IllegalStateException("cache manager not initialised"), cacheKey);
            return;
        }
        cacheManager.getAsync(cacheKey, objectClassType, arrayUnderlyingType, new GetCallback() {
            @Override
            public void onSuccess(Object responseObject) {
                if (responseObject != null) {
                    L.e("read sucess " ,("read sucess method is called------objthere-------1"+cacheKey));

                    listener.onReadFromCacheSuccess(responseObject,cacheKey);

                } else {
                    L.e("read failure" ,("read failure method is called-----objNull---------2"+cacheKey));

                    listener.onReadFromCacheFailure(null,cacheKey);

                }
            }

            @Override
            public void onFailure(Exception e) {
                L.e("failure" ,("read failure method is called-------------3"+cacheKey));

                listener.onReadFromCacheFailure(e,cacheKey);

            }

        });
    }

    public void init() {
        String cachePath = mContext.getCacheDir().getPath();
        // The cache folder is named after the package of BuildConfig and sits inside the app cache
        // directory.
        File myCacheDir = new File(cachePath + File.separator + BuildConfig.class.getPackage().getName());
        try {
            DiskCache diskCache = new DiskCache(myCacheDir, 5629, 10 * 1024 * 1024);
            cacheManager = CacheManager.getInstance(diskCache);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When init failed, cacheManager is null, so the call throws and the exception is only
     * printed.
     */
    public void ClearDiskCache(){
        try {
            cacheManager.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
