/*
 * Prepares images for upload in two steps. chooseMedia opens Boxing's picker for one or many
 * images, and once the result is back, getCompressImg turns the picked media into downsampled JPEG
 * files in a cache folder. init only fixes that folder under the app cache; without it,
 * getCompressImg derives the same folder from the context it receives.
 */
package cn.evmerix.freelove.photo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing_impl.ui.BoxingActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Picks images through Boxing and compresses the picked ones for upload.
 */
public class PhotoPickerHelper {
    /**
     * Longest side a compressed copy may keep, reached by power-of-two sampling.
     */
    private static final int MAX_SIDE = 1280;
    private static final int DEFAULT_MAX_COUNT = 9;
    private static File sCompressDir;

    public enum Mode {SINGLE_IMG, MULTI_IMG}

    public static void init(Context context) {
        sCompressDir = new File(context.getCacheDir(), "compress");
    }

    /**
     * Opens the picker for at most maxCount images; the result comes to onActivityResult under
     * requestCode and is read with Boxing.getResult.
     */
    public static void chooseMedia(Activity activity, int requestCode, int maxCount, Mode mode) {
        BoxingConfig config = new BoxingConfig(mode == Mode.SINGLE_IMG ? BoxingConfig.Mode.SINGLE_IMG : BoxingConfig.Mode.MULTI_IMG)
                .withMaxCount(maxCount);
        Boxing.of(config).withIntent(activity, BoxingActivity.class).start(activity, requestCode);
    }

    /**
     * The picker with the default count. The camera is a device the picker does not offer, so
     * needCamera changes nothing.
     */
    public static void chooseMedia(Activity activity, int requestCode, boolean needCamera, Mode mode) {
        chooseMedia(activity, requestCode, DEFAULT_MAX_COUNT, mode);
    }

    /**
     * JPEG copies no larger than 1280 px a side, one path per medium; a medium that cannot be
     * decoded keeps its own path.
     */
    public static String[] getCompressImg(Context context, ArrayList<BaseMedia> medias) {
        File dir = sCompressDir != null ? sCompressDir : new File(context.getCacheDir(), "compress");
        dir.mkdirs();
        String[] paths = new String[medias.size()];
        for (int i = 0; i < medias.size(); i++) {
            String path = medias.get(i).getPath();
            // The slot is set before any decoding, so a failed decode or write leaves the original
            // path.
            paths[i] = path;
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This bounds-only pass reads width and height without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int sample = 1;
            // Doubles the sample until the longest side divided by it fits. For 4000x3000,
            // 4000/2=2000 is too large and 4000/4=1000 fits, so the sample is 4 and the decode is
            // 1000x750. An unreadable file gives no positive bounds, so the sample stays 1.
            while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                continue;
            }
            // Time plus index keeps names distinct within one call even when the clock does not
            // advance between items.
            File out = new File(dir, System.currentTimeMillis() + "_" + i + ".jpg");
            try (FileOutputStream fos = new FileOutputStream(out)) {
                // Compresses at JPEG quality 80. The slot switches to the new file only after
                // compress returns without an exception.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                paths[i] = out.getAbsolutePath();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return paths;
    }
}
