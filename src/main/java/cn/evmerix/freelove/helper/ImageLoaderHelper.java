/*
 * Wraps Glide requests for ImageViews: each public method loads from a URL, a file or a resource
 * with a shape or blur option. All but the resource variant show the placeholder both while
 * loading and on error. The private blur transformation serves both blur loaders. Its fixed cache
 * key and type-based equality let Glide reuse blurred results across requests.
 */
package cn.evmerix.freelove.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.security.MessageDigest;

/**
 * Image loading through Glide: plain, circle or rounded, large and blurred.
 */
public class ImageLoaderHelper {

    public static void loadImage(Context context, String url, ImageView iv, int placeholder) {
        Glide.with(context).load(url).apply(new RequestOptions().placeholder(placeholder).error(placeholder)).into(iv);
    }

    public static void loadCircleImage(Context context, String url, ImageView iv, int placeholder) {
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform().placeholder(placeholder).error(placeholder)).into(iv);
    }

    public static void loadCircleImage(Context context, File file, ImageView iv, int placeholder) {
        Glide.with(context).load(file).apply(RequestOptions.circleCropTransform().placeholder(placeholder).error(placeholder)).into(iv);
    }

    /**
     * Rounded corners of radius px instead of a full circle.
     */
    public static void loadCircleImage(Context context, String url, ImageView iv, int placeholder, int radius) {
        // CenterCrop runs before RoundedCorners, so the corners are cut from the cropped image
        // that fills the view.
        Glide.with(context).load(url).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(radius))
                .placeholder(placeholder).error(placeholder)).into(iv);
    }

    public static void loadLargerImage(Context context, String url, ImageView iv, int placeholder) {
        Glide.with(context).load(url).apply(new RequestOptions().centerCrop().placeholder(placeholder).error(placeholder)).into(iv);
    }

    public static void loadLargerBlurImage(Context context, String url, ImageView iv, int placeholder) {
        Glide.with(context).load(url).apply(RequestOptions.bitmapTransform(new BlurTransformation())
                .placeholder(placeholder).error(placeholder)).into(iv);
    }

    public static void loadLargerBlurImageRes(Context context, int res, ImageView iv) {
        Glide.with(context).load(res).apply(RequestOptions.bitmapTransform(new BlurTransformation())).into(iv);
    }

    /**
     * Blurs by scaling the bitmap down to a tenth and back up with filtering.
     */
    private static class BlurTransformation extends BitmapTransformation {
        /**
         * A fixed name's bytes feed the disk cache key, so blurred results are cached apart from
         * unblurred ones of the same source.
         */
        private static final byte[] ID = "cn.evmerix.freelove.helper.BlurTransformation".getBytes();

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            // Integer division by 10 with a floor of 1 keeps tiny bitmaps valid, e.g. 1080x1920
            // becomes 108x192 and 5x5 becomes 1x1. The small copy is then scaled up with filtering
            // to the requested output size.
            Bitmap small = Bitmap.createScaledBitmap(toTransform, Math.max(1, toTransform.getWidth() / 10),
                    Math.max(1, toTransform.getHeight() / 10), true);
            return Bitmap.createScaledBitmap(small, outWidth, outHeight, true);
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            messageDigest.update(ID);
        }

        /**
         * Every instance is equal to every other and shares one hash, matching the constant cache
         * key, as Glide requires of transformations it caches by.
         */
        @Override
        public boolean equals(Object o) {
            return o instanceof BlurTransformation;
        }

        @Override
        public int hashCode() {
            return BlurTransformation.class.hashCode();
        }
    }
}
