/*
 * Decides whether the corgi hits a coin by intersecting their two hit-box rectangles, counting a
 * hit only while the corgi is jumping.
 */
package dino

import android.graphics.Rect
import com.bralerix.dinosaur.model.Coin
import com.bralerix.dinosaur.model.Corgi

object CollisionChecker {
    fun isColliding(corgi: Corgi, coin: Coin): Boolean {
        // A corgi on the ground never collects a coin, whatever the boxes.
        if (!corgi.isJump) {
            return false
        }
        val corgiHitBox: Rect = corgi.hitBox ?: return false

        val coinHitBox: Rect = coin.hitBox ?: return false

        val collisionLeft: Int = Math.max(corgiHitBox.left, coinHitBox.left)
        val collisionTop: Int = Math.max(corgiHitBox.top, coinHitBox.top)
        val collisionRight: Int =
            Math.min(
                corgiHitBox.left + corgiHitBox.right,
                coinHitBox.left + coinHitBox.right
            )
        val collisionBottom: Int = Math.min(
            corgiHitBox.top + corgiHitBox.bottom,
            coinHitBox.top + coinHitBox.bottom
        )
        // A difference of zero still counts as a hit, so boxes that only touch at an edge collide.
        return collisionRight - collisionLeft >= 0 && collisionBottom - collisionTop >= 0
    }
}
