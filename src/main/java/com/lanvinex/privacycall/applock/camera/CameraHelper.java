/*
 * Opens a front-facing camera through a chain of fallbacks and configures its picture size,
 * preview size, JPEG output and display orientation. It then takes one still photo off the main
 * thread and passes the rotated bitmap to a registered listener. open() must succeed first,
 * because it sets the camera, parameters and isOpened that setSurfaceHolder and startCapturePhoto
 * rely on. close() clears them again. frontCameraId is filled either by getFrontCamera's camera-id
 * probe or by a lazy scan in getFrontCameraId, and open() reads it to pick the orientation
 * formula.
 */
package com.lanvinex.privacycall.applock.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.lanvinex.privacycall.app.PrivacyCall;
import com.lanvinex.privacycall.applock.listener.OnPhotoCapturedListener;
import com.lanvinex.privacycall.utils.LogUtils;
import com.lanvinex.privacycall.utils.Utils;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import rx.Completable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Implements the autofocus callback so that the end of a focus pass, started in startCapturePhoto,
 * triggers the actual shot.
 */
public class CameraHelper implements Camera.AutoFocusCallback {

    private static final String TAG = "CameraUtils";

    private static final int YV12 = 0x32315659;
    private static final int NV21 = 0x00000011;
    private static final int NV16 = 0x00000010;
    private static final int JPEG = 0x00000100;
    private static final int YUY2 = 0x00000014;

    // -1 : uninitialized
    private int frontCameraId = -1;
    /**
     * Cached result of Camera.getNumberOfCameras(), filled on the first getCameraNumber() call.
     */
    private int cameraNumber = -1;

    /**
     * Checked inside the background capture task, so a close() that runs before the task starts
     * makes the capture do nothing.
     */
    private boolean isOpened;
    private Camera camera;
    /**
     * Kept from open() so that the capture task can check supported focus modes without querying
     * the camera again.
     */
    private Camera.Parameters parameters;

    /**
     * Holds every capture task started by startCapturePhoto; each call adds one more.
     */
    private CompositeSubscription subscription = new CompositeSubscription();

    private OnPhotoCapturedListener listener;

    /**
     * Returns true only when getFrontCamera produced a camera; on failure it also clears isOpened
     * so later captures are skipped.
     */
    public boolean open() {
        // Look for front facing camera
        camera = getFrontCamera();
        if (camera != null) {
            camera.enableShutterSound(true);
            isOpened = true;
            parameters = camera.getParameters();

            // Picks the supported size with the smallest summed width and height gap to the
            // target. For a 700 by 1000 target, 640x480 scores 60+520=580 and beats 1280x720 at
            // 580+280=860.
            setPictureSize(parameters, Utils.dp(700), Utils.dp(1000));
            setPreviewSize(parameters);
            parameters.setPictureFormat(JPEG);
            parameters.setJpegQuality(100);

            // Parameters are applied before the orientation step, which only changes the display
            // orientation and not these settings.
            camera.setParameters(parameters);

            // The display orientation is computed from the front camera id (or camera 0 as a rear
            // camera when no front id is known) and the current display rotation.
            int frontId = getFrontCameraId();
            // When no front id is known, camera 0 is treated as a rear camera, so the rear formula
            // in getPortraitCameraDisplayOrientation is used.
            int displayOrientation = frontId == -1
                    ? getPortraitCameraDisplayOrientation(0, false)
                    : getPortraitCameraDisplayOrientation(frontId, true);
            camera.setDisplayOrientation(displayOrientation);
        } else {
            isOpened = false;
        }

        return isOpened;
    }

    public boolean isOpen() {
        return isOpened;
    }

    /**
     * Queues one capture on the io scheduler and returns at once; the photo arrives later through
     * the listener, and any thrown error is only logged.
     */
    public void startCapturePhoto() {
        LogUtils.v("DEBUG400", "startCapturePhoto isOpened  : " + isOpened);
        subscription.add(Completable.fromAction(new Action0() {
            @Override
            public void call() {
                if (isOpened) {

                    // With auto focus available, the shot is deferred to onAutoFocus; otherwise it
                    // is taken at once.
                    if (parameters != null && parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                        camera.autoFocus(CameraHelper.this);
                    } else {
                        takePicture();
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).subscribe(new Action0() {
            @Override
            public void call() {
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                LogUtils.e(TAG, "startCapturePhoto error: " + e.toString());
            }
        }));
    }

    private void takePicture() {
        LogUtils.v("DEBUG400", "takePicture");
        // Only the JPEG callback is given, so no shutter or raw callbacks fire.
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] imgData, Camera camera) {
                LogUtils.v("DEBUG400", "onPictureTaken : " + listener);
                // Without a listener the JPEG bytes are dropped and no bitmap is decoded.
                if (listener != null) {
                    Bitmap bitmap = BitmapFactory.decodeByteArray(imgData, 0, imgData.length);

                    // 가로 모드로 변경합니다.
                    Matrix matrix = new Matrix();
                    // A positive postRotate turns the image clockwise in Android's y-down
                    // coordinates and swaps its dimensions, so a 1000x700 decode becomes 700x1000.
                    matrix.postRotate(270);

                    Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

                    // The decoded bitmap is recycled only after the rotated copy exists; the
                    // listener receives the copy and is responsible for it from then on.
                    bitmap.recycle();
                    listener.onPhotoCaptured(rotatedBitmap);
                }
            }
        });
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        takePicture();
    }

