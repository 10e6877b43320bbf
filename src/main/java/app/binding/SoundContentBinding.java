/*
 * Abstract data binding for the sound content screen. It holds final references to fifteen views
 * and five protected state fields that subclass setters fill in. Callers set progress, the
 * show-progress flag, the name and a click listener through four abstract setters. The concrete
 * binding marks each one dirty and pushes its value onto views on its next pass. inflate uses the
 * default binding component, gives no parent and does not attach.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bralerix.widget.AdContainerFrameLayout;
import com.bralerix.widget.RoundedRatioImageView;
import com.wallpaper.live.hd.theme.keyboard.R;

public abstract class SoundContentBinding extends ViewDataBinding {
  @NonNull
  public final AdContainerFrameLayout adContainer;

  @NonNull
  public final FrameLayout downloadModeLayout;

  @NonNull
  public final AppCompatImageView downloadSuccessIcon;

  @NonNull
  public final AppCompatImageView ivApply;

  @NonNull
  public final AppCompatImageView ivSoundIcon;

  @NonNull
  public final AppCompatImageView mCloseButton;

  @NonNull
  public final RoundedRatioImageView ratiosImageView;

  @NonNull
  public final AppCompatImageView soundBack;

  @NonNull
  public final ProgressBar soundDownloadProgressBar;

  @NonNull
  public final NestedScrollView svScrollContainer;

  @NonNull
  public final AppCompatTextView tvSoundName;

  @NonNull
  public final AppCompatTextView tvSoundNameApply;

  @NonNull
  public final AppCompatTextView tvSoundNameCancel;

  @NonNull
  public final AppCompatTextView tvSoundNameRetry;

  @NonNull
  public final View viewActionDivider;

  /**
   * Value that the subclass pushes into soundDownloadProgressBar.
   */
  protected int mProgress;

  /**
   * When true the subclass shows a Group and a ProgressBar; when false it sets both to GONE.
   */
  protected boolean mShowProgress;

  /**
   * Text for tvSoundName; null is passed through unchanged.
   */
  protected String mName;

  /**
   * A single listener shared by the five clickable views in the subclass.
   */
  protected View.OnClickListener mClickListener;

  protected boolean mPlaying;

  protected SoundContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdContainerFrameLayout adContainer, FrameLayout downloadModeLayout,
      AppCompatImageView downloadSuccessIcon, AppCompatImageView ivApply,
      AppCompatImageView ivSoundIcon, AppCompatImageView mCloseButton,
      RoundedRatioImageView ratiosImageView, AppCompatImageView soundBack,
      ProgressBar soundDownloadProgressBar, NestedScrollView svScrollContainer,
      AppCompatTextView tvSoundName, AppCompatTextView tvSoundNameApply,
      AppCompatTextView tvSoundNameCancel, AppCompatTextView tvSoundNameRetry,
      View viewActionDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adContainer = adContainer;
    this.downloadModeLayout = downloadModeLayout;
    this.downloadSuccessIcon = downloadSuccessIcon;
    this.ivApply = ivApply;
    this.ivSoundIcon = ivSoundIcon;
    this.mCloseButton = mCloseButton;
    this.ratiosImageView = ratiosImageView;
    this.soundBack = soundBack;
    this.soundDownloadProgressBar = soundDownloadProgressBar;
    this.svScrollContainer = svScrollContainer;
    this.tvSoundName = tvSoundName;
    this.tvSoundNameApply = tvSoundNameApply;
    this.tvSoundNameCancel = tvSoundNameCancel;
    this.tvSoundNameRetry = tvSoundNameRetry;
    this.viewActionDivider = viewActionDivider;
  }

  /**
   * The implementation records the value, sets a dirty bit and requests a rebind, so views change
   * on the next pass rather than at once.
   */
  public abstract void setProgress(int progress);

  public abstract void setShowProgress(boolean showProgress);

  public abstract void setName(@Nullable String name);

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @NonNull
  public static SoundContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SoundContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The caller must attach the returned root, since no parent is given and attach is false.
    return ViewDataBinding.<SoundContentBinding>inflateInternal(inflater, R.layout.activity_sound_content, null, false, component);
  }
}
