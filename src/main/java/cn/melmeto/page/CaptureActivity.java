/*
 * Hosts a camera QR scanner and can also decode a QR code from an image picked from the gallery.
 * The camera follows the surface and activity lifecycle. onResume opens it at once if the preview
 * surface already exists; otherwise surfaceCreated does, and either path then creates the
 * CaptureActivityHandler that runs decoding. onPause stops the preview, quits and joins the decode
 * thread and releases the camera. A successful decode reaches handleDecode, which beeps, vibrates
 * and returns the text to the caller before finishing. The CameraManager singleton, hasSurface,
 * handler and beepPlayer are the state these callbacks coordinate through.
 */
package cn.melmeto.page;

import androidx.appcompat.app.AppCompatActivity;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.Toast;

import app.action.QrDecodeTask;
import app.callback.DebouncedClickListener;
import app.callback.PictureSelectorHelper;
import core.app.callback.scanner.camera.AutoFocusCallback;
import core.app.callback.scanner.camera.CameraManager;
import core.app.callback.scanner.camera.FlashlightManager;
import core.app.callback.scanner.camera.PreviewCallback;
import core.app.callback.scanner.decode.CaptureActivityHandler;
import core.app.callback.scanner.decode.InactivityTimer;

import com.google.zxing.Result;

import cn.melmeto.R;
import cn.melmeto.tool.zxing.view.ViewfinderView;

import java.io.IOException;
import java.util.concurrent.ScheduledFuture;

public class CaptureActivity extends AppCompatActivity implements SurfaceHolder.Callback {
    public static final int requestCode = 0;
    public InactivityTimer inactivityTimer;

    public boolean playBeep;
    public boolean vibrate;
    /**
     * Tracks the torch state shown on the button; it flips only after setFlashlight reports
     * success.
     */
    public boolean flashOn = false;

    public Bitmap bitmap;
    public ProgressDialog progressDialog;
    public Context context;

    public CaptureActivityHandler handler;

