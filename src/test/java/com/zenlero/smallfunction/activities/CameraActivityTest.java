/*
 * Tests that pressing capture on CameraActivity, with a back camera registered for Robolectric,
 * leaves exactly one file in the photo save folder, and that the file starts with the JPEG
 * start-of-image marker.
 */
package com.zenlero.smallfunction.activities;

import static org.junit.Assert.assertEquals;

import com.zenlero.digital.kodakphotoframe.android.base.helpers.Constants;
import com.zenlero.digital.kodakphotoframe.android.mobile.AppTestRunner;
import com.zenlero.digital.kodakphotoframe.android.mobile.AppTestSupport;
import com.zenlero.smallfunction.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileInputStream;

@RunWith(AppTestRunner.class)
public class CameraActivityTest {

    @Test
    public void takenPhotoIsSavedAsJpegInThePhotoFolder() throws Exception {
        // Without a registered back camera the activity would have no camera to open under
        // Robolectric.
        AppTestSupport.addBackCamera();
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();

        activity.findViewById(R.id.camera_capture).performClick();

        File[] photos = new File(Constants.getSavePath("photo")).listFiles();
        assertEquals(1, photos.length);
        try (FileInputStream in = new FileInputStream(photos[0])) {
            // 0xFF then 0xD8 is the JPEG start-of-image marker, so only the first two bytes are
            // checked, not the whole image.
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }
    }
}
