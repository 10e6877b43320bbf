package animations;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns a view about its centre, a full turn per repeat, starting from the given angle.
 */
public class SpinAnimation extends Animation {
    private final View view;
    private final float startDegrees;

    public SpinAnimation(View view, float startDegrees) {
        this.view = view;
        this.startDegrees = startDegrees;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        float degrees = startDegrees + 360f * interpolatedTime;
        t.getMatrix().setRotate(degrees, view.getWidth() / 2f, view.getHeight() / 2f);
    }
}
