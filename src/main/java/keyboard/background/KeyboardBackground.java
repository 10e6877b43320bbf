/*
 * Manages the keyboard's background: a theme drawable shown in an image view at the bottom of the
 * container, plus one optional dynamic layer on the root view, which is a looping video, a
 * back-camera preview or a motion-sensor parallax surface. Each attach method removes the other
 * two layers before adding its own, and onBind removes all three. The class is its own
 * LifecycleOwner: onBind moves the registry to CREATED, startLifecycle and pauseLifecycle move it
 * between RESUMED and CREATED, and onUnbind destroys it. CameraX binds the preview to this
 * lifecycle, so the camera only runs while the keyboard is started. refreshBackground builds a
 * one-third-scale blurred copy of the drawable once, caches it and applies it to the image view.
 */
package keyboard.background;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.kika.parallax.image.feature.parallax.view.ParallaxSurfaceView;
import com.kika.parallax.image.feature.parallax.model.ParallaxImage;
import com.bralerix.application.AppContext;
import com.bralerix.widget.VideoPlayer;
import com.wallpaper.live.hd.theme.keyboard.R;

import base.BaseKeyboardView;

import task.MainThreadRunner;

import app.prefs.BlurUtil;
import app.prefs.DimenUtils;

import com.google.common.util.concurrent.ListenableFuture;

import util.DisplayUtils;

import app.device.ParallaxSupport;

import sensor.MotionSensor;

import video.VideoScaleType;

import app.theme.ThemeManager;

import parallax.GlParallaxRenderer;
import parallax.ParallaxRenderer;

