/*
 * Runs live wallpaper engines that share one Unity player across every engine this service
 * creates. Each engine adds to `engines` when its surface is created; the first one creates the
 * player, and the last one destroyed destroys it. Only the engine held in `linkedEngine` feeds its
 * surface and touch events to the player, and a count of visible engines decides when the player
 * is resumed or paused. On surface creation, and on becoming visible outside preview, an engine
 * tells Unity's "ProfileLoad" object to switch scene using UnityEntity's JSON. Configuration and
 * memory callbacks reach the player only while it exists.
 */
package com.unity3d.player

import android.content.ComponentCallbacks2
import android.content.Context
import android.content.res.Configuration
import android.os.Handler
import android.service.wallpaper.WallpaperService
import android.util.Log
import android.view.MotionEvent
import android.view.SurfaceHolder
import android.view.ViewGroup

import app.wallpaper.asset.WallpaperAssetChecker
import net.NetworkManager

open class UnityWallpaperService : WallpaperService() {
    private lateinit var appContext: Context
    /**
     * Last asset sent to Unity; a resume compares against it so the same scene is not sent again.
     */
    private var currentAsset: String? = null
    private var engineHandler: Handler? = null

    /**
     * Count of engines with a live surface, raised in onSurfaceCreated and lowered in
     * onSurfaceDestroyed.
     */
    protected var engines = 0
    /**
     * The engine whose surface the player draws to; the newest surface takes it, and it is cleared
     * when no surfaces remain.
     */
    protected var linkedEngine: UnityWallpaperEngine? = null
    private var unityPlayer: UnityPlayer? = null
    var visibleEngines = 0

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (unityPlayer != null) {
            unityPlayer!!.configurationChanged(newConfig)
        }
    }

    override fun onCreate() {
        super.onCreate()
        appContext = applicationContext
        engineHandler = Handler(mainLooper)
    }

    override fun onCreateEngine(): Engine {
        return UnityWallpaperEngine()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        if (unityPlayer != null && unityPlayer != null) {
            unityPlayer!!.lowMemory()
        }
    }

    /**
     * Only the TRIM_MEMORY_RUNNING_CRITICAL level is forwarded as low memory; other trim levels
     * are ignored.
     */
    override fun onTrimMemory(i: Int) {
        super.onTrimMemory(i)
        if (ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL == i && unityPlayer != null && unityPlayer != null) {
            unityPlayer!!.lowMemory()
        }
    }

    inner class UnityWallpaperEngine : Engine() {
        protected var engineIsVisible = false
        private fun notifySurfaceChanged() {
            if (linkedEngine === this && unityPlayer != null) {
                unityPlayer!!.displayChanged(0, surfaceHolder.surface)
            }
        }

        private fun onPauseUnityEngine() {
            // Clamps an overcounted value: with engines = 1 and visibleEngines at 2, the decrement
            // gives 1, which is not below engines, so it becomes 0.
            visibleEngines--
            if (visibleEngines >= engines) {
                visibleEngines = Math.max(engines - 1, 0)
            }
            // The player pauses only when the last visible engine hides and an engine is linked.
            if (linkedEngine == null || visibleEngines != 0) {
                return
            }
            if (unityPlayer != null) {
                unityPlayer!!.windowFocusChanged(false)
            }
            if (unityPlayer != null) {
                unityPlayer!!.pause()
            }
        }

        private fun onResumeUnityEngine() {
            visibleEngines++
            if (linkedEngine == null) {
                return
            }
            // Moving the player to this engine: pause it, detach its view from any parent, clear
            // the old display, then bind this engine's surface.
            if (linkedEngine !== this) {
                linkedEngine = this
                if (unityPlayer != null) {
                    unityPlayer!!.windowFocusChanged(false)
                }
                if (unityPlayer != null) {
                    unityPlayer!!.pause()
                }
                if (unityPlayer != null) {
                    val parent = unityPlayer!!.view.parent
                    val viewGroup = if (parent is ViewGroup) parent else null
                    viewGroup?.removeAllViews()
                }
                if (unityPlayer != null) {
                    unityPlayer!!.displayChanged(0, null)
                }
                notifySurfaceChanged()
            } else {
                notifySurfaceChanged()
            }
            // Resumes only on the step from zero to one visible engine; a second engine becoming
            // visible (count 2) leaves the player running as it is.
            if (visibleEngines != 1) {
                return
            }
            if (unityPlayer != null) {
                unityPlayer!!.resume()
            }
            if (unityPlayer != null) {
                unityPlayer!!.windowFocusChanged(true)
            }
            // Preview engines pick their asset once at surface creation, so only non-preview
            // engines check for a changed asset here.
            if (!isPreview) {
                val currentAsset =
                    WallpaperAssetChecker.getCurrentThreeDAsset(applicationContext)
                if (currentAsset != this@UnityWallpaperService.currentAsset) {
                    UnityPlayer.UnitySendMessage(
                        "ProfileLoad",
                        "SwitchToScene",
                        UnityEntity(currentAsset, NetworkManager.userAgent,NetworkManager.baseUrl).toString()
                    )
                    this@UnityWallpaperService.currentAsset = currentAsset
                    notifySurfaceChanged()
                }
            }
        }

        override fun onSurfaceCreated(surfaceHolder: SurfaceHolder) {
            super.onSurfaceCreated(surfaceHolder)
            Log.e("xxxx","onSurfaceCreated " + surfaceHolder)
            // The newest surface always becomes the linked one, taking the player from any earlier
            // engine.
            engines++
            linkedEngine = this
            super.onSurfaceCreated(getSurfaceHolder())
            // The first live surface resets the visible count, since a count left from engines now
            // gone no longer applies.
            if (engines == 1) {
                visibleEngines = 0
            }
            // Creates the player only for the first surface; later engines share it.
            if (engines == 1 && unityPlayer == null) {
                unityPlayer = Player(applicationContext)
            }
            // Preview prefers the preview asset and falls back to the current asset when there is
            // none.
            val currentScene: String? = if (isPreview) {
                val str =
                    WallpaperAssetChecker.getPreviewThreeDAsset(applicationContext) ?: WallpaperAssetChecker.getCurrentThreeDAsset(
                        applicationContext
                    )
                str
            } else {
                WallpaperAssetChecker.getCurrentThreeDAsset(applicationContext)
            }
            UnityPlayer.UnitySendMessage(
                "ProfileLoad",
                "SwitchToScene",
                UnityEntity(currentScene, NetworkManager.userAgent,NetworkManager.baseUrl).toString()
            )

            currentAsset = currentScene
            notifySurfaceChanged()
        }

        override fun onSurfaceDestroyed(surfaceHolder: SurfaceHolder) {
            engines--
            if (linkedEngine === this && unityPlayer != null) {
                if (unityPlayer != null) {
                    unityPlayer!!.windowFocusChanged(false)
                }
                if (unityPlayer != null) {
                    unityPlayer!!.pause()
                }
                if (unityPlayer != null) {
                    unityPlayer!!.displayChanged(0, null)
                }
            }
            // With no surfaces left the player is destroyed and nulled, so the next first surface
            // builds a new one.
            if (engines == 0) {
                linkedEngine = null
                if (unityPlayer != null) {
                    if (unityPlayer != null) {
                        unityPlayer!!.destroy()
                    }
                    unityPlayer = null
                }
            }
            super.onSurfaceDestroyed(surfaceHolder)
        }

        override fun onTouchEvent(motionEvent: MotionEvent) {
            // Touch events from engines other than the linked one are dropped.
            if (linkedEngine !== this) {
                return
            }
            if (unityPlayer != null) {
                unityPlayer!!.injectEvent(motionEvent)
            }
        }

        override fun onVisibilityChanged(visible: Boolean) {
            super.onVisibilityChanged(visible)
            // Acts only on a real change, so repeated callbacks with the same value do not skew
            // visibleEngines.
            if (engineIsVisible != visible) {
                engineIsVisible = visible
                if (visible) {
                    onResumeUnityEngine()
                } else {
                    onPauseUnityEngine()
                }
            }
        }
    }
}