    public void setOnPhotoCapturedListener(OnPhotoCapturedListener listener) {
        this.listener = listener;
    }

    /**
     * Scores each supported size by the Manhattan distance to the target. The strict comparison
     * keeps the first of any tied sizes. Returns null when the list is null or empty.
     */
    private Camera.Size findClosetPictureSize(Camera.Parameters parameters, int width, int height) {
        // 카메라가 지원하는 사진 크기 목록을 가져옵니다.
        List<Camera.Size> sizeList = parameters.getSupportedPictureSizes();

        if (sizeList != null && sizeList.size() > 0) {
            Camera.Size closetSize = null;
            int minDiff = Integer.MAX_VALUE;
            for (Camera.Size size : sizeList) {
                int diff = Math.abs(size.width - width) + Math.abs(size.height - height);
                if (diff < minDiff) {
                    minDiff = diff;
                    closetSize = size;
                }
            }

            LogUtils.v("DEBUG400", "minDiff : " + minDiff);
            return closetSize;
        }

        return null;
    }

    /**
     * Applies the nearest supported size found by findClosetPictureSize.
     */
    private void setPictureSize(Camera.Parameters parameters, int width, int height) {
        Camera.Size closetSize = findClosetPictureSize(parameters, width, height);
        parameters.setPictureSize(closetSize.width, closetSize.height);
    }

    /**
     * Chooses the supported picture size with the largest pixel area; on equal areas the earlier
     * entry wins.
     */
    private void setPictureSize(Camera.Parameters parameters) {
        // 카메라가 지원하는 사진 크기 목록을 가져옵니다.
        List<Camera.Size> sizeList = parameters.getSupportedPictureSizes();

        int maxSize = 0, selectWidth = 0, selectHeight = 0;
        for (Camera.Size size : sizeList) {
            int multi = size.width * size.height;
            if (multi > maxSize) {
                maxSize = multi;
                selectWidth = size.width;
                selectHeight = size.height;
            }
        }

        parameters.setPictureSize(selectWidth, selectHeight);
    }

    /**
     * Chooses the largest preview by area; for example 1920x1080 (2,073,600 pixels) beats 1280x960
     * (1,228,800).
     */
    private void setPreviewSize(Camera.Parameters parameters) {
        // 카메라가 지원하는 프리뷰 크기 목록을 가져옵니다.
        List<Camera.Size> sizeList = parameters.getSupportedPreviewSizes();

        int maxSize = 0, selectWidth = 0, selectHeight = 0;
        for (Camera.Size size : sizeList) {
            int multi = size.width * size.height;
            if (multi > maxSize) {
                maxSize = multi;
                selectWidth = size.width;
                selectHeight = size.height;
            }
        }

        parameters.setPreviewSize(selectWidth, selectHeight);
    }

    /**
     * Attaches the surface and starts the preview. It does nothing before open() or after close(),
     * and a failure to attach is swallowed, leaving no preview.
     */
    public void setSurfaceHolder(SurfaceHolder surfaceHolder) {
        try {
            if (camera != null) {
                camera.setPreviewDisplay(surfaceHolder);
                camera.startPreview();
            }
        } catch (IOException ignored) {
        }
    }

