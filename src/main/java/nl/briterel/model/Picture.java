/*
 * Loads a picture's bitmap for display and caches it in two places: a field on this object, and a
 * private app file named by fileName. A bitmap missing from both is downloaded from the
 * image_base_url resource plus remotePath. Callers get the result on the Android main thread, and
 * the subscription work runs on an RxJava io thread.
 */
package nl.briterel.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.squareup.picasso.Picasso;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import nl.briterel.briterel.R;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class Picture {

    @Expose @SerializedName("fileName") private String fileName;
    @Expose @SerializedName("resized") private String remotePath;
    @Expose @SerializedName("type") private String type;
    /**
     * Transient, so Gson neither reads nor writes it; loadBitmap fills it from the file or the
     * download.
     */
    private transient Bitmap bitmap;

    /**
     * Any failure to open or decode the file, or a file that decodes to no bitmap, gives an empty
     * stream, so loadBitmap falls through to the download.
     */
    private Observable<Bitmap> loadFromFile(Context context, String fileName) {
        try {
            FileInputStream fin = context.openFileInput(fileName);
            Bitmap bitmap = BitmapFactory.decodeStream(fin);
            fin.close();
            return bitmap == null ? Observable.<Bitmap>empty() : Observable.just(bitmap);
        } catch (Exception e) {
            return Observable.empty();
        }
    }

    private void saveToFile(Context context, Bitmap bitmap, String fileName) {
        try {
            FileOutputStream fout = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            // Write failures are only printed; the field copy is already set, so later loads on
            // this object still skip the network.
            bitmap.compress(Bitmap.CompressFormat.PNG, 70, fout);
            fout.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deferred until subscription, so the request runs only when both memory and the file came up
     * empty. An IOException emits nothing and just completes.
     */
    private Observable<Bitmap> downloadBitmap(final Context context) {
        return Observable.create(new Observable.OnSubscribe<Bitmap>() {
            @Override public void call(Subscriber<? super Bitmap> subscriber) {
                // remotePath comes from the JSON key "resized".
                String urlToLoad = context.getString(R.string.image_base_url) + remotePath;
                try {
                    subscriber.onNext(Picasso.with(context).load(urlToLoad).get());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                subscriber.unsubscribe();
                subscriber.onCompleted();
            }
        });
    }

    // Memory first, then the local file, then the network
    public Observable<Bitmap> loadBitmap(final Context context) {
        // The field check and the file read both happen right when loadBitmap is called, on the
        // caller's thread; only the download waits for subscription. If no source emits, first()
        // ends the stream with NoSuchElementException.
        Observable<Bitmap> cachedBitmap = bitmap == null ? Observable.<Bitmap>empty() : Observable.just(bitmap);
        return Observable.concat(cachedBitmap,
                loadFromFile(context, fileName).doOnNext(new Action1<Bitmap>() {
                    @Override public void call(Bitmap fileBitmap) {
                        bitmap = fileBitmap;
                    }
                }),
                downloadBitmap(context).doOnNext(new Action1<Bitmap>() {
                    @Override public void call(Bitmap downloadedBitmap) {
                        // A download also fills the field and writes the file, so later calls stop
                        // at memory or at the file.
                        bitmap = downloadedBitmap;
                        saveToFile(context, downloadedBitmap, fileName);
                    }
                }))
                .first().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public String getType() {
        return type;
    }
}
