package tv.accedo.mediaprima.models.appgrid;

import android.graphics.Bitmap;
import android.os.AsyncTask;

/**
 * Downloads the placeholder image named by the configuration, saves it in the app's private
 * storage and hands it to the app data model.
 */
final class PlaceHolderBitmapTask extends AsyncTask<String, Void, Bitmap> {

    private final MPAppConfiguratorLoader loader;

    PlaceHolderBitmapTask(MPAppConfiguratorLoader loader) {
        this.loader = loader;
    }

    @Override
    protected Bitmap doInBackground(String... urls) {
        Bitmap bitmap = loader.getBitmapFromURL(urls[0]);
        if (bitmap != null) {
            loader.saveToInternalSorage(bitmap);
        }
        return bitmap;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap != null) {
            MPAppDataModel.getInstance().setPlaceHolderBitmap(bitmap);
        }
    }
}
