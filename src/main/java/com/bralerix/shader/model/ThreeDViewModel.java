/*
 * Tracks whether a 3D wallpaper page shows its ad and whether the wallpaper must be unlocked
 * before applying. VIP status from AdConfig is cached and checked again in onStart. A per-key flag
 * in AdPreferences marks unlocked items, and reward or unlock move the status to APPLY.
 */
package com.bralerix.shader.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import text.StringUtils;

import ads.AdPreferences;

import app.gems.GemWalletImpl;
import app.wallpaper.asset.ApplyStatus;

import config.AdConfig;

public final class ThreeDViewModel extends ViewModel {
    private final MutableLiveData<ApplyStatus> _applyStatus;
    private final LiveData<ApplyStatus> applyStatus;
    private final MutableLiveData<Boolean> _showAd;
    private final LiveData<Boolean> showAd;
    /**
     * Cached VIP status. onStart compares it with the live value to detect a change.
     */
    private boolean isVipUser;
    private boolean mIsEnableRefreshAd;

    public ThreeDViewModel() {
        this._applyStatus = new MutableLiveData<>();
        applyStatus = _applyStatus;

        this._showAd = new MutableLiveData<>();
        showAd = _showAd;

        isVipUser = AdConfig.isVipUser();
        _showAd.setValue(!isVipUser);
    }

    public final LiveData<ApplyStatus> getApplyStatus() {
        return applyStatus;
    }

    public final LiveData<Boolean> getShowAd() {
        return showAd;
    }

    public final void initPageState(String key) {
        // A null or blank key counts as unlocked, so it always yields APPLY.
        boolean isUnlocked = key != null && !StringUtils.isBlank(key)
                ? AdPreferences.INSTANCE.getFlag(key, key)
                : true;
        _applyStatus.setValue(!isVipUser && !isUnlocked ? ApplyStatus.UNLOCK : ApplyStatus.APPLY);
    }

    public final void onStart() {
        boolean vipUser = AdConfig.isVipUser();
        if (isVipUser != vipUser) {
            isVipUser = vipUser;
            _showAd.setValue(!vipUser);
            if (vipUser && applyStatus.getValue() == ApplyStatus.UNLOCK) {
                _applyStatus.setValue(ApplyStatus.APPLY);
            }
        } else if (mIsEnableRefreshAd) {
            if (!vipUser) {
                _showAd.setValue(true);
            }
        }
    }

    public final void onStop() {
        if (!mIsEnableRefreshAd) {
            mIsEnableRefreshAd = true;
        }
    }

    public final void reward(String key) {
        if (key != null && key.length() != 0) {
            AdPreferences.INSTANCE.getFlagWithDefault(key, key, true);
            _applyStatus.setValue(ApplyStatus.APPLY);
        }
    }

    public final void unlock(String key, int price) {
        if (key != null && key.length() != 0) {
            if (!AdConfig.isVipUser()) {
                // Gems are spent only for non-VIP users and only when the key is non-empty. An
                // empty key changes nothing.
                GemWalletImpl.Companion.getInstance().spend(price);
            }
            AdPreferences.INSTANCE.getFlagWithDefault(key, key, true);
            _applyStatus.setValue(ApplyStatus.APPLY);
        }
    }
}
