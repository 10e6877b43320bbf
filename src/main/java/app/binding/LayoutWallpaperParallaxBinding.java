/*
 * Binds a layout whose only view is its root, a ParallaxSurfaceView, so both fields refer to that
 * same view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.kika.parallax.image.feature.parallax.view.ParallaxSurfaceView;
import com.wallpaper.live.hd.theme.keyboard.R;

public final class LayoutWallpaperParallaxBinding implements ViewBinding {

    public final ParallaxSurfaceView parallaxView;

    private final ParallaxSurfaceView rootView;

    private LayoutWallpaperParallaxBinding(ParallaxSurfaceView rootView,
            ParallaxSurfaceView parallaxView) {
        this.rootView = rootView;
        this.parallaxView = parallaxView;
    }

    public static LayoutWallpaperParallaxBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so the inflater returns the surface view itself; addView then
        // attaches it when asked, which needs a non-null parent.
        View view = inflater.inflate(R.layout.layout_wallpaper_parallax, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static LayoutWallpaperParallaxBinding bind(View rootView) {
        // No child lookups are needed, so the only failure checked is a null root.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // Throws ClassCastException when the root is not a ParallaxSurfaceView.
        ParallaxSurfaceView parallaxView = (ParallaxSurfaceView) rootView;
        return new LayoutWallpaperParallaxBinding((ParallaxSurfaceView) rootView, parallaxView);
    }

    @Override
    public ParallaxSurfaceView getRoot() {
        return rootView;
    }
}
