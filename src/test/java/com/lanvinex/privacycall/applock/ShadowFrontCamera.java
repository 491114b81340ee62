package com.lanvinex.privacycall.applock;

import android.graphics.Bitmap;
import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;

/**
 * A phone with a back and a front camera that focus and take a picture, as the hardware does: Robolectric's
 * camera never ends a focus and hands over an empty picture. Use with {@code @Config(shadows =
 * ShadowFrontCamera.class)} and {@link #install()}.
 */
@Implements(Camera.class)
public class ShadowFrontCamera extends ShadowCamera {

    @RealObject
    private Camera camera;

    /** Camera 0 faces back, camera 1 front. */
    static void install() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.canDisableShutterSound = true;
        ShadowCamera.addCameraInfo(1, front);
    }

    @Implementation
    protected void autoFocus(Camera.AutoFocusCallback callback) {
        callback.onAutoFocus(true, camera);
    }

    @Implementation
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        if (shutter != null) {
            shutter.onShutter();
        }
        if (jpeg != null) {
            Bitmap face = Bitmap.createBitmap(48, 64, Bitmap.Config.ARGB_8888);
            face.eraseColor(0xFF8D6E63);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            face.compress(Bitmap.CompressFormat.JPEG, 90, out);
            jpeg.onPictureTaken(out.toByteArray(), camera);
        }
    }
}