public class KeyboardBackground extends BaseKeyboardView implements LifecycleOwner {
    /**
     * Shared by startVideo and resumeVideo; every prepared player is set to loop and started at
     * once, so the video repeats without any restart logic.
     */
    private MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            mp.setLooping(true);
            mp.start();
        }
    };
    private VideoPlayer videoPlayer;
    /**
     * Read from the theme in onBind; null means the theme has no video, and attachVideoBackground
     * and resumeVideo then do nothing.
     */
    private Uri videoUri;

    private PreviewView cameraPreview;
    /**
     * Set by bindCamera and cleared by onUnbind; attachCameraPreview rebinds an existing preview
     * view only while both this and preview are non-null.
     */
    private CameraSelector cameraSelector;
    private Preview preview;

    /**
     * Theme drawable read in onBind; the source for both the unblurred background and the blurred
     * copy.
     */
    private Drawable backgroundDrawable;
    /**
     * Cached blur result; null means it still has to be built, and resetBackgroundSize clears it
     * so the next refresh rebuilds it at the new size.
     */
    private BitmapDrawable blurredBackground;

    /**
     * Owned by this view; CameraX observes it through bindToLifecycle, so each state change here
     * starts, stops or releases the camera.
     */
    private final LifecycleRegistry lifecycle =
            new LifecycleRegistry(this);

    private ParallaxSurfaceView parallaxView;
    private GlParallaxRenderer parallaxController;

    /**
     * The renderer is destroyed before its surface view is detached, and both fields are nulled so
     * attachParallax builds a fresh pair next time.
     */
    private void removeParallax() {
        if (parallaxController != null) {
            parallaxController.destroy();
            parallaxController = null;
        }
        if (parallaxView != null) {
            ((ViewGroup) rootView).removeView(parallaxView);
            parallaxView = null;
        }
    }

    /**
     * Unbinds the preview use case so the camera stops when its view is removed.
     */
    private void unbindPreview() {
        if (preview != null) {
            try {
                // get() waits for the provider future; any failure is only logged and the preview
                // stays as it was.
                ProcessCameraProvider.getInstance(rootView.getContext()).get().unbind(preview);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Looks the image view up by id and builds it only on the first call. It is as tall as the
     * adjusted suggestion strip and sits 3dp above the bottom, where a 3dp black strip fills the
     * gap. Both views are inserted at index 0, so the strip ends up at index 0 and the image at 1,
     * below every other child of the container.
     */
    private ImageView getBackgroundImageView() {
        ImageView imageView = container.getLayout().findViewById(R.id.keyboard_bg_imageview);
        if (imageView != null) {
            return imageView;
        } else {
            int suggestionHeight = DisplayUtils.adjustHeight(container.getContext().getResources().getDimensionPixelSize(R.dimen.suggestions_strip_height));
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, suggestionHeight);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.bottomMargin = DimenUtils.dpToPx(AppContext.getInstance().getContext(), 3.0f);

            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.dpToPx(AppContext.getInstance().getContext(), 3.0f));
            params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            View view = new View(rootView.getContext());
            view.setBackground(new ColorDrawable(Color.BLACK));
            view.setLayoutParams(params2);

            ImageView bgImg = new ImageView(rootView.getContext());
            bgImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            bgImg.setLayoutParams(params);
            bgImg.setId(R.id.keyboard_bg_imageview);

            container.addView(bgImg, 0);
            container.addView(view, 0);
            return bgImg;
        }
    }

    /**
     * Runs only for bitmap or nine-patch drawables and only while no cached blur exists. When the
     * root view is not laid out yet (width or height 0), the screen size is used instead.
     */
    private void buildBlurredBackground() {
        if (blurredBackground == null
                && backgroundDrawable != null
                && (backgroundDrawable instanceof BitmapDrawable
                || backgroundDrawable instanceof NinePatchDrawable)) {
            int width = rootView.getWidth();
            int height = rootView.getHeight();

            if (width == 0 || height == 0) {
                width = DisplayUtils.getScreenWidth();
                height = DisplayUtils.getScreenHeight();
            }

            // Drawing at one third of the size keeps the bitmap small, e.g. a 1080×720 root gives
            // a 360×240 bitmap, and when it is stretched back over the view the 25-pixel radius
            // covers about three times as many view pixels.
            int scaledWidth = (int) (width * 0.33333334f);
            int scaledHeight = (int) (height * 0.33333334f);

            try {
                final float radius = 25.0f;
                Bitmap scaledBackgroundBmp = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
                Canvas scaledBackgroundCanvas = new Canvas(scaledBackgroundBmp);
                // Detach the callback while drawing into the scaled canvas
                backgroundDrawable.setCallback(null);
                backgroundDrawable.setBounds(0, 0, scaledBackgroundCanvas.getWidth(), scaledBackgroundCanvas.getHeight());
                backgroundDrawable.draw(scaledBackgroundCanvas);
                Bitmap blurredBitmap = BlurUtil.blur(rootView.getContext(), scaledBackgroundBmp, radius);
                blurredBackground = new BitmapDrawable(rootView.getResources(), blurredBitmap);
                // The blur helper may hand back the same bitmap; the scaled copy is recycled only
                // when it is a separate bitmap, because the returned one is now wrapped by
                // blurredBackground.
                if (scaledBackgroundBmp != blurredBitmap) {
                    scaledBackgroundBmp.recycle();
                }
                // Attach the callback to the background image view
                backgroundDrawable.setCallback(getBackgroundImageView());
            } catch (Exception e) {
                // On any failure blurredBackground stays null, so a later refreshBackground tries
                // again.
                e.printStackTrace();
            }
        }
    }

    /**
     * The player stretches the video to fill its view; exceptions are swallowed, which leaves the
     * player view in place but not playing.
     */
    private void startVideo() {
        try {
            videoPlayer.setDataSource(rootView.getContext(), videoUri);
            videoPlayer.setScalableType(VideoScaleType.FIT_XY);
            // Routes player errors to onVideoError, which hides the player view.
            videoPlayer.setOnErrorListener((mp, what, extra) -> {
                return onVideoError(mp, what, extra);
            });
            videoPlayer.play(preparedListener);
        } catch (Exception e) {
            // Ignore, cannot start video
        }
    }

    /**
     * Runs later through MainThreadRunner, so the lifecycle may already be destroyed; in that case
     * nothing is loaded. A theme without a parallax image removes the parallax layer instead.
     */
    private void updateParallaxImage() {
        if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }

        ParallaxImage parallaxImage = ThemeManager.getInstance().getCurrentTheme().getParallaxImage();
        if (parallaxImage == null) {
            removeParallax();
            return;
        }

        if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }

        // A local copy keeps the null check and the loadImage call on the same reference.
        ParallaxRenderer renderer = parallaxController;
        if (renderer != null) {
            renderer.loadImage(parallaxImage);
        }
    }

    /**
     * Runs on the main executor after the provider future has completed, so get() returns at once.
     * unbindAll clears every use case bound to the process camera provider, so only this preview
     * stays bound. It is bound to this lifecycle, so it starts only once startLifecycle has run.
     */
    private void bindCamera(ListenableFuture<ProcessCameraProvider> future) {
        try {
            ProcessCameraProvider provider = future.get();
            cameraSelector = new CameraSelector.Builder().requireLensFacing(CameraSelector.LENS_FACING_BACK).build();
            preview = new Preview.Builder().build();
            provider.unbindAll();
            provider.bindToLifecycle(
                    this,
                    cameraSelector,
                    preview
            );
            // Connects the preview output to the PreviewView's surface; without this step the
            // camera runs but nothing is drawn.
            preview.setSurfaceProvider(cameraPreview.getSurfaceProvider());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupCamera() {
        ListenableFuture<ProcessCameraProvider> future =
                ProcessCameraProvider.getInstance(rootView.getContext());
        // Binding waits until the provider is ready and then happens on the main thread.
        future.addListener(
                () -> bindCamera(future),
                ContextCompat.getMainExecutor(rootView.getContext())
        );
    }

    private boolean onVideoError(MediaPlayer mp, int what, int extra) {
        // Hides the player view; returning false reports the error as not handled.
        videoPlayer.setVisibility(View.GONE);
        return false;
    }

    /**
     * Returns without adding anything when parallax is unsupported or the sensor service is
     * missing. The view and renderer are only built while parallaxView is null, so repeated calls
     * keep the existing renderer, and loading the image is deferred through MainThreadRunner.
     */
    public void attachParallax() {
        unbindPreview();
        if (videoPlayer != null) {
            ((ViewGroup) rootView).removeView(videoPlayer);
            videoPlayer = null;
        }
        if (cameraPreview != null) {
            ((ViewGroup) rootView).removeView(cameraPreview);
            cameraPreview = null;
        }
        if (parallaxView == null) {
            final Context context = rootView.getContext();
            if (!ParallaxSupport.isSupported(context)) {
                return;
            }
            Object service = context.getSystemService(Context.SENSOR_SERVICE);
            if (service == null) {
                return;
            }

            SensorManager sensorManager = (SensorManager) service;
            MotionSensor motionSensor = new MotionSensor(sensorManager);
            ViewGroup view = (ViewGroup) rootView;
            if (view == null) {
                return;
            }
            parallaxView = new ParallaxSurfaceView(context);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // Places the layer just above the background image view; if that view is not a direct
            // child of the root, indexOfChild gives -1 and the layer goes to index 0.
            int bg = view.indexOfChild(getBackgroundImageView()) + 1;
            view.addView(parallaxView, bg, params);
            parallaxController = new GlParallaxRenderer(parallaxView, motionSensor, context);
            MainThreadRunner.execute(this::updateParallaxImage);
        }
    }

    /**
     * The first call creates the preview view and posts setupCamera so binding happens after the
     * view is queued for layout. Later calls only rebind an existing preview that is not bound,
     * and only while the lifecycle is CREATED, such as after pauseLifecycle.
     */
    public void attachCameraPreview() {
        removeParallax();
        if (videoPlayer != null) {
            ((ViewGroup) rootView).removeView(videoPlayer);
            videoPlayer = null;
        }
        if (parallaxView != null) {
            ((ViewGroup) rootView).removeView(parallaxView);
            parallaxView = null;
        }

        if (cameraPreview == null) {
            cameraPreview = new PreviewView(rootView.getContext());
            cameraPreview.setScaleType(PreviewView.ScaleType.FILL_START);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            int bg = ((ViewGroup) rootView).indexOfChild(getBackgroundImageView()) + 1;
            ((ViewGroup) rootView).addView(cameraPreview, bg, params);
            cameraPreview.post(() -> setupCamera());
        } else if (cameraSelector != null && preview != null && lifecycle.getCurrentState() == Lifecycle.State.CREATED) {
            try {
                ProcessCameraProvider provider = ProcessCameraProvider
                        .getInstance(rootView.getContext())
                        .get();
                if (!provider.isBound(preview))
                    provider.bindToLifecycle(
                            this, cameraSelector, preview
                    );
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The player is created and started once and appended as the root's last child, so it draws
     * above the other children; the tag is set on every call.
     */
    public void attachVideoBackground() {
        unbindPreview();
        removeParallax();
        if (cameraPreview != null) {
            ((ViewGroup) rootView).removeView(cameraPreview);
            cameraPreview = null;
        }
        if (parallaxView != null) {
            ((ViewGroup) rootView).removeView(parallaxView);
            parallaxView = null;
        }
        if (videoUri != null) {
            if (videoPlayer == null) {
                videoPlayer = new VideoPlayer(rootView.getContext());
                videoPlayer.setSoundEffectsEnabled(false);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                );
                ((ViewGroup) rootView).addView(videoPlayer, params);
                videoPlayer.setVisibility(View.VISIBLE);
                startVideo();
            }
            videoPlayer.setTag("video_background");
        }
    }

    /**
     * Brings the registry to RESUMED, which lets a preview bound to this lifecycle start the
     * camera.
     */
    public void startLifecycle() {
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_START);
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    /**
     * Returns the registry to CREATED, which stops a bound camera preview but keeps the binding,
     * so startLifecycle can resume it.
     */
    public void pauseLifecycle() {
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    }

    public void pauseParallax() {
        if (parallaxController != null) {
            parallaxController.pause();
        }
    }

    /**
     * Sets the image height to the adjusted strip height minus 3dp, e.g. a 120px strip at a 3.0
     * density gives 120 − 9 = 111px, and drops the cached blur so it is rebuilt at the new size.
     */
    public void resetBackgroundSize() {
        View view = getBackgroundImageView();
        if (view != null) {
            int suggestionHeight = DisplayUtils.adjustHeight(container.getContext().getResources().getDimensionPixelSize(R.dimen.suggestions_strip_height));
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
            params.height = suggestionHeight - DimenUtils.dpToPx(AppContext.getInstance().getContext(), 3.0f);
            view.setLayoutParams(params);
        }
        blurredBackground = null;
    }

    public void resumeParallax() {
        if (parallaxController != null) {
            parallaxController.resume();
        }
    }

    /**
     * When the player has lost its MediaPlayer, the source is set up again before play is retried;
     * an IllegalStateException from play is ignored.
     */
    public void resumeVideo() {
        if (videoUri != null) {
            if (videoPlayer != null && !videoPlayer.isPlaying()) {
                if (videoPlayer.getMediaPlayer() == null) {
                    startVideo();
                }
                try {
                    videoPlayer.play(preparedListener);
                } catch (IllegalStateException ignore) {
                }
            }
        }
    }

    public void pauseVideo() {
        if (videoPlayer != null && videoPlayer.isPlaying()) {
            videoPlayer.pause();
        }
    }

    /**
     * Resizes the image view when its height differs from the root's. A cached blur is applied at
     * once; otherwise the blur is built through MainThreadRunner and then applied through the root
     * view's message queue, and nothing is applied if building failed.
     */
    public void refreshBackground() {
        if (getBackgroundImageView().getHeight() != rootView.getHeight()) {
            resetBackgroundSize();
        }
        if (blurredBackground != null) {
            getBackgroundImageView().setBackground(blurredBackground);
        } else {
            MainThreadRunner.execute(new Runnable() {
                @Override
                public void run() {
                    buildBlurredBackground();
                    rootView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (blurredBackground != null) {
                                getBackgroundImageView().setBackground(blurredBackground);
                            }
                        }
                    });
                }
            });
        }
    }

    public void applyStaticBackground() {
        // Puts the unblurred theme drawable on the root view itself rather than on the image view.
        rootView.setBackground(backgroundDrawable);
    }

    @Override
    public Lifecycle getLifecycle() { return lifecycle; }

    /**
     * Moves the registry to CREATED and reloads the video URI and drawable from the theme. Any
     * video, camera or parallax view from an earlier bind is detached, so the new theme starts
     * with only the static background. The last call also creates the image view on the first
     * bind.
     */
    @Override
    protected void onBind(Object data) {
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        videoUri = ThemeManager.getInstance().getUri("keyboardBackgroundVideo");
        backgroundDrawable = ThemeManager.getInstance().getDrawable("keyboardBackground");

        if (videoPlayer != null) {
            ((ViewGroup) rootView).removeView(videoPlayer);
            videoPlayer = null;
        }
        if (cameraPreview != null) {
            ((ViewGroup) rootView).removeView(cameraPreview);
            cameraPreview = null;
        }
        if (parallaxView != null) {
            ((ViewGroup) rootView).removeView(parallaxView);
            parallaxView = null;
        }
        getBackgroundImageView().setBackground(backgroundDrawable);
    }

    /**
     * ON_DESTROY lets CameraX release use cases bound to this lifecycle and makes any pending
     * updateParallaxImage return early. Clearing the selector and preview stops
     * attachCameraPreview from rebinding an old preview, and views left on the root are removed on
     * the next onBind.
     */
    @Override
    protected void onUnbind() {
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        cameraSelector = null;
        preview = null;
        removeParallax();
    }
}
