/*
 * Runs a full-screen camera screen: the surface holder callback registered in startPreview opens a
 * camera once the preview surface exists, and click handles back, flash, aspect ratio, camera
 * switching and the shutter. A shutter press runs autofocus, then on the UI thread applies flash,
 * JPEG format and rotation and calls takePicture. The jpeg callback saves the image on a
 * background thread and passes it to ProcessingImagesUtil along with the savePath list and
 * handler. The handler either finishes the activity with the first entry of savePath and the ratio
 * flag, or hides the dialog and shows a toast. The setters must be called before the view is
 * created, because onViewCreated and onActivityCreated read isFirst, isNote and isOneToOne.
 */
package com.solvetro.fragment.publish;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.solvetro.R;
import com.solvetro.utils.ProcessingImagesUtil;
import com.solvetro.utils.ToastUtil;
import com.solvetro.view.LoadingDialog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class TakingPicturesFragment extends Fragment {
    @BindView(R.id.layout)
    RelativeLayout rlLayout;
    @BindView(R.id.iv_flash)
    ImageView ivFlash;
    @BindView(R.id.fr_ratio)
    FrameLayout frRatio;
    @BindView(R.id.iv_ratio)
    ImageView ivRatio;
    @BindView(R.id.surface)
    SurfaceView surfaceView;
    /**
     * Flash choice, read only when the shutter fires; the flash button toggles it and
     * onActivityCreated resets it to true.
     */
    private boolean isFlashLightOpen;
    /**
     * Current preview shape, true for square; it goes back to the caller as the "ratio" extra.
     */
    private boolean isRatioOneToOne;
    /**
     * Set by the caller before the view exists: isFirst with isNote decides whether the ratio
     * button shows, and isOneToOne fixes the preview shape when isFirst is false.
     */
    private boolean isFirst;
    private boolean isNote;
    private boolean isOneToOne;
    private LoadingDialog loadingDialog;
    /**
     * Null whenever no camera is open; surfaceDestroyed and closeCamera both release it and set it
     * back to null.
     */
    private Camera camera;
    private SurfaceHolder holder;
    /**
     * Created empty in onViewCreated and handed to ProcessingImagesUtil; the handler reads its
     * first entry as the result path.
     */
    private List<String> savePath;
    private Unbinder unbinder;
    /**
     * Id of the open camera, 0 or 1, so the switch button can open the other one.
     */
    private int cameraPosition = 0;

    @OnClick({R.id.back, R.id.take_picture, R.id.fr_flash, R.id.fr_ratio, R.id.fr_switch})
    void click(View v) {
        switch (v.getId()) {
            case R.id.back:
                if (getActivity() != null) {
                    // Back also reports RESULT_OK; the isBack extra is what sets it apart from the
                    // picture result, which carries path and ratio instead.
                    getActivity().setResult(Activity.RESULT_OK,new Intent().putExtra("isBack",true));
                    getActivity().finish();
                }
                break;
            case R.id.fr_flash:
                // Only the flag and icon change here; the flash mode reaches the camera parameters
                // at the next shutter press.
                if (isFlashLightOpen) {
                    isFlashLightOpen = false;
                    ivFlash.setImageResource(R.mipmap.icon_flash_light_close);
                } else {
                    isFlashLightOpen = true;
                    ivFlash.setImageResource(R.mipmap.icon_flash_light_open);
                }
                break;
            case R.id.fr_ratio:
                if (isRatioOneToOne) {
                    isRatioOneToOne = false;
                    ivRatio.setImageResource(R.mipmap.icon_ratio_four_to_three);
                    // Posted so it runs after layout, when getWidth is no longer zero. Integer
                    // division comes first, so a 1080-pixel width gives 360 * 4 = 1440, and a 1081
                    // width also gives 1440.
                    surfaceView.post(() -> {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) surfaceView.getLayoutParams();
                        layoutParams.height = surfaceView.getWidth() / 3 * 4;
                        surfaceView.setLayoutParams(layoutParams);
                    });
                } else {
                    isRatioOneToOne = true;
                    ivRatio.setImageResource(R.mipmap.icon_ratio_one_to_one);
                    // Square preview: height is set equal to the measured width.
                    surfaceView.post(() -> {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) surfaceView.getLayoutParams();
                        layoutParams.height = surfaceView.getWidth();
                        surfaceView.setLayoutParams(layoutParams);
                    });
                }
                break;
            case R.id.fr_switch:
                // Only camera ids 0 and 1 are used; with a single camera the button does nothing.
                if (Camera.getNumberOfCameras() > 1) {
                    if (camera != null && cameraPosition == 0) {
                        // The open camera has to be released before another can be opened; the
                        // preview then restarts on the same holder with the orientation
                        // recomputed.
                        closeCamera();
                        camera = Camera.open(1);
                        try {
                            camera.setPreviewDisplay(holder);
                            camera.setDisplayOrientation(getPreviewDegree());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        camera.startPreview();
                        cameraPosition = 1;
                    } else if (camera != null && cameraPosition == 1) {
                        closeCamera();
                        camera = Camera.open(0);
                        try {
                            camera.setPreviewDisplay(holder);
                            camera.setDisplayOrientation(getPreviewDegree());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        camera.startPreview();
                        cameraPosition = 0;
                    }
                }
                break;
            case R.id.take_picture:
                if (camera == null) {
                    break;
                }
                try {
                // The picture is taken only after focus succeeds; a failed focus shows no dialog
                // and takes no picture. The lambda's camera parameter shadows the field.
                camera.autoFocus((success, camera) -> {
                    if (success) {
                        // Posted through the view so the dialog and parameter changes run on the
                        // UI thread.
                        surfaceView.post(new Runnable() {
                            @Override
                            public void run() {
                                showDialog(true);
                                Camera.Parameters parameters = camera.getParameters();
                                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                                if (isFlashLightOpen) {
                                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
                                } else {
                                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                                }
                                parameters.setPictureFormat(ImageFormat.JPEG);
                                parameters.setRotation(getPreviewDegree());// 设置照相的角度旋转
                                camera.setParameters(parameters);
                                // Only the JPEG callback is given; the shutter and raw callbacks
                                // are null.
                                camera.takePicture(null, null, jpeg);
                            }
                        });
                    }
                });
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Read only in onViewCreated and onActivityCreated, so callers set these before the fragment's
     * view is created.
     */
    public void setFirst(boolean first) {
        isFirst = first;
    }

    public void setNote(boolean note) {
        isNote = note;
    }

    public void setOneToOne(boolean oneToOne) {
        isOneToOne = oneToOne;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_taking_pictures, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pushes the whole layout down by the status bar height.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlLayout.getLayoutParams();
        layoutParams.setMargins(0, getStatusBarHeight(), 0, 0);
        rlLayout.setLayoutParams(layoutParams);
        // With isFirst, the ratio button shows only when isNote is set and the preview starts at
        // 4:3; otherwise the button is hidden and isOneToOne fixes the shape.
        if (isFirst) {
            if (isNote) {
                frRatio.setVisibility(View.VISIBLE);
            } else {
                frRatio.setVisibility(View.GONE);
            }
            surfaceView.post(() -> {
                RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) surfaceView.getLayoutParams();
                layoutParams1.height = surfaceView.getWidth() / 3 * 4;
                surfaceView.setLayoutParams(layoutParams1);
            });
        } else {
            frRatio.setVisibility(View.GONE);
            if (isOneToOne) {
                surfaceView.post(() -> {
                    RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) surfaceView.getLayoutParams();
                    layoutParams1.height = surfaceView.getWidth();
                    surfaceView.setLayoutParams(layoutParams1);
                });
            } else {
                surfaceView.post(() -> {
                    RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) surfaceView.getLayoutParams();
                    layoutParams1.height = surfaceView.getWidth() / 3 * 4;
                    surfaceView.setLayoutParams(layoutParams1);
                });
            }
        }
        // A new list each time the view is created, so results from an earlier view are dropped.
        savePath = new ArrayList<>();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Every new activity starts with the flash on and the ratio of the initial preview, which
        // replaces any earlier toggles.
        isFlashLightOpen = true;
        isRatioOneToOne = !isFirst && isOneToOne;
        // This only registers the surface callback; the camera opens later, in surfaceCreated.
        startPreview();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        // Clears the bound view fields and click listeners; unbinding twice throws.
        unbinder.unbind();
    }

    private int getStatusBarHeight() {
        // Looks up the platform's status_bar_height dimension by name; getIdentifier returns 0
        // when it is not found, which gives a zero margin.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    Camera.PictureCallback jpeg = new Camera.PictureCallback() {

        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            // Decoding, saving and processing run on a new thread. Any exception, including the
            // one from a null decode result, becomes message 717.
            new Thread(() -> {
                try {
                    Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                    // A wider-than-tall image is rotated 90 degrees, so 4000x3000 becomes
                    // 3000x4000; portrait and square images are kept as they are.
                    if (bitmap.getWidth() > bitmap.getHeight()) {
                        Matrix matrix = new Matrix();
                        matrix.postRotate(90F);
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    }
                    // Saves into the Zpic folder on external storage under a millisecond timestamp
                    // name; mkdirs also creates any missing parents.
                    String savePath = Environment.getExternalStorageDirectory() + "/Zpic/";
                    File file = new File(savePath);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    File file_new = new File(savePath, System.currentTimeMillis() + ".jpg");
                    BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file_new));
                    // finally closes the stream even if compress or flush throws; that exception
                    // then reaches the outer catch.
                    try {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                        bos.flush();
                    } finally {
                        bos.close();
                    }
                    camera.stopPreview();
                    bitmap.recycle();
                    // Passes the saved file path, the current preview size, the fragment's
                    // savePath list (not the local folder string of the same name) and the
                    // handler.
                    ProcessingImagesUtil.getInstance().deal(file_new.getPath(), surfaceView.getWidth(), surfaceView.getHeight(), TakingPicturesFragment.this.savePath, handler);
                } catch (Exception e) {
                    handler.sendEmptyMessage(717);
                }
            }).start();
        }
    };

    /**
     * Bound to the looper of the thread that creates the fragment, so handleMessage runs on that
     * thread.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Finishes the activity with the first saved path, or an empty string if the list
                // is empty, and the current ratio flag.
                case 333:
                    Intent intent = new Intent();
                    intent.putExtra("path", savePath.size() > 0 ? savePath.get(0) : "");
                    intent.putExtra("ratio", isRatioOneToOne);
                    if (getActivity() != null) {
                        getActivity().setResult(Activity.RESULT_OK, intent);
                        getActivity().finish();
                    }
                    break;
                // Sent by the jpeg callback on any error; it hides the dialog and shows a toast.
                case 717:
                    showDialog(false);
                    ToastUtil.show(getActivity(), "拍照失败");
                    break;
            }
        }
    };

    /**
     * The dialog is created once and reused; hiding only cancels it, while onDestroyView dismisses
     * it and drops the reference.
     */
    private void showDialog(boolean show) {
        if (show) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(getActivity());
                loadingDialog.setCanceledOnTouchOutside(false);
            }
            loadingDialog.show();
        } else {
            if (loadingDialog != null) {
                loadingDialog.cancel();
            }
        }
    }

    private void startPreview() {
        holder = surfaceView.getHolder();
        holder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // Opens camera 0 only if no camera is open, then sets the orientation before
                // attaching the holder and starting the preview.
                if (camera == null) {
                    camera = Camera.open(0);
                    try {
                        camera.setDisplayOrientation(getPreviewDegree());
                        camera.setPreviewDisplay(holder);
                        camera.startPreview();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

                // After focus succeeds, switches to continuous picture focus, except on one device
                // model, which is kept on auto focus.
                camera.autoFocus((success, camera) -> {
                    if (success) {
                        camera.cancelAutoFocus();
                        Camera.Parameters parameters = camera.getParameters();
                        if (!Build.MODEL.equals("KORIDY H30")) {
                            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                            camera.setParameters(parameters);
                        } else {
                            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                            camera.setParameters(parameters);
                        }
                    }
                });

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Releasing here means the next surfaceCreated opens camera 0 again when the
                // surface returns.
                camera.stopPreview();
                camera.release();
                camera = null;
            }
        });
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    /**
     * Does nothing if no camera is open.
     */
    private void closeCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Maps display rotation to camera degrees: 0→90, 90→0, 180→270, 270→180. Used for both the
     * preview orientation and the saved picture rotation; requireNonNull throws if the fragment
     * has no activity.
     */
    private int getPreviewDegree() {
        int degree = 0;
        int rotation = Objects.requireNonNull(getActivity()).getWindowManager().getDefaultDisplay().getRotation();
        switch (rotation) {
            case Surface.ROTATION_0:
                degree = 90;
                break;
            case Surface.ROTATION_90:
                degree = 0;
                break;
            case Surface.ROTATION_180:
                degree = 270;
                break;
            case Surface.ROTATION_270:
                degree = 180;
                break;
        }
        return degree;
    }
}
