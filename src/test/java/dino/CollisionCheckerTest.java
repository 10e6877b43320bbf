/*
 * Checks that a corgi on the ground misses a coin placed at its own spot, that the same coin
 * counts as touching once the corgi is jumping, and that moving the coin far to the right ends the
 * contact. Each check first runs update() on the objects whose state has just changed and then
 * calls CollisionChecker.
 */
package dino;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.bralerix.dinosaur.model.Coin;
import com.bralerix.dinosaur.model.Corgi;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CollisionCheckerTest {

    private final Bitmap sprite = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);

    @Test
    public void onlyAJumpingCorgiCatchesTheCoinItTouches() {
        boolean[] touched = {false};
        // The supplier returns touched[0] and clears it, so each true the test sets is seen by one
        // read at most.
        Corgi corgi = new Corgi(1000, 1000, () -> { boolean t = touched[0]; touched[0] = false; return t; },
                Collections.singletonList(sprite), sprite, 1f);
        // The coin floats at the corgi's place: x = 20% of the width, on the ground line.
        Coin coin = new Coin(200, 760.0, 1000, 1000, sprite, 1f);
        // Speed 0 is set so that coin.update() is not expected to move the coin away from where it
        // was placed.
        coin.setSpeed(0);
        corgi.update();
        coin.update();
        assertFalse(CollisionChecker.INSTANCE.isColliding(corgi, coin));

        touched[0] = true;
        corgi.update();
        // This confirms the single true from the supplier started a jump before the collision
        // check.
        assertTrue(corgi.isJump());
        assertTrue(CollisionChecker.INSTANCE.isColliding(corgi, coin));

        // A coin far to the right is out of reach.
        coin.setX(900.0);
        coin.update();
        assertFalse(CollisionChecker.INSTANCE.isColliding(corgi, coin));
    }
}
