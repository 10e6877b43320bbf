// Stands in for the Unity wallpaper's player subclass (com.unity3d.player.Player): the plain
// UnityPlayer stand-in for a wallpaper engine.
package com.unity3d.player;

import android.content.Context;

public class Player extends UnityPlayer {
    public Player(Context context) {
        super(context);
    }
}
