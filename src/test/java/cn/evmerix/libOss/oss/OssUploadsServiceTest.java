/*
 * Uploads a batch of two paths through a bound OssUploadsService against the local backend. One
 * path is a temp image with known bytes and the other does not exist; request code 7 is used, and
 * the listener records each callback it gets. The test idles the main looper until onFinal arrives
 * or ten seconds pass. It then checks the order of the events and that only the existing file
 * reached the final list. Last, it downloads the stored object through the backend's oss/ path and
 * compares it byte for byte.
 */
package cn.evmerix.libOss.oss;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import testsupport.Backend;

@RunWith(RobolectricTestRunner.class)
public class OssUploadsServiceTest {
    private final List<String> events = new ArrayList<>();
    private List<OssUploadBean> finalList;

    @Test
    public void uploadsEachFileToTheServerAndReportsTheBatch() throws Exception {
        // Backend.start sets the api.base.url property that the download at the end reads back, so
        // it has to run before that URL is built.
        Backend.start();
        File image = File.createTempFile("avatar", ".jpg");
        byte[] bytes = new byte[20000];
        // Each byte is its own index cast to byte, so the values wrap every 256 and a truncated or
        // shifted upload fails the final array comparison.
        for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) i;
        Files.write(image.toPath(), bytes);

        OssUploadsService service = ((OssUploadsService.MyBinder) Robolectric.buildService(OssUploadsService.class).create().get()
                .onBind(new Intent())).getService();
        final OssUploadBean[] uploaded = new OssUploadBean[1];
        service.setListener(new OssUploadsService.UploadListener() {
            @Override
            public void onSuccess(int index, OssUploadBean response, int requestCode) {
                events.add("success " + index + " " + requestCode);
                uploaded[0] = response;
            }

            @Override
            public void onFail(int index, String msg, int requestCode) {
                events.add("fail " + index + " " + requestCode);
            }

            @Override
            public void onProgress(int index, float progress, int requestCode) {
                // Only a progress of exactly 1 is recorded, so the expected event list does not
                // depend on how many partial progress calls arrive.
                if (progress == 1f) events.add("done " + index);
            }

            @Override
            public void onFinal(List<OssUploadBean> responseList, int requestCode) {
                finalList = responseList;
            }
        });
        service.startUpload("11", new String[]{image.getPath(), "/no/such/file.jpg"}, OssUploadType.IMAGE, 7);
        // Robolectric's main looper runs posted work only when idled, so the callbacks surface
        // here; the loop polls every 20 ms of real time and stops once onFinal has set finalList.
        for (long end = System.currentTimeMillis() + 10000; finalList == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The missing file fails at index 1 after index 0 completes, and the request code given to
        // startUpload comes back on every callback.
        assertEquals("[done 0, success 0 7, fail 1 7]", events.toString());
        assertEquals(1, finalList.size());
        // The path is printed as the failure message, so a mismatch shows the key the upload
        // actually produced.
        assertTrue(uploaded[0].ossPath, uploaded[0].ossPath.matches("image/11/\\w+\\.jpg"));
        try (InputStream in = new URL(System.getProperty("api.base.url") + "oss/" + uploaded[0].ossPath).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int b; (b = in.read()) >= 0; ) out.write(b);
            assertArrayEquals(bytes, out.toByteArray());
        }
    }
}
