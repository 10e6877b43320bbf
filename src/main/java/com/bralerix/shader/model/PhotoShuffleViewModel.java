/*
 * Holds the UI state for a photo-shuffle wallpaper page: whether the button reads unlock or apply,
 * the title, the list of image URLs and the URL of the image currently behind the pager. Each
 * value lives in a private MutableLiveData exposed as read-only LiveData. All are filled from the
 * Wallpaper passed in, and a null at any level leaves the matching value unset. Unlock state comes
 * from AdConfig VIP status or from a per-wallpaper flag in AdPreferences keyed by title and key.
 * updateUnlockStatus moves UNLOCK to APPLY and logs an analytics event.
 */
package com.bralerix.shader.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.bralerix.model.Wallpaper;
import com.bralerix.model.WallpaperContent;
import com.bralerix.model.WallpaperLock;

import ads.AdPreferences;
import ads.AnalyticsHelper;

import app.wallpaper.asset.ApplyStatus;

import collection.ListUtils;

import event.EventParams;

import config.AdConfig;

import java.util.List;

public final class PhotoShuffleViewModel extends ViewModel {

    private final Wallpaper wallpaper;
    private final MutableLiveData<ApplyStatus> _applyStatus;
    private final LiveData<ApplyStatus> applyStatus;
    private final MutableLiveData<String> _wallpaperName;
    private final LiveData<String> wallpaperName;
    private final MutableLiveData<List<String>> _photoShuffleImages;
    private final LiveData<List<String>> photoShuffleImages;
    private final MutableLiveData<String> _currentBackgroundUrl;
    private final LiveData<String> currentBackgroundUrl;

    public PhotoShuffleViewModel(Wallpaper wallpaper) {
        this.wallpaper = wallpaper;

        _applyStatus = new MutableLiveData<>();
        applyStatus = _applyStatus;

        _wallpaperName = new MutableLiveData<>();
        wallpaperName = _wallpaperName;

        _photoShuffleImages = new MutableLiveData<>();
        photoShuffleImages = _photoShuffleImages;

        _currentBackgroundUrl = new MutableLiveData<>();
        currentBackgroundUrl = _currentBackgroundUrl;

        WallpaperLock lock;
        // Because setValue is used, the view model must be built on the main thread. The status is
        // UNLOCK only when the lock exists, its type is 1 and checkUnlockedStatus is false. For
        // example, a non-VIP user with a type-1 lock and an empty key gets UNLOCK.
        _applyStatus.setValue(wallpaper != null
                && (lock = wallpaper.getLock()) != null
                && lock.getType() == 1
                && !checkUnlockedStatus() ? ApplyStatus.UNLOCK : ApplyStatus.APPLY);
        if (wallpaper != null) {
            WallpaperContent content = wallpaper.getContent();
            if (content != null) {
                List<String> imageList = content.getImage_list();
                if (imageList != null) _photoShuffleImages.setValue(imageList);
            }
        }
        if (wallpaper != null) {
            String title = wallpaper.getTitle();
            if (title != null) _wallpaperName.setValue(title);
        }
    }

    public final LiveData<ApplyStatus> getApplyStatus() {
        return this.applyStatus;
    }

    public final LiveData<String> getWallpaperName() {
        return this.wallpaperName;
    }

    public final LiveData<List<String>> getPhotoShuffleImages() {
        return this.photoShuffleImages;
    }

    public final LiveData<String> getCurrentBackgroundUrl() {
        return this.currentBackgroundUrl;
    }

    /**
     * Runs the constructor's lock rule again, so a page can pick up VIP or flag changes made since
     * creation.
     */
    public final void initPageState() {
        WallpaperLock lock;
        this._applyStatus.setValue(wallpaper != null
                && (lock = wallpaper.getLock()) != null
                && lock.getType() == 1
                && !checkUnlockedStatus() ? ApplyStatus.UNLOCK : ApplyStatus.APPLY);
    }

    public final void onPagerChange(int position) {
        List<String> imageList = _photoShuffleImages.getValue();
        if (imageList != null) {
            // A null result from the lookup leaves the previous background URL in place.
            String imageUrl = ListUtils.getOrNull(imageList, position);
            if (imageUrl != null)
                _currentBackgroundUrl.setValue(imageUrl);
        }
    }

    private final boolean checkUnlockedStatus() {
        String name = wallpaper != null ? wallpaper.getTitle() : null;
        String key = wallpaper != null ? wallpaper.getKey() : null;
        // VIP users count as unlocked. Otherwise both title and key must be non-empty for the
        // stored flag to be read, and if either is missing the item counts as locked.
        return AdConfig.isVipUser()
                ? true
                : name != null && name.length() != 0 && key != null && key.length() != 0
                ? AdPreferences.INSTANCE.getFlag(name, key)
                : false;
    }

    public final void updateUnlockStatus(boolean isRewarded) {
        // Any status other than UNLOCK returns at once, so repeated calls after an unlock log
        // nothing more.
        if (this.applyStatus.getValue() != ApplyStatus.UNLOCK) {
            return;
        }
        if (AdConfig.isVipUser()) {
            _applyStatus.setValue(ApplyStatus.APPLY);
        } else {
            // The event is logged even when unlockByGems changes nothing because the title or key
            // is empty.
            unlockByGems();
            reportUnlockWallpaper(isRewarded);
        }
    }

    private void reportUnlockWallpaper(boolean isRewarded) {
        // isRewarded true logs wallpaper_shuffle_coin_unlock and false logs
        // wallpaper_shuffle_unlock. Both events carry the title as name when it exists.
        if (isRewarded) {
            EventParams.EventParamsBuilder paramsBuilder = new EventParams.EventParamsBuilder();
            if (wallpaper != null) {
                String name = wallpaper.getTitle();
                if (name != null) paramsBuilder.put("name", name);
            }
            AnalyticsHelper.getInstance().logEventInternal("wallpaper_shuffle_coin_unlock", paramsBuilder.build(), 2);
        } else {
            EventParams.EventParamsBuilder paramsBuilder = new EventParams.EventParamsBuilder();
            if (wallpaper != null) {
                String name = wallpaper.getTitle();
                if (name != null) paramsBuilder.put("name", name);
            }
            AnalyticsHelper.getInstance().logEventInternal("wallpaper_shuffle_unlock", paramsBuilder.build(), 2);
        }
    }

    private void unlockByGems() {
        String name = wallpaper != null ? wallpaper.getTitle() : null;
        String key = wallpaper != null ? wallpaper.getKey() : null;
        if (name != null && name.length() != 0 && key != null && key.length() != 0) {
            // Calls getFlagWithDefault with a default of true for this title and key, then
            // switches the button to APPLY. With an empty title or key, neither step happens.
            AdPreferences.INSTANCE.getFlagWithDefault(name, key, true);
            _applyStatus.setValue(ApplyStatus.APPLY);
        }
    }
}