    /**
     * Tries each lookup in turn and stops at the first camera found: two vendor classes, then the
     * CameraInfo facing scan, then another vendor class, then a fallback that depends on the
     * camera count. The last branch may set frontCameraId, which open() later reads for
     * orientation.
     */
    private Camera getFrontCamera() {
        LogUtils.v(TAG, "\tgetFrontCamera");
        Camera frontCamera = null;

        frontCamera = getSprintTwinCamDevice();
        if (frontCamera != null) {
            LogUtils.v(TAG, "Found front cameara using TwinCamDevice");
        } else {
            frontCamera = getHtcFrontFacingCamera();
            if (frontCamera != null) {
                LogUtils.v(TAG, "Found front cameara using HtcFrontFacingCamera");
            } else {
                frontCamera = getFrontFacingCameraUsingAPI9();
                if (frontCamera != null) {
                    LogUtils.v(TAG, "Found front cameara using API Level 9");
                } else {
                    frontCamera = getMotorolaFrontFacingCamera();
                    if (frontCamera != null) {
                        LogUtils.v(TAG, "Found front cameara using Motorola API");
                    } else {
                        Camera.CameraInfo info = new Camera.CameraInfo();
                        int numCameras = Camera.getNumberOfCameras();

                        LogUtils.v("DEBUG400", "cameraNum : " + numCameras);

                        // With more than one camera, id 1 is opened directly as the presumed front
                        // camera; an open failure leaves the result null.
                        if (numCameras > 1) {
                            try {
                                frontCamera = Camera.open(1);
                            } catch (Exception ignored) {
                            }
                        } else {
                            try {
                                frontCamera = Camera.open();

                                // If the reflective switch call succeeds, the camera from
                                // Camera.open() is returned as it is.
                                if (setDualCameraSwitch(frontCamera)) {
                                    LogUtils.v(TAG, "Found front cameara using DualCameraSwitch");
                                } else {
                                    Camera.Parameters camParam = frontCamera.getParameters();

                                    // Writes camera-id 2 and reads it back, because only the
                                    // read-back value shows whether the device accepted the
                                    // switch.
                                    camParam.set("camera-id", 2);
                                    frontCamera.setParameters(camParam);
                                    frontCameraId = 2;

                                    camParam = frontCamera.getParameters();
                                    try {
                                        int id = Integer.parseInt(camParam.get("camera-id"));

                                        // The camera is still returned, but frontCameraId goes
                                        // back to -1 so open() rescans ids through
                                        // getFrontCameraId.
                                        if (id != 2) {
                                            LogUtils.v(TAG, "Found rear camera");
                                            frontCameraId = -1;
                                        } else {
                                            LogUtils.v(TAG, "Found front cameara using camera-id");
                                        }
                                    } catch (Exception e) {
                                        LogUtils.v(TAG, "Front Camera not found.");
                                        frontCameraId = -1;
                                        frontCamera.release();
                                        frontCamera = null;
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            }
        }

        return frontCamera;
    }

    /**
     * Stops the preview but keeps the camera held; setSurfaceHolder can restart it.
     */
    public void stopPreview() {
        if (camera != null) {
            camera.stopPreview();
        }
    }

    /**
     * isOpened is cleared first so pending capture tasks skip. Nulling the camera makes
     * stopPreview and setSurfaceHolder no-ops until open() runs again.
     */
    public void close() {
        isOpened = false;
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Looks up a vendor-specific static factory by reflection; a missing class or method, or any
     * failure, silently yields null.
     */
    private Camera getSprintTwinCamDevice() {
        Camera frontCamera = null;
        LogUtils.v(TAG, "getSprintTwinCamDevice()");
        try {
            Class<?> twinCamDeviceFrontFacingCamera = Class.forName("com.sprint.hardware.twinCamDevice.FrontFacingCamera");
            Method method = twinCamDeviceFrontFacingCamera.getDeclaredMethod("getFrontFacingCamera", (Class[]) null);
            frontCamera = (Camera) method.invoke(null, (Object[]) null);
        } catch (Exception e) {
        }

        return frontCamera;
    } // end getSprintTwinCamDevice()

    private Camera getHtcFrontFacingCamera() {
        LogUtils.v(TAG, "getHtcFrontFacingCamera()");
        Camera frontCamera = null;
        try {
            Class<?> htcFrontFacingCamera = Class.forName("android.hardware.HtcFrontFacingCamera");
            Method method = htcFrontFacingCamera.getDeclaredMethod("getCamera", (Class[]) null);
            frontCamera = (Camera) method.invoke(null, (Object[]) null);
        } catch (Exception e) {
        }

        return frontCamera;
    } // end getHtcFrontFacingCamera()

    /**
     * Same reflective pattern as the other vendor lookups, except this one logs the failure.
     */
    private Camera getMotorolaFrontFacingCamera() {
        LogUtils.v(TAG, "getMotorolaFrontFacingCamera()");
        Camera frontCamera = null;
        try {
            Class<?> motorolaFrontCamera = Class.forName("com.motorola.hardware.frontcamera.FrontCamera");
            Method method = motorolaFrontCamera.getDeclaredMethod("getFrontCamera", (Class[]) null);
            frontCamera = (Camera) method.invoke(null, (Object[]) null);
        } catch (Exception e) {
            LogUtils.e(TAG, "Motorola API error: " + e.toString());
        }

        return frontCamera;
    } // end getMotorolaFrontFacingCamera()

    /**
     * Calls the camera count and CameraInfo APIs by reflection, reusing one CameraInfo instance,
     * and opens the first id reporting CAMERA_FACING_FRONT. It does not record that id in
     * frontCameraId, so getFrontCameraId finds it later by its own scan.
     */
    private Camera getFrontFacingCameraUsingAPI9() {
        LogUtils.v(TAG, "getFrontFacingCameraUsingAPI9()");
        Camera frontCamera = null;
        try {
            // Get Camera.getNumberOfCameras()
            Class<?> cameraClass = Class.forName("android.hardware.Camera");
            Method getNumberOfCameras = cameraClass.getDeclaredMethod("getNumberOfCameras");
            int numberOfCameras = (Integer) getNumberOfCameras.invoke(null);

            // Get Camera.CameraInfo
            Class<?> cameraInfoClass = Class.forName("android.hardware.Camera$CameraInfo");
            Object cameraInfo = cameraInfoClass.newInstance();

            // Get field Camera.CameraInfo.facing
            Field facing = cameraInfo.getClass().getField("facing");

            // Get method Camera.getCameraInfo
            Method getCameraInfo = cameraClass.getMethod("getCameraInfo", int.class, cameraInfoClass);

            Method cameraOpen;
            for (int j = 0; j < numberOfCameras; j++) {
                getCameraInfo.invoke(null, j, cameraInfo);
                int _facing = facing.getInt(cameraInfo);
                if (_facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    cameraOpen = cameraClass.getDeclaredMethod("open", int.class);
                    frontCamera = (Camera) cameraOpen.invoke(null, j);

                    break;
                }
            }
        } catch (Exception e) {
        }

        return frontCamera;
    } // end getFrontFacingCameraUsingAPI9()

    /**
     * Opens the given camera id by reflection and returns null on any failure.
     */
    private Camera getCameraUsingAPI9(int id) {
        LogUtils.v(TAG, "getCameraUsingAPI9()");
        Camera camera = null;
        try {
            Class<?> cameraClass = Class.forName("android.hardware.Camera");
            Method cameraOpen = cameraClass.getDeclaredMethod("open", int.class);
            camera = (Camera) cameraOpen.invoke(null, id);
        } catch (Exception e) {
        }

        return camera;
    } // end getCameraUsingAPI9()

    /**
     * Returns true only when the DualCameraSwitch method exists on the camera and is invoked with
     * 1 without throwing.
     */
    private boolean setDualCameraSwitch(Camera _camera) {
        LogUtils.v(TAG, "setDualCameraSwitch()");
        boolean success = false;

        try {
            Class<?> cameraClass = Class.forName("android.hardware.Camera");
            Method dualCameraSwitch = cameraClass.getMethod("DualCameraSwitch", int.class);
            dualCameraSwitch.invoke(_camera, new Integer(1));
            success = true;
        } catch (Exception e) {
        }

        return success;
    } // end setDualCameraSwitch()

    /**
     * Queries the system only while the cache still holds -1.
     */
    private int getCameraNumber() {
        if (cameraNumber == -1) {
            cameraNumber = Camera.getNumberOfCameras();
        }
        return cameraNumber;
    }

    /**
     * Uses -1 both as "not scanned" and as "no front camera", so a device without one is rescanned
     * on every call.
     */
    private int getFrontCameraId() {
        if (frontCameraId == -1) {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            for (int i = 0; i < getCameraNumber(); i++) {
                Camera.getCameraInfo(i, cameraInfo);
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    frontCameraId = i;
                    break;
                }
            }
        }

        return frontCameraId;
    }

    /**
     * Combines the sensor mounting angle with the current display rotation. For a front camera the
     * sum is negated because its preview is mirrored: orientation 270 at rotation 0 gives
     * (360-270)%360=90. A rear camera at orientation 90 and rotation 0 gives (90-0+360)%360=90.
     */
    private int getPortraitCameraDisplayOrientation(int cameraId, boolean frontCamera) {
        int displayOrientation;
        Context mContext = PrivacyCall.getAppContext();
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, cameraInfo);

        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // Reads the rotation of the default display through the application context, so it does
        // not depend on any activity.
        int rotation = windowManager.getDefaultDisplay().getRotation();

        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }

        if (frontCamera) {
            displayOrientation = (cameraInfo.orientation + degrees) % 360;
            displayOrientation = (360 - displayOrientation) % 360;
        } else {
            displayOrientation = (cameraInfo.orientation - degrees + 360) % 360;
        }

        return displayOrientation;
    }
}