    public ViewfinderView viewfinderView;
    /**
     * True once the preview surface exists; onResume uses it to choose between opening the camera
     * now and waiting for surfaceCreated.
     */
    public boolean hasSurface;
    public ImageButton flashButton;
    

    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanner);
        // 更改系统状态栏颜色为透明，让背景色透出来
        context = this;
        Window window = getWindow();
        View decorView = window.getDecorView();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); // 清除半透明状态标志
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN); // 内容延伸到状态栏下方
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS); // 允许在系统栏中绘制背景
        window.setStatusBarColor(0x00000000);// 设置透明状态栏颜色
        // 扫描二维码初始化
        Application application = getApplication();
        // The camera manager is a process-wide singleton, created lazily on first use from the
        // Application context and reused by later scanner screens.
        if (CameraManager.instance == null) {
            CameraManager.instance = new CameraManager(application);
        }

        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_content);
        flashButton = findViewById(R.id.btn_flash);
        flashButton.setOnClickListener(flashClickListener);
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);

        findViewById(R.id.i_back).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                finish();
            }
        });

        findViewById(R.id.i_album).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // 选择本地照片解析二维码
                PictureSelectorHelper.selectSingleImage(context, new PictureSelectorHelper.SingleResultCallback() {
                    @Override
                    public void onSuccess(String resultPath) {
                        Uri uri = Uri.parse(resultPath);
                        progressDialog = new ProgressDialog(CaptureActivity.this);
                        progressDialog.setMessage("正在扫描...");
                        progressDialog.setCancelable(false);
                        progressDialog.show();
                        // The decode task is posted to the UI thread; because the progress dialog
                        // is not cancelable, the user cannot dismiss it while the image is being
                        // decoded.
                        CaptureActivity.this.runOnUiThread(new QrDecodeTask(CaptureActivity.this, uri));
                    }
                });
            }
        });
    }
    @Override
    public void onDestroy() {
        // Cancels any pending inactivity task and shuts down its executor so no scheduled work
        // outlives the activity; the beep player is released here rather than in onPause, so it
        // survives a pause and resume.
        InactivityTimer timer = this.inactivityTimer;
        ScheduledFuture<?> scheduledFuture = timer.inactivityFuture;
        if (scheduledFuture != null) {
            scheduledFuture.cancel(true);
            timer.inactivityFuture = null;
        }
        timer.executor.shutdown();
        if (beepPlayer != null) {
            beepPlayer.release();
            beepPlayer = null;
        }
        super.onDestroy();
    }
    @Override
    public void onPause() {
        super.onPause();
        if (handler != null) {
            handler.state = 3;
            CameraManager cameraManager = CameraManager.instance;
            Camera camera = cameraManager.camera;
            // The preview is only stopped while it is running; when the manager is not in one-shot
            // mode, the preview callback is cleared first so no more frames are delivered.
            if (camera != null && cameraManager.previewing) {
                if (!cameraManager.oneShotPreview) {
                    camera.setPreviewCallback(null);
                }
                cameraManager.camera.stopPreview();
                PreviewCallback previewCallback = cameraManager.previewCallback;
                // Detaches both callbacks from the handler that is about to be dropped, so neither
                // keeps a reference to it.
                previewCallback.handler = null;
                previewCallback.messageId = 0;
                AutoFocusCallback autoFocusCallback = cameraManager.autoFocusCallback;
                autoFocusCallback.handler = null;
                autoFocusCallback.messageId = 0;
                cameraManager.previewing = false;
            }
            // Asks the decode thread to quit, and join then blocks until it has exited, so no
            // decode runs against a released camera; an interrupt during the wait is ignored.
            Message quit = Message.obtain(handler.decodeThread.getHandler(), R.id.quit);
            quit.sendToTarget();
            try {
                handler.decodeThread.join();
            } catch (InterruptedException e) {
            }

            // Drops decode results that are already queued, so a result posted just before
            // shutdown is not handled after the screen has paused.
            handler.removeMessages(R.id.decode_succeeded);
            handler.removeMessages(R.id.decode_failed);

            handler = null;
        }
        // Runs even when no handler was created, so an open camera is always released and its
        // flashlight switched off on pause.
        CameraManager cameraManager = CameraManager.instance;
        if (cameraManager.camera != null) {
            FlashlightManager.setFlashlight(false);
            cameraManager.camera.release();
            cameraManager.camera = null;
        }
    }
	
	
	 @Override
    public void onResume() {
        super.onResume();
        SurfaceView surfaceView = findViewById(R.id.scanner_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // When the surface survived the pause, the camera is opened directly; on the first resume
        // the surface is not ready, so the callback is registered and surfaceCreated opens the
        // camera instead.
        if (hasSurface) {
            boolean cameraOpened = true;
            try {
                CameraManager cameraManager = CameraManager.instance;
                cameraManager.openCamera(surfaceHolder);
			} catch (IOException ioException) {
				cameraOpened = false;
			} catch (RuntimeException e) {
                cameraOpened = false;
            }
            // 相机打开失败时不创建解码处理器，但仍继续初始化提示音
            if (cameraOpened && handler == null) {
                handler = new CaptureActivityHandler(this, null, null);
            }
        } else {
            surfaceHolder.addCallback(this);
            // Needed for camera preview surfaces on old platform versions; newer versions ignore
            // it.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        // The beep plays only in normal ringer mode; silent or vibrate mode turns it off for this
        // resume.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        // The player is built once and kept across resumes; a failed prepare leaves it null, so
        // handleDecode skips the beep.
        if (playBeep && beepPlayer == null) {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            MediaPlayer mediaPlayer = new MediaPlayer();
            beepPlayer = mediaPlayer;
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);
            AssetFileDescriptor assetFileDescriptor = getResources().openRawResourceFd(R.raw.qrcode);
            try {
                mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(),
                        assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
                assetFileDescriptor.close();
                // Plays the beep at a tenth of full volume on both channels.
                mediaPlayer.setVolume(0.1f, 0.1f);
                mediaPlayer.prepare();
            } catch (IOException ioException) {
                beepPlayer = null;
            }
        }
        vibrate = true;
    }
    public MediaPlayer beepPlayer;

    public final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            // Rewinds after each play, so the next start in handleDecode plays the beep from the
            // beginning.
            mediaPlayer.seekTo(0);
        }
    };
	
	 @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            // Set before the camera is opened, so a failed open still counts the surface as
            // present and the next onResume retries the open directly.
            hasSurface = true;
            try {
                CameraManager.instance.openCamera(holder);
            } catch (IOException ioException) {
                return;
            } catch (RuntimeException e) {
                return;
            }
            if (handler == null) {
                handler = new CaptureActivityHandler(this, null, null);
            }
        }

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the flag makes the next onResume register for a new surface instead of opening
        // the camera on a destroyed one.
        hasSurface = false;
        
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
       
    }
    
    public View.OnClickListener flashClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 切换闪光灯状态
            try {
                // Requests the opposite of the current state; on failure only the toast appears,
                // and neither the icon nor flashOn changes.
                if (!CameraManager.instance.setFlashlight(!flashOn)) {
                    Toast.makeText(CaptureActivity.this, "无法开启闪光灯", Toast.LENGTH_SHORT).show();
                    return;
                }
            // 切换闪光灯状态
                if (flashOn) {
			        flashButton.setImageResource(R.mipmap.flash_off);
			        flashOn = false;
			    } else {
			        flashButton.setImageResource(R.mipmap.flash_on);
			        flashOn = true;
			    }
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
    };
    
    public void handleDecode(Result result) {
            inactivityTimer.onActivity();
            if (playBeep && beepPlayer != null) {
                beepPlayer.start();
            }
            if (vibrate) {
                Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                // Vibrates for 200 milliseconds.
                vibrator.vibrate(200);
            }
            String scanResult = result.getText();
            if (TextUtils.isEmpty(scanResult)) {
                Toast.makeText(CaptureActivity.this, "扫码失败", Toast.LENGTH_SHORT).show();
            }else{	
                // 返回扫描结果
                Intent resultIntent = new Intent();
                // Starts from the launching intent's extras, so whatever the caller passed in
                // comes back alongside qr_scan_result under result code 1009.
                Bundle bundle = getIntent().getExtras();
                if (bundle == null) {
                    bundle = new Bundle();
                }
                bundle.putString("qr_scan_result", scanResult);
                resultIntent.putExtras(bundle);
                this.setResult(1009, resultIntent);
			}
            // Finishes in both cases; for an empty result no result is set, so the caller receives
            // the default canceled result.
            this.finish();
        }
}
