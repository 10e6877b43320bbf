/*
 * Central keyboard settings module: it reads values from the default SharedPreferences, from the
 * Preferences helper and from a named sound service. Instance getters keep each value in a
 * tri-state int field (-1 unread, 0 false, 1 true) or in a -1 sentinel. Setters update that field
 * together with the store, and resetCache forces most of them to be read again. Static helpers
 * work out keyboard geometry: a resource height clamped against fractions of the screen, plus 80
 * for a number key row and 80 for a selector bar, which are taken off when a height is saved and
 * added back when it is loaded. onCreate must run before any instance getter, since it sets the
 * context and preferences they dereference; onStart then fills several caches.
 */
package app.settings2;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.inputmethod.EditorInfo;

import com.android.inputmethod.core.dictionary.internal.DictionaryType;
import com.android.inputmethod.latin.DictionaryService;
import com.android.inputmethod.latin.InputSession;
import com.android.inputmethod.latin.LatinIME;
import com.android.inputmethod.latin.SuggestionState;
import com.kika.kikaguide.moduleBussiness.sound.SoundService;
import com.kika.modulesystem.SystemContext;
import com.bralerix.application.AppContext;
import com.bralerix.modularization.ZalleRio;
import com.xinmei.cpufeatures.CpuFeatures;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.prefs.Logger;
import app.prefs.Preferences;
import app.prefs.ScreenUtils;

import app.theme.LedPage;
import app.theme.ThemeManager;

import app.util.InputTypes;
import app.util.ListFactory;
import app.util.ResourceUtils;
import app.util.StringUtils;

import app.common.ArrayUtils;
import app.common.OrientationUtils;

import util.DisplayUtils;

import app.suggest.Dictionary;

import app.text.WordUtils;

import app.ime.ImeMode;
import app.ime.ImeRuntime;

import app.device.DeviceProfile;

import app.screen.ScreenMetrics;

import app.config.DeviceInfo;

public final class KeyboardSettings implements SettingsModule {

	/**
	 * Resource ids of the three accepted suggestion-visibility strings. shouldShowSuggestions
	 * compares the stored string against each resolved string and caches the matching id, not the
	 * string itself.
	 */
	private static final int[] suggestionVisibilityValues = new int[] {
		com.wallpaper.live.hd.theme.keyboard.R.string.prefs_suggestion_visibility_show_value,
			com.wallpaper.live.hd.theme.keyboard.R.string.prefs_suggestion_visibility_show_only_portrait_value,
			com.wallpaper.live.hd.theme.keyboard.R.string.prefs_suggestion_visibility_hide_value
	};

	/**
	 * Static, so the one-hand flag is shared by every instance; oneHandLoaded guards the first
	 * read so that a stored false is not read again on every call.
	 */
	private static boolean oneHandEnabled;
	private static boolean oneHandLoaded;

	/**
	 * started and suppressed are plain in-memory flags with no backing preference.
	 */
	private boolean started = false;
	/**
	 * Set in onCreate from AppContext; every instance getter that reads resources dereferences it,
	 * so onCreate has to run first.
	 */
	private Context context;

	/**
	 * Built lazily by getSettingsValues and dropped by resetCache, so the next call rebuilds it
	 * from the current dictionary and fullscreen state.
	 */
	private SuggestionState settingsValues;

	private int emojiBlackAndWhite = -1;

	private boolean suppressed = false;

	/**
	 * Each int cache below uses -1 for not yet read, then 1 or 0; getters test "!= 0" on first
	 * load and "> 0" afterwards, which give the same answer for 0 and 1.
	 */
	private int sentenceSeparator = -1;
	private long doubleSpaceTimeout = -1;
	private int longpressTimeout = -1;
	private int autoCap = -1;
	private int hasSpaces = -1;
	private int blockOffensive = -1;
	private int nextWordPrediction = -1;
	private int gestureInput = -1;
	private int gesturePreviewTrail = -1;
	private int gestureSpaceAware = -1;
	private int popupOn = -1;
	private int slidingKeyPreview = -1;
	private int autoCorrection = -1;
	private int doubleSpacePeriod = -1;
	private int landSeparate = -1;
	private int suggestionVisibility = -1;

	/**
	 * Float mode is cached per orientation; resetCache leaves these two untouched, so they hold
	 * until setFloatMode changes them.
	 */
	private int floatModePort = -1;
	private int floatModeLand = -1;


	/**
	 * Null means unread; getEmojiStyle fills it through setEmojiStyle, which also persists the
	 * value.
	 */
	private String emojiStyle;
	private String defaultStyle;

	/**
	 * Default SharedPreferences, assigned in onCreate alongside context.
	 */
	private SharedPreferences preferences;

	/**
	 * Context of the package named by the emoji style, or null when creating it failed;
	 * getActiveContext falls back to context.
	 */
	private Context packageContext;

	private int vibrate = -1;
	private int sound = -1;
	private int voiceInput = -1;
	private String message;

	/**
	 * Float caches use -1.0f as the sentinel; correctionThreshold is tested for equality with it,
	 * keypressVolume for any negative value.
	 */
	private float correctionThreshold = -1.0f;
	private float keypressVolume = -1.0f;
	private int vibrationDuration = -1;

	/**
	 * Static in-memory overrides: null means no override, so hasNumberKey and hasSelectorBar go to
	 * the stored preference. setNumberKeyEnabled and setPredictionEnabled assign them.
	 */
	private static Boolean numberKeyCache;
	private static Boolean selectorBarCache;

	/**
	 * The suffix is appended to float-size and margin keys so that portrait and landscape keep
	 * separate values; for example, a portrait float width is stored under
	 * "pref_float_keyboard_width_float_p". When there is no app context it returns "" and the bare
	 * key is used.
	 */
	private static String getFloatSuffix() {
		Context context = AppContext.getInstance().getContext();
		if (context != null) {
			return OrientationUtils.isPortrait(context) ? "_float_p" : "_float_l";
		}
		return "";
	}


	/**
	 * When this build flag is false, isKeyPreviewPopupOn ignores the stored preference and returns
	 * the resource default.
	 */
	public static boolean isKeyPreviewOptionEnabled(Resources res) {
		return res.getBoolean(com.wallpaper.live.hd.theme.keyboard.R.bool.config_enable_show_option_of_key_preview_popup);
	}

	/**
	 * Writes under the caller's suffix, unlike setFloatKeyboardHeightCurrent, which takes the
	 * suffix from the current orientation.
	 */
	public static void setFloatKeyboardHeight(int height, Context context, String suffix) {
		Preferences.putInt("pref_float_keyboard_height" + suffix, height);
	}

	/**
	 * Updates both the store and the cache, so getKeypressVolume returns the new value without
	 * reading it back.
	 */
	public void setKeypressVolume(float volume) {
		Preferences.putFloat("pref_keypress_sound_volume", volume);
		keypressVolume = volume;
	}

	/**
	 * A null prefs object and a missing key both count as enabled.
	 */
	public static boolean isEmojiKeyEnabled(SharedPreferences prefs) {
		if (prefs == null) {
			return true;
		}
		return prefs.getBoolean("pref_emoji_key", true);
	}

	/**
	 * The suffix is taken from the orientation at the moment of the call.
	 */
	public static void setFloatKeyboardWidth(int width) {
		Preferences.putInt("pref_float_keyboard_width" + getFloatSuffix(), width);
	}

	/**
	 * The first call resolves the stored spinner index (defaulting to the modest index string)
	 * through parseCorrectionThreshold and caches the result; clearCorrectionCache and resetCache
	 * force it to be resolved again.
	 */
	public float getCorrectionThresholdValue() {
		if (correctionThreshold == -1.0f) {
			String thresholdString = getAutoCorrectionThreshold(preferences, context.getString(com.wallpaper.live.hd.theme.keyboard.R.string.auto_correction_threshold_mode_index_modest));
			correctionThreshold = parseCorrectionThreshold(context.getResources(), thresholdString);
		}
		return correctionThreshold;
	}

	/**
	 * Treats the stored value as an index into the threshold array. The words "floatMaxValue" and
	 * "floatNegativeInfinity" map to those constants; any other entry is parsed as a float. For
	 * example, "abc", an index such as "9" past the end of the array, or an unparseable array
	 * entry all leave the result at Float.MAX_VALUE, because the NumberFormatException is
	 * swallowed.
	 */
	private float parseCorrectionThreshold(Resources res, String spinnerValue) {
		final String[] autoCorrectionThresholdValues = res.getStringArray(com.wallpaper.live.hd.theme.keyboard.R.array.auto_correction_threshold_values);
		float threshold = Float.MAX_VALUE;
		try {
			final int index = Integer.parseInt(spinnerValue);
			final int length = autoCorrectionThresholdValues.length;
			if (index >= 0 && index < length) {
				final String str = autoCorrectionThresholdValues[index];
				if ("floatMaxValue".equals(str)) {
					threshold = Float.MAX_VALUE;
				} else if ("floatNegativeInfinity".equals(str)) {
					threshold = Float.NEGATIVE_INFINITY;
				} else {
					threshold = Float.parseFloat(str);
				}
			}
		} catch (NumberFormatException ex) {
		}
		return threshold;
	}

	/**
	 * prefs is dereferenced only when the option is enabled, so a null prefs object is tolerated
	 * only when the flag is off.
	 */
	public static boolean isKeyPreviewPopupOn(SharedPreferences prefs, Resources res) {
		boolean defaultValue = res.getBoolean(com.wallpaper.live.hd.theme.keyboard.R.bool.config_default_key_preview_popup);
		if (!isKeyPreviewOptionEnabled(res)) {
			return defaultValue;
		}
		return prefs.getBoolean("popup_on", defaultValue);
	}

	/**
	 * The save path reverses getStoredKeyboardHeight. For example, with both extras on, a phone
	 * and a keyboardHeightDiff of 30, a height of 900 becomes 900-80-80+30 = 770 in the store.
	 */
	public static void setKeyboardHeight(int height, Context context) {
		if (hasNumberKey(AppContext.getInstance().getContext())) {
			height = height - 80;
		}
		// The stored height excludes the number key row and the selector bar.
		if (hasSelectorBar(AppContext.getInstance().getContext())) {
			height = height - 80;
		}
		// Tablets store the value unchanged; phones add the keyboardHeightDiff dimension, which
		// getStoredKeyboardHeight subtracts again.
		if (ResourceUtils.isTablet(context)) {
			Preferences.putInt("pref_keyboard_height", height);
		} else {
			Preferences.putInt("pref_keyboard_height", height + (int) context.getResources().getDimension(com.wallpaper.live.hd.theme.keyboard.R.dimen.keyboardHeightDiff));
		}
	}

	/**
	 * ZalleRio is initialised only where ZalleRio.isSupport reports support, with a null second
	 * argument.
	 */
	private void initZalleRio(Context context) {
		if (ZalleRio.isSupport()) {
			ZalleRio.getInstance().initZalleRioStyle(context, null);
		}
	}

	/**
	 * The sound name lives in a system service looked up by name and cast to SoundService, not in
	 * this class's preference stores.
	 */
	public static String getKeySoundName(String defaultValue) {
		return ((SoundService) SystemContext.getInstance().getSystemService("kika_sound"))
				.getString("pref_keyboard_key_sound_name", defaultValue);
	}

	public static void setKeySoundName(String name) {
		((SoundService) SystemContext.getInstance().getSystemService("kika_sound"))
				.setString("pref_keyboard_key_sound_name", name);
	}

	/**
	 * Pads the stored recent-emoji list up to the emoji_keyboard_max_key_count resource with fixed
	 * fallback code points, taken in table order, then writes the list back. Returns early on a
	 * null context.
	 */
	private void addRecentEmojis(Context context) {
		if (context == null) {
			return;
		}
		List<Integer> recentEmojis = StringUtils.toCodePointList(getRecentEmojis());
		final int maxRecentKeyCount = context.getResources()
				.getInteger(com.wallpaper.live.hd.theme.keyboard.R.integer.emoji_keyboard_max_key_count);
		// A null list, or one already at or above the maximum, is left untouched and nothing is
		// written.
		if (recentEmojis != null && recentEmojis.size() < maxRecentKeyCount) {
			int[] targetCode = new int[]{0x1F602, 0x2764, 0x1F60D, 0x1F618, 0x1F62D, 0x1F60A, 0x1F498, 0x263A, 0x1F495, 0x1F49C,
					0x1F496, 0x1F601, 0x1F497, 0x1F612, 0x1F44C, 0x1F648, 0x1F380, 0x1F622, 0x1F60F, 0x1F44F,
					0x1F42B, 0x1F436, 0x1F431, 0x1F42D, 0x1F439, 0x1F430, 0x1F43B, 0x1F43C};

			// Count to add. For example, a maximum of 30 with 5 recent entries gives 25, so the
			// first 25 table entries are appended; a maximum of 40 with none stored stops at the
			// table's 28 entries.
			final int length = maxRecentKeyCount - recentEmojis.size();

			// An empty list is swapped for a new one from ListFactory before anything is appended.
			if (recentEmojis.isEmpty()) {
				recentEmojis = ListFactory.newList();
			}
			int index;
			for (index = 0; index < length && index < targetCode.length; index++) {
				recentEmojis.add(targetCode[index]);
			}
			setRecentEmojis(StringUtils.fromCodePointList(recentEmojis));
		}
	}

	/**
	 * The stored value, or the getMarginValue default, is clamped: a left margin is raised to at
	 * least 0, and a bottom margin to at least DeviceProfile's minimum keyboard height. The key
	 * carries both the port flag and the current orientation suffix.
	 */
	public static int getMargin(Context context, boolean left, boolean port) {
		int value = Preferences.getInt(getMarginKey(left, port), getMarginValue(context, left, port));
		if (left) {
			if (value < 0) {
				value = 0;
			}
		} else {
			int minHeight = DeviceProfile.getInstance().getMinKeyboardHeight();
			if (value < minHeight) {
				value = minHeight;
			}
		}
		return value;
	}

	/**
	 * Negative values are ignored, and the previously stored margin stays in place.
	 */
	public static void setMargin(Context context, boolean left, boolean port, int value) {
		if (value < 0) {
			return;
		}

		Preferences.putInt(getMarginKey(left, port), value);
	}

	public static boolean isSoundOn() {
		return ((SoundService) SystemContext.getInstance().getSystemService("kika_sound")).getBoolean("sound_on", true);
	}

	/**
	 * A missing key reads as -1; any negative value falls back to the resource default duration.
	 */
	public static int readVibrationDuration(final SharedPreferences prefs, final Resources res) {
		final int duration = prefs.getInt("pref_vibration_duration_settings", -1 /* default value */);
		if (duration < 0) {
			return getVibrationDurationDefault(res);
		}
		return duration;
	}

	public static void setOneHandWidth(int width) {
		Preferences.putInt("pref_setting_one_hand_width", width);
	}

	/**
	 * The result is 1.2 times the computed height; for example, 800 becomes 960.
	 */
	public static int getDefaultMaxKeyboardHeight(Context context) {
		double maxHeightRatio = 1.2;
		int baseKeyboardHeight = DeviceProfile.getInstance().isTablet() ? computeKeyboardHeight(context.getResources()) : computeKeyboardHeight(context.getResources());
		return (int) (maxHeightRatio * baseKeyboardHeight);
	}

	public static void setCustomInputStyles(String customInputStyles) {
		Preferences.putString("custom_input_styles", customInputStyles);
	}

	/**
	 * A tempMinKeyboardHeight of -1 means compute the base from resources; any other value is
	 * scaled directly, so 700 gives 840.
	 */
	public static int getMaxKeyboardHeightLimit(Context context, int tempMinKeyboardHeight) {
		double maxHeightRatio = 1.2;
		int baseKeyboardHeight = -1 != tempMinKeyboardHeight ? tempMinKeyboardHeight : computeKeyboardHeight(context.getResources());
		return (int) (maxHeightRatio * baseKeyboardHeight);
	}

	public static synchronized void setSearchWordUser(String searchWordUser) {
		Preferences.putString("pref_search_word_user", searchWordUser);
	}

	/**
	 * The result is 0.8 times the computed height; for example, 800 becomes 640.
	 */
	public static int getDefaultMinKeyboardHeight(Context context) {
		double minHeightRatio = 0.8;
		int baseKeyboardHeight = computeKeyboardHeight(context.getResources());
		return (int) (minHeightRatio * baseKeyboardHeight);
	}

	/**
	 * Same -1 convention as getMaxKeyboardHeightLimit, at 0.8; getStoredKeyboardHeight passes its
	 * computed height here.
	 */
	public static int getMinKeyboardHeightLimit(Context context, int tempMinKeyboardHeight) {
		double minHeightRatio = 0.8;
		int baseKeyboardHeight = -1 != tempMinKeyboardHeight ? tempMinKeyboardHeight : computeKeyboardHeight(context.getResources());
		return (int) (minHeightRatio * baseKeyboardHeight);
	}

	/**
	 * Tablets get 67% of the screen width, truncated, so 1200 gives 804; other devices get 0,
	 * which means no minimum.
	 */
	public static int getFloatKeyboardMinWidth(Resources res) {
		if (DeviceProfile.getInstance().isTablet()) {
			return (int) (ResourceUtils.getScreenWidth(res) * 0.67);
		}
		return 0;
	}

	/**
	 * The static override wins; otherwise the stored preference is read, with the resource as its
	 * default, and the result is not cached here.
	 */
	public static boolean hasNumberKey(Context context) {
		if (numberKeyCache != null) {
			return numberKeyCache;
		}

		boolean defaultValue = context.getResources()
				.getBoolean(com.wallpaper.live.hd.theme.keyboard.R.bool.config_default_key_has_number_key);
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		if (prefs == null) {
			return defaultValue;
		}
		return prefs.getBoolean("pref_number_input_key", defaultValue);
	}

	/**
	 * The default is a resource fraction of the screen width; a stored width replaces it.
	 */
	private static int getOneHandDefaultWidth(Context context) {
		Resources res = context.getResources();
		int screenWidth = ResourceUtils.getScreenWidth(res);
		int defaultWidth = (int) context.getResources()
				.getFraction(com.wallpaper.live.hd.theme.keyboard.R.fraction.one_hand_keyboard_default_width, screenWidth, screenWidth);
		return Preferences.getInt("pref_setting_one_hand_width", defaultWidth);
	}

	/**
	 * Defaults to 1; setOneHandLeft writes 1 and setOneHandRight writes 2.
	 */
	public static int getOneHandOption() {
		return Preferences.getInt("pref_setting_one_hand_option", 1);
	}

	/**
	 * A null Resources object or any exception yields ""; otherwise the default is the
	 * predefined_subtypes array joined by ArrayUtils.
	 */
	public static String getCustomInputStyles(
			final Resources res) {
		if (res == null) {
			return "";
		}
		try {
			return Preferences.getString("custom_input_styles", ArrayUtils.join(
					res.getStringArray(com.wallpaper.live.hd.theme.keyboard.R.array.predefined_subtypes)));
		} catch (final Exception e) {
			return "";
		}
	}

	public static String getSearchWordUser() {
		return Preferences.getString("pref_search_word_user", "");
	}

	private static final String EMPTY = "";

	/**
	 * True only in ImeMode mode 2, with one-hand off, on a non-tablet device.
	 */
	public static boolean isCompactMode() {
		return ImeMode.getInstance().getMode() == 2 &&
				!isOneHandEnabled() && !DeviceProfile.getInstance().isTablet();
	}

	/**
	 * Mode 2 forces false before the override or the preference is consulted.
	 */
	public static boolean hasSelectorBar(Context context) {
		if (ImeMode.getInstance().getMode() == 2) {
			return false;
		}

		if (selectorBarCache != null) {
			return selectorBarCache;
		}

		return loadSelectorBar(context);
	}

	private static boolean loadSelectorBar(Context context) {
		boolean defaultValue = context.getResources()
				.getBoolean(com.wallpaper.live.hd.theme.keyboard.R.bool.config_default_selector_bar);
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		if (prefs == null) {
			return defaultValue;
		}
		return prefs.getBoolean("pref_selector_bar", defaultValue);
	}

	public static boolean isFullscreenMode2(Resources res) {
		return res.getBoolean(com.wallpaper.live.hd.theme.keyboard.R.bool.config_use_fullscreen_mode);
	}

	/**
	 * Reads the store once per process; setOneHandEnabled keeps the cache and the store in step
	 * afterwards.
	 */
	public static boolean isOneHandEnabled() {
		if (!oneHandLoaded) {
			oneHandEnabled = Preferences.getBoolean("pref_setting_one_hand", false);
			oneHandLoaded = true;
		}
		return oneHandEnabled;
	}

	/**
	 * Maps the flag to the "Default" or "Sound Off" sound name, then refreshes DictionaryService.
	 */
	public static void setSoundEnabled(Context context, boolean enabled) {
		if (enabled) {
			setKeySoundName("Default");
		} else {
			setKeySoundName("Sound Off");
		}
		DictionaryService.getInstance().refresh();
	}

	private Dictionary punctuations;
	/**
	 * Built once from the suggested_punctuations resource split by WordUtils, and kept across
	 * resetCache.
	 */
	public Dictionary getPunctuations() {
		if (punctuations == null) {
			final String punctuationSuggestions = context.getResources()
					.getString(com.wallpaper.live.hd.theme.keyboard.R.string.suggested_punctuations);
			punctuations = buildHardcodedDictionary(WordUtils.split(punctuationSuggestions));
		}
		return punctuations;
	}

	/**
	 * Each suggestion becomes a normalised hardcoded entry with score Integer.MAX_VALUE; a null
	 * array gives an empty dictionary.
	 */
	private static Dictionary buildHardcodedDictionary(final String[] suggestions) {
		final ArrayList<Dictionary.Entry> entries = ListFactory.newList();
		if (suggestions != null) {
			for (final String suggestion : suggestions) {
				entries.add(new Dictionary.Entry(WordUtils.normalize(suggestion), EMPTY, Integer.MAX_VALUE,5, DictionaryType.DICTIONARY_HARDCODED, -1, -1));
			}
		}
		return new Dictionary(entries, false, false, true, false, false);
	}

	private String wordSeparators;

	/**
	 * Both "System" and "1" count; TextUtils.equals handles null, so a null style returns false.
	 */
	public static boolean isSystemStyle(String style) {
		return TextUtils.equals(style, "System") || TextUtils.equals(style, "1");
	}


	/**
	 * Lazily cached, and the same field is filled by isWordSeparator.
	 */
	public String getWordSeparators() {
		if (wordSeparators == null) {
			wordSeparators = context.getResources().getString(com.wallpaper.live.hd.theme.keyboard.R.string.symbols_word_separators);
		}
		return wordSeparators;
	}

	public static String getAutoCorrectionThreshold(
			SharedPreferences sp, String oldValue) {
		return sp.getString("auto_correction_threshold", oldValue);
	}

	public static boolean isFeatureEnabled() {
		return DeviceInfo.enabled;
	}

	/**
	 * On releases starting with "4", the result depends on the model and brand alone: true only
	 * when the lowercased model is not in the list and the brand rule does not match. The brand
	 * rule matches one brand unless the model is the single excluded name. On other releases the
	 * memory check runs only when CpuFeatures.supported and DeviceInfo.lowRam are both set. Any
	 * Throwable gives false.
	 */
	public static boolean isKnownSlowDevice() {
		try {
			if (Build.VERSION.RELEASE.startsWith("4")) {
				List<String> deviceList = Arrays.asList("asus_t00i", "asus_t00f", "asus_t00j",
						"zenfone 2", "zc550kl", "t00j", "t007j", "asus_t00g", "asus_z002",
						"asus memo pad 7", "me302c", "asus padfone x mini",
						"fonpad hd 7 me372cg k00e", "asus_t00q", "asus_t00t", "asus_z007",
						"k007", "k00e", "k00g", "k00y", "k00z", "k010", "k011", "k012", "k013",
						"k018", "k019", "k01a", "k01n", "me371mg", "tf303", "tx201la",
						"galaxy tab", "gt-p5210", "gt-p5210gnyxar", "venue 7 3730", "venue 7 3740", "venue7 3740",
						"venue 8 3830", "venue 8 3840", "venue 8 7840", "venue8 3840", "a1-830",
						"a1-840", "a1-840fhd", "a1-850", "b1-730", "b1-820", "g1-725", "via_t7", "via_t17", "via-t17_m",
						"lenovo k900", "lenovo k900_row",
						"tr10cs1", "tr10cs1_p", "xt890");
				String model = Build.MODEL;
				String brand = Build.BRAND.toLowerCase();
				boolean foundInList = deviceList.contains(model.toLowerCase());
				boolean isNonNexusAsus = brand.equals("asus") && !model.toLowerCase().equals("nexus 7");
				return !(foundInList || isNonNexusAsus);
			}

			if (CpuFeatures.supported && DeviceInfo.lowRam) {
				// The shift divides by 1024; for example, a total of 800×1024 gives 800, which is
				// above 700, so the result is true.
				return (ScreenUtils.getTotalMemory() >> 10) > 700;
			}
		} catch (Throwable ex) {
		}
		return false;
	}

	/**
	 * 62% of the base height, plus 80 with a number key. For example, a width of 1080 gives a base
	 * of 918, then 569, then 649.
	 */
	public static int getKeyboardHeight(Context context) {
		int height = (int) (getBaseKeyboardHeight(context.getResources()) * 0.62);
		return hasNumberKey(AppContext.getInstance().getContext()) ? height + 80 : height;
	}

	/**
	 * 85% of the screen width, truncated; 1080 gives 918.
	 */
	public static int getBaseKeyboardHeight(Resources res) {
		return (int) (ResourceUtils.getScreenWidth(res) * 0.85);
	}

	/**
	 * Takes the keyboard_heights item in dp times density, or the keyboardHeight dimension when
	 * the item is empty, clamps it between the min and max fractions of the screen height, then
	 * adds 80 per extra row. For example, "250" at density 3 gives 750; with bounds of 585 and 936
	 * it stays 750, and it becomes 910 with both extras.
	 */
	public static int computeKeyboardHeight(Resources res) {
		DisplayMetrics metrics = res.getDisplayMetrics();
		String keyboardHeightString = ResourceUtils.getStringArrayItem(res, com.wallpaper.live.hd.theme.keyboard.R.array.keyboard_heights);
		float keyboardHeight = TextUtils.isEmpty(keyboardHeightString) ? res.getDimension(com.wallpaper.live.hd.theme.keyboard.R.dimen.keyboardHeight)
				: Float.parseFloat(keyboardHeightString) * metrics.density;
		float maxKeyboardHeight = res.getFraction(com.wallpaper.live.hd.theme.keyboard.R.fraction.maxKeyboardHeight, metrics.heightPixels, metrics.heightPixels);
		float minKeyboardHeight = res.getFraction(com.wallpaper.live.hd.theme.keyboard.R.fraction.minKeyboardHeight, metrics.heightPixels, metrics.heightPixels);
		// A negative min fraction means measure against the screen width instead; negating it
		// makes the result positive again.
		if (minKeyboardHeight < 0.0f) {
			minKeyboardHeight = -res.getFraction(com.wallpaper.live.hd.theme.keyboard.R.fraction.minKeyboardHeight, metrics.widthPixels, metrics.widthPixels);
		}
		// The minimum is applied last, so it wins if it ever exceeds the maximum.
		int value = (int) Math.max(Math.min(keyboardHeight, maxKeyboardHeight), minKeyboardHeight);
		if (hasNumberKey(AppContext.getInstance().getContext())) {
			value = value + 80;
		}
		// Include the selector bar height.
		if (hasSelectorBar(AppContext.getInstance().getContext())) {
			value = value + 80;
		}
		return value;
	}

	/**
	 * The left default is half of the screen width minus the side inset; the bottom default is the
	 * minimum keyboard height.
	 */
	public static int getMarginValue(Context context, boolean left, boolean port) {
		return left ? ((ScreenMetrics.getScreenWidth(context) - DisplayUtils.getSideInset()) / 2) : DeviceProfile.getInstance().getMinKeyboardHeight();
	}

	/**
	 * The base name comes from the left/port flags, and the orientation suffix is appended after
	 * it. For example, left, port and a portrait screen give "pref_margin_left_port_float_p".
	 */
	private static String getMarginKey(boolean left, boolean port) {
		StringBuilder sb = new StringBuilder();
		sb.append(getFloatSuffix());
		if (left && port) {
			sb.insert(0, "pref_margin_left_port");
		} else if (left) {
			sb.insert(0, "pref_margin_left_land");
		} else if (port) {
			sb.insert(0, "pref_margin_bottom_port");
		} else {
			sb.insert(0, "pref_margin_bottom_land");
		}
		return sb.toString();
	}

	/**
	 * Unboxing a null Boolean throws NullPointerException. oneHandLoaded is not set here, but a
	 * later first load reads the same value back from the store.
	 */
	public static void setOneHandEnabled(Boolean newOneHandEnabled) {
		oneHandEnabled = newOneHandEnabled;
		Preferences.putBoolean("pref_setting_one_hand", newOneHandEnabled);
	}

	public static void setOneHandLeft() {
		Preferences.putInt("pref_setting_one_hand_option", 1);
	}

	/**
	 * Height for the current orientation, seeded on first read by getFloatKeyboardHeight.
	 */
	private static int getCurrentFloatKeyboardHeight(Context context) {
		return getFloatKeyboardHeight(context, getFloatSuffix());
	}

	public static boolean isGestureInputBuildEnabled(Resources res) {
		return res.getBoolean(com.wallpaper.live.hd.theme.keyboard.R.bool.config_gesture_input_enabled_by_build_config);
	}

	public static void setOneHandRight() {
		Preferences.putInt("pref_setting_one_hand_option", 2);
	}

	/**
	 * Same key as setFloatKeyboardHeight, but the suffix is taken from the current orientation.
	 */
	public static void setFloatKeyboardHeightCurrent(int height, Context context) {
		Preferences.putInt("pref_float_keyboard_height" + getFloatSuffix(), height);
	}

	/**
	 * The first read seeds the store with getKeyboardHeight, so later reads return that value even
	 * if the computed default changes.
	 */
	public static int getFloatKeyboardHeight(Context context, String suffix) {
		int defaultValue = getKeyboardHeight(context);
		if (!Preferences.contains("pref_float_keyboard_height" + suffix)) {
			setFloatKeyboardHeight(defaultValue, context, suffix);
		}
		return Preferences.getInt("pref_float_keyboard_height" + suffix, defaultValue);
	}

	/**
	 * If the stored voice_mode differs from the voice_mode_main resource, it rewrites voice_mode
	 * and turns the voice key preference off. After that the preference is read with a default of
	 * true.
	 */
	private static boolean isVoiceInputEnabled(SharedPreferences prefs, Resources res) {
		String voiceModeMain = res.getString(com.wallpaper.live.hd.theme.keyboard.R.string.voice_mode_main);
		String pref = Preferences.getString("voice_mode", voiceModeMain);
		if (pref != null && !pref.equals(voiceModeMain)) {
			Preferences.putString("voice_mode", voiceModeMain);
			prefs.edit().putBoolean("pref_voice_input_key", false).apply();
		}
		return prefs.getBoolean("pref_voice_input_key", true);
	}

	/**
	 * Seeds the store with the base height (85% of the screen width) when the key is absent, so
	 * the read without a default that follows finds a value.
	 */
	public static int getFloatKeyboardWidth(Context context, Resources res) {
		int defaultValue = getBaseKeyboardHeight(res);
		if (!Preferences.contains("pref_float_keyboard_width" + getFloatSuffix())) {
			setFloatKeyboardWidth(defaultValue);
		}
		return Preferences.getInt("pref_float_keyboard_width" + getFloatSuffix());
	}

	/**
	 * With sound on, a "Sound Off" name is replaced by the theme sound when the current page has
	 * one, or by "Default" otherwise, and DictionaryService is refreshed. With sound off, only a
	 * page that has a sound gets applySound; no name is written.
	 */
	public static void applySoundState(boolean sound) {
		Context context = AppContext.getInstance().getContext();
		if (sound) {
			if ("Sound Off".equals(getKeySoundName("Default"))) {
				LedPage page = ThemeManager.getInstance().getCurrentPage();
				if (page != null && page.hasSound()) {
					setKeySoundName("Theme.Sound");
				} else {
					setKeySoundName("Default");
				}
			}
			DictionaryService.getInstance().refresh();
		} else {
			LedPage page = ThemeManager.getInstance().getCurrentPage();
			if (page != null && page.hasSound()) {
				page.applySound();
			}
		}
	}

	/**
	 * The negated comparison also catches NaN, so a stored -1 or NaN both fall back to the
	 * resource value.
	 */
	public float getKeypressVolume() {
		if (keypressVolume < 0.0f) {
			keypressVolume = Preferences.getFloat("pref_keypress_sound_volume", -1.0f);
			if (!(keypressVolume >= 0.0f)) {
				keypressVolume = readKeypressVolume(context.getResources());
			}
		}
		return keypressVolume;
	}

	/**
	 * Parse or lookup failures are logged, and 0.0f is returned.
	 */
	public static float readKeypressVolume(final Resources res) {
		final float DEFAULT_KEYPRESS_SOUND_VOLUME = 0.0f;
		final float volume;
		try {
			final String volumeString = ResourceUtils.getStringArrayItem(res, com.wallpaper.live.hd.theme.keyboard.R.array.keypress_volumes);
			volume = Float.parseFloat(volumeString);
		} catch (final Exception e) {
			Logger.logError(e);
			return DEFAULT_KEYPRESS_SOUND_VOLUME;
		}
		return volume;
	}

	/**
	 * Only NumberFormatException is caught: it logs the ResourceUtils override and build-key state
	 * as diagnostics and returns 8.
	 */
	public static int getVibrationDurationDefault(Resources res) {
		try {
			final String vibrationDurationForKeyPressString = ResourceUtils.getStringArrayItem(res, com.wallpaper.live.hd.theme.keyboard.R.array.keypress_vibration_durations);
			return Integer.parseInt(vibrationDurationForKeyPressString);
		} catch (NumberFormatException ex) {
			StringBuilder sb = new StringBuilder();
			sb.append("sDeviceOverrideValueMap = ");
			sb.append(ResourceUtils.deviceOverrideValueMap);

			sb.append("\n");
			sb.append("BUILD_KEYS_AND_VALUES = ");
			for (int buildKey = 0; buildKey < ResourceUtils.buildKeysAndValues.length; buildKey++) {
				sb.append(ResourceUtils.buildKeysAndValues[buildKey]);
				sb.append(",");
			}
			sb.append("\n");

			sb.append("sBuildKeyValues = ");
			sb.append(ResourceUtils.buildKeyValues);
			sb.append("\n");

			sb.append("sBuildKeyValuesDebugString = ");
			sb.append(ResourceUtils.buildKeyValuesDebugString);

			Logger.logError(new Exception(sb.toString()));
			return 8;
		}
	}

	/**
	 * Tablets use the float width for the current orientation, one-hand mode uses the one-hand
	 * width, and anything else uses the ResourceUtils fallback.
	 */
	public static int getKeyboardWidth(Resources res, Context context) {
		if (DeviceProfile.getInstance().isTablet()) {
			return KeyboardSettings.getFloatKeyboardWidth(context, res);
		} else if (KeyboardSettings.isOneHandEnabled()) {
			return KeyboardSettings.getOneHandDefaultWidth(context);
		}
		return ResourceUtils.getFallbackKeyboardHeight(res);
	}

	/**
	 * Parity of the last character's code; for example, an id ending in '7' (55) gives 1. A null
	 * or empty id gives 0.
	 */
	public static int getDeviceParity() {
		String deviceId = ScreenUtils.getDeviceId(AppContext.getInstance().getContext());
		return TextUtils.isEmpty(deviceId) ? 0 : deviceId.charAt(deviceId.length() - 1) % 2;
	}

	/**
	 * Tablets use the orientation-specific float height; phones use the stored height after
	 * clamping.
	 */
	public static int getKeyboardHeightSetting(final Context context) {
		if (DeviceProfile.getInstance().isTablet()) {
			return getCurrentFloatKeyboardHeight(context);
		} else {
			return getStoredKeyboardHeight(context);
		}
	}

	public static boolean isDeveloperOptions(boolean defaultValue) {
		return Preferences.getBoolean("pref_developer_options", defaultValue);
	}

	/**
	 * A missing key counts as enabled.
	 */
	public static boolean isPushEnabled() {
		return PreferenceManager.getDefaultSharedPreferences(AppContext.getInstance().getContext())
				.getBoolean("pref_push_key", true);
	}

	public static String getDictionaryLocalInfo() {
		return Preferences.getString("dictionary_local_info", "");
	}

	public static void setDictionaryLocalInfo(String dictionaryLocalInfo) {
		Preferences.putString("dictionary_local_info", dictionaryLocalInfo);
	}

	/**
	 * A stored 0 means never saved, so the computed height is returned. Otherwise it reverses
	 * setKeyboardHeight and clamps the result to 0.8–1.2 of the computed height. For example, 770
	 * with a diff of 30 gives 740, then 900 after the extras; with a computed height of 910 the
	 * range is 728–1092, so 900 is kept.
	 */
	private static int getStoredKeyboardHeight(final Context context) {
		int keyboardHeight = computeKeyboardHeight(context.getResources());
		int settingHeight = Preferences.getInt("pref_keyboard_height");
		if (settingHeight == 0) {
			return keyboardHeight;
		}

		if ((!ResourceUtils.isTablet(context))) {
			settingHeight = settingHeight - (int) context.getResources().getDimension(com.wallpaper.live.hd.theme.keyboard.R.dimen.keyboardHeightDiff);
		}

		// Add back the number key row and selector bar heights removed when saving.
		if (hasNumberKey(AppContext.getInstance().getContext())) {
			settingHeight = settingHeight + 80;
		}

		if (hasSelectorBar(AppContext.getInstance().getContext())) {
			settingHeight = settingHeight + 80;
		}

		int maxKeyboardHeight = getMaxKeyboardHeightLimit(context, keyboardHeight);
		int minKeyboardHeight = getMinKeyboardHeightLimit(context, keyboardHeight);
		return Math.max(Math.min(settingHeight, maxKeyboardHeight), minKeyboardHeight);
	}

	/**
	 * Masks are stored per page index under a shared prefix, defaulting to 0; the package-name
	 * overloads below use the same prefix.
	 */
	public static int getEmojiMaskKeys(int pageIndex) {
		return Preferences.getInt("PREF_EMOJI_MASK_KEYS" + pageIndex, 0);
	}

	public static void setEmojiMaskKeys(int pageIndex, int mask) {
		Preferences.putInt("PREF_EMOJI_MASK_KEYS" + pageIndex, mask);
	}

	public static int getEmojiMaskKeys(String packageName) {
		return Preferences.getInt("PREF_EMOJI_MASK_KEYS" + packageName, 0);
	}

	public static void setEmojiMaskKeys(String packageName, int mask) {
		Preferences.putInt("PREF_EMOJI_MASK_KEYS" + packageName, mask);
	}

	public static String getRecentEmojis() {
		return Preferences.getString("emoji_recent_keys", "");
	}

	public static void setRecentEmojis(String recentEmojis) {
		Preferences.putString("emoji_recent_keys", recentEmojis);
	}

	/**
	 * Sets context and preferences, sets the default emoji style to "System" before anything reads
	 * it, then initialises ZalleRio.
	 */
	@Override
	public void onCreate() {
		context = AppContext.getInstance().getContext();
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		resetDefaultStyle();
		initZalleRio(context);
	}

	/**
	 * Synchronized so that concurrent callers share one instance; it captures the dictionary and
	 * fullscreen mode at the moment of creation.
	 */
	public synchronized SuggestionState getSettingsValues() {
		if (settingsValues == null) {
			settingsValues = new SuggestionState(ImeRuntime.getInstance().getDictionary(), LatinIME.getInstance().isFullscreenMode());
		}
		return settingsValues;
	}

	/**
	 * The default comes from a resource; the result is cached until resetCache.
	 */
	public boolean isNextWordPredictionEnabled() {
		if (nextWordPrediction == -1) {
			nextWordPrediction = preferences.getBoolean("next_word_prediction", context.getResources()
					.getBoolean(com.wallpaper.live.hd.theme.keyboard.R.bool.config_default_next_word_prediction)) ? 1 : 0;
			return nextWordPrediction != 0;
		} else {
			return nextWordPrediction > 0;
		}
	}

	/**
	 * Cache and store are updated together; apply writes asynchronously.
	 */
	public void setNextWordPrediction(boolean enabled) {
		nextWordPrediction = enabled ? 1 : 0;
		preferences.edit().putBoolean("next_word_prediction", enabled).apply();
	}

	/**
	 * Not cached: read on every call, defaulting to true.
	 */
	public boolean isContactsDictEnabled() {
		return preferences.getBoolean("pref_key_use_contacts_dict", true);
	}

	public boolean isBlockOffensiveEnabled() {
		if (blockOffensive == -1) {
			blockOffensive = preferences.getBoolean("pref_key_block_potentially_offensive",
					context.getResources().getBoolean(com.wallpaper.live.hd.theme.keyboard.R.bool.config_block_potentially_offensive)) ? 1 : 0;
			return blockOffensive != 0;
		} else {
			return blockOffensive > 0;
		}
	}

	public void setBlockOffensive(boolean enabled) {
		blockOffensive = enabled ? 1 : 0;
		preferences.edit().putBoolean("pref_key_block_potentially_offensive", enabled).apply();
	}

	/**
	 * Resource-only value, cached after the first read.
	 */
	public int getSentenceSeparator() {
		if (sentenceSeparator == -1) {
			sentenceSeparator = context.getResources().getInteger(com.wallpaper.live.hd.theme.keyboard.R.integer.sentence_separator);
		}
		return sentenceSeparator;
	}

	public long getDoubleSpaceTimeout() {
		if (doubleSpaceTimeout == -1) {
			doubleSpaceTimeout = context.getResources().getInteger(com.wallpaper.live.hd.theme.keyboard.R.integer.config_double_space_period_timeout);
		}
		return doubleSpaceTimeout;
	}

	/**
	 * Defaults to true when the key is absent.
	 */
	public boolean isAutoCapEnabled() {
		if (autoCap == -1) {
			autoCap = preferences.getBoolean("auto_cap", true) ? 1 : 0;
			return autoCap != 0;
		} else {
			return autoCap > 0;
		}
	}

	public void setAutoCap(boolean enabled) {
		this.autoCap = enabled ? 1 : 0;
		preferences.edit().putBoolean("auto_cap", enabled).apply();
	}

	public synchronized boolean isAutoCompleteOn() {
		return getSettingsValues().autoComplete;
	}

	public boolean isDoubleSpacePeriodEnabled() {
		if (doubleSpacePeriod == -1) {
			doubleSpacePeriod = preferences.getBoolean("pref_key_use_double_space_period", true) ? 1 : 0;
			return doubleSpacePeriod != 0;
		} else {
			return doubleSpacePeriod > 0;
		}
	}

	public void setDoubleSpacePeriod(boolean val) {
		this.doubleSpacePeriod = val ? 1 : 0;
		preferences.edit().putBoolean("pref_key_use_double_space_period", val).apply();
	}

	/**
	 * On the first read with no stored key, it writes false so that later reads find the key.
	 */
	public boolean isEmojiBlackAndWhite() {
		if (emojiBlackAndWhite == -1) {
			if (!Preferences.contains("isEmojiBlackandWhite")) {
				this.emojiBlackAndWhite = 0;
				Preferences.putBoolean("isEmojiBlackandWhite", false);
				return false;
			} else {

				this.emojiBlackAndWhite = Preferences.getBoolean("isEmojiBlackandWhite") ? 1 : 0;
				return emojiBlackAndWhite != 0;
			}
		} else {
			return emojiBlackAndWhite > 0;
		}
	}

	/**
	 * The build flag must also be on; if it is off, the cached value is 0 whatever the preference
	 * says.
	 */
	public boolean isGestureInputEnabled() {
		if (gestureInput == -1) {
			gestureInput = isGestureInputBuildEnabled(context.getResources())
					&& preferences.getBoolean("gesture_input", true) ? 1 : 0;
			return gestureInput != 0;
		} else {
			return gestureInput > 0;
		}
	}

	public void setGestureInput(boolean enabled) {
		gestureInput = enabled ? 1 : 0;
		preferences.edit().putBoolean("gesture_input", enabled).apply();
	}

	public boolean isGesturePreviewTrail() {
		if (gesturePreviewTrail == -1) {
			gesturePreviewTrail = preferences.getBoolean("pref_gesture_preview_trail", true) ? 1 : 0;
			return gesturePreviewTrail != 0;
		} else {
			return gesturePreviewTrail > 0;
		}
	}

	public void setGesturePreviewTrail(boolean enabled) {
		gesturePreviewTrail = enabled ? 1 : 0;
		preferences.edit().putBoolean("pref_gesture_preview_trail", enabled).apply();
	}

	/**
	 * Read through the Preferences helper rather than preferences, with a resource default.
	 */
	public boolean isGestureSpaceAware() {
		if (gestureSpaceAware == -1) {
			gestureSpaceAware = Preferences.getBoolean("pref_gesture_space_aware",
					context.getResources().getBoolean(com.wallpaper.live.hd.theme.keyboard.R.bool.config_default_phrase_gesture_enabled)) ? 1 : 0;
			return gestureSpaceAware != 0;
		} else {
			return gestureSpaceAware > 0;
		}
	}

	/**
	 * Delegates to isKeyPreviewPopupOn, which honours the build flag.
	 */
	public boolean isKeyPreviewPopupEnabled() {
		if (popupOn == -1) {
			popupOn = isKeyPreviewPopupOn(preferences, context.getResources()) ? 1 : 0;
			return popupOn != 0;
		} else {
			return popupOn > 0;
		}
	}

	public boolean isSlidingKeyPreview() {
		if (slidingKeyPreview == -1) {
			slidingKeyPreview = preferences.getBoolean("pref_sliding_key_input_preview", true) ? 1 : 0;
			return slidingKeyPreview != 0;
		} else {
			return slidingKeyPreview > 0;
		}
	}

	public void setSlidingKeyPreview(boolean enabled) {
		slidingKeyPreview = enabled ? 1 : 0;
		preferences.edit().putBoolean("pref_sliding_key_input_preview", enabled).apply();
	}

	public void setLandSeparate(boolean enabled) {
		landSeparate = enabled ? 1 : 0;
		Preferences.putBoolean("PREF_KEYBORD_LAND_SEPARATE", enabled);
	}

	/**
	 * Stored in the Preferences helper; onStart loads it, and resetCache clears the cache.
	 */
	public boolean isLandSeparate() {
		if (landSeparate == -1) {
			landSeparate = Preferences.getBoolean("PREF_KEYBORD_LAND_SEPARATE", false) ? 1 : 0;
			return landSeparate != 0;
		} else {
			return landSeparate > 0;
		}

	}

	/**
	 * Each orientation has its own key and cache.
	 */
	public void setFloatMode(boolean enabled, boolean port) {
		if (port) {
			floatModePort = enabled ? 1 : 0;
			Preferences.putBoolean("pref_float_keyboard_mode_port", enabled);
		} else {
			floatModeLand = enabled ? 1 : 0;
			Preferences.putBoolean("pref_float_keyboard_mode_land", enabled);
		}
	}

	public boolean isFloatModeEnabled(boolean port) {
		if (port) {
			if (floatModePort == -1) {
				floatModePort = Preferences.getBoolean("pref_float_keyboard_mode_port", false) ? 1 : 0;
				return floatModePort != 0;
			} else {
				return floatModePort > 0;
			}
		} else {
			if (floatModeLand == -1) {
				floatModeLand = Preferences.getBoolean("pref_float_keyboard_mode_land", false) ? 1 : 0;
				return floatModeLand != 0;
			} else {
				return floatModeLand > 0;
			}
		}
	}

	/**
	 * On the first call the matching id is cached. If the stored string matches none of the three,
	 * nothing is cached, the method returns false, and the next call tries again. The show value
	 * is true in any orientation; show-only-portrait is true only for portrait.
	 */
	public boolean shouldShowSuggestions(int orientation) {
		int showValue = -1;
		if (suggestionVisibility == -1) {
			Resources res = context.getResources();
			String settingsValue = preferences.getString(
					"show_suggestions_setting", res.getString(
							com.wallpaper.live.hd.theme.keyboard.R.string.prefs_suggestion_visibility_default_value));
			for (final int value : suggestionVisibilityValues) {
				if (settingsValue.equals(res.getString(value))) {
					suggestionVisibility = value;
					showValue = value;
					break;
				}
			}
		} else {
			showValue = suggestionVisibility;
		}
		return showValue == com.wallpaper.live.hd.theme.keyboard.R.string.prefs_suggestion_visibility_show_value
				|| (showValue == com.wallpaper.live.hd.theme.keyboard.R.string.prefs_suggestion_visibility_show_only_portrait_value
				&& orientation == Configuration.ORIENTATION_PORTRAIT);
	}

	public void setStarted(final boolean started) {
		this.started = started;
	}

	public boolean isStarted() {
		return started;
	}

	public boolean isSuppressed() {
		return suppressed;
	}

	public void setSuppressed(final boolean suppressed) {
		this.suppressed = suppressed;
	}

	/**
	 * Read from the sound service, defaulting to true.
	 */
	public boolean isSoundEnabled() {
		if (sound == -1) {
			sound = ((SoundService) SystemContext.getInstance().getSystemService("kika_sound"))
					.getBoolean("sound_on", true) ? 1 : 0;
			return sound != 0;
		} else {
			return sound > 0;
		}
	}

	/**
	 * Updates the cache and the service, then applySoundState adjusts the sound name or the theme
	 * sound.
	 */
	public void setSoundOn(boolean on) {
		sound = on ? 1 : 0;
		((SoundService) SystemContext.getInstance().getSystemService("kika_sound"))
				.setBoolean("sound_on", on);
		applySoundState(on);
	}

	/**
	 * DictionaryService must also report isAvailable, otherwise the cached value is 0.
	 */
	public boolean isVibrateEnabled() {
		if (vibrate == -1) {
			vibrate = DictionaryService.getInstance().isAvailable()
					&& preferences.getBoolean("vibrate_on", context.getResources()
					.getBoolean(com.wallpaper.live.hd.theme.keyboard.R.bool.config_default_vibration_enabled)) ? 1 : 0;
			return vibrate != 0;
		} else {
			return vibrate > 0;
		}
	}

	public void setVibrateEnabled(boolean vibrate) {
		this.vibrate = vibrate ? 1 : 0;
		preferences.edit().putBoolean("vibrate_on", vibrate).apply();
	}

	public int getVibrationDuration() {
		if (vibrationDuration == -1) {
			vibrationDuration = readVibrationDuration(preferences, context.getResources());
		}
		return vibrationDuration;
	}

	public void setPopupOn(boolean on) {
		popupOn = on ? 1 : 0;
		preferences.edit().putBoolean("popup_on", on).apply();
	}

	/**
	 * The preference result is cached, but every call also needs an active InputSession and a
	 * non-password input type; a null editorInfo is checked as input type 0.
	 */
	public boolean isVoiceInputAvailable(EditorInfo editorInfo) {
		boolean isVoiceInputEnabled = voiceInput > 0;
		if (voiceInput == -1) {
			isVoiceInputEnabled = isVoiceInputEnabled(preferences, context.getResources());
			voiceInput = isVoiceInputEnabled ? 1 : 0;
		}
		return InputSession.getInstance().isActive() && isVoiceInputEnabled
				&& !InputTypes.isPasswordType(editorInfo != null ? editorInfo.inputType : 0);
	}

	public boolean hasSpacesInLanguage() {
		// These languages return false on every call without touching the cache.
		if (DisplayUtils.isLanguage("th") || DisplayUtils.isLanguage("lo_LA") || DisplayUtils.isLanguage("km_KH")) {
			return false;
		}

		if (hasSpaces == -1) {
			hasSpaces = context.getResources().getBoolean(com.wallpaper.live.hd.theme.keyboard.R.bool.current_language_has_spaces) ? 1 : 0;
			return hasSpaces != 0;
		} else {
			return hasSpaces > 0;
		}
	}

	/**
	 * Disabled when the threshold equals the "off" index string, or when SuggestionState reports
	 * noAutoCorrect.
	 */
	public synchronized boolean isAutoCorrectionEnabled() {
		if (autoCorrection == -1) {
			final String newSetting = getAutoCorrectionThreshold(preferences,
					context.getResources().getString(com.wallpaper.live.hd.theme.keyboard.R.string.auto_correction_threshold_mode_index_modest));
			boolean autoCorrectionEnabled = !newSetting.equals(context
					.getResources().getString(com.wallpaper.live.hd.theme.keyboard.R.string.auto_correction_threshold_mode_index_off)) && !getSettingsValues().noAutoCorrect;
			autoCorrection = autoCorrectionEnabled ? 1 : 0;
			return autoCorrectionEnabled;
		} else {
			return autoCorrection > 0;
		}
	}

	/**
	 * Only sets the static override read by hasSelectorBar; nothing is persisted.
	 */
	public void setPredictionEnabled(boolean enabled) {
		selectorBarCache = enabled;
	}

	/**
	 * In-memory flag only; nothing in this class resets it.
	 */
	private boolean keyboardReloadRequired = false;

	/**
	 * Marks the keyboard to be rebuilt the next time it shows, after a change to its size or rows.
	 */
	public void setKeyboardReloadRequired(boolean required) {
		keyboardReloadRequired = required;
	}

	public boolean isKeyboardReloadRequired() {
		return keyboardReloadRequired;
	}

	/**
	 * Sets the static override and persists the value, so hasNumberKey answers from the override
	 * from then on.
	 */
	public void setNumberKeyEnabled(boolean enabled) {
		numberKeyCache = enabled;
		preferences.edit().putBoolean("pref_number_input_key", enabled).apply();
	}

	/**
	 * Call after a threshold change so the next reads resolve the threshold again.
	 */
	public void clearCorrectionCache() {
		autoCorrection = -1;
		correctionThreshold = -1.0f;
	}

	public synchronized boolean isPredictionAllowed(EditorInfo editorInfo) {
		return getSettingsValues().allowsPrediction(editorInfo);
	}

	/**
	 * The suggestion strip must be on, and then either auto-correction is enabled or suggestions
	 * show in the current orientation.
	 */
	public synchronized boolean isSuggestionActive() {
		return getSettingsValues().suggestionStripOn &&
				(isAutoCorrectionEnabled()
						|| shouldShowSuggestions(context.getResources().getConfiguration().orientation));
	}

	public boolean isTypingActive() {
		return getSettingsValues().typingActive;
	}

	/**
	 * The stored value wins; a missing or negative value falls back to the resource default. The
	 * setter changes only the cache.
	 */
	public int getLongpressTimeout() {
		if (longpressTimeout == -1) {
			longpressTimeout = preferences.getInt("pref_key_longpress_timeout", -1);
			if (longpressTimeout < 0) {
				longpressTimeout = context.getResources().getInteger(com.wallpaper.live.hd.theme.keyboard.R.integer.config_default_longpress_key_timeout);
			}
		}
		return longpressTimeout;
	}

	public void setLongpressTimeout(int timeout) {
		this.longpressTimeout = timeout;
	}

	/**
	 * Sorting once is required because binarySearch gives meaningful results only on a sorted
	 * array.
	 */
	public boolean isPrecededBySpace(int character) {
		if (precededBySpace == null) {
			precededBySpace = StringUtils.toCodePoints(context.getResources()
					.getString(com.wallpaper.live.hd.theme.keyboard.R.string.symbols_preceded_by_space));
			Arrays.sort(precededBySpace);
		}
		return Arrays.binarySearch(precededBySpace, character) >= 0;
	}

	public boolean isFollowedBySpace(int character) {
		if (followedBySpace == null) {
			followedBySpace = StringUtils.toCodePoints(context.getResources()
					.getString(com.wallpaper.live.hd.theme.keyboard.R.string.symbols_followed_by_space));
			Arrays.sort(followedBySpace);
		}
		return Arrays.binarySearch(followedBySpace, character) >= 0;
	}

	private int[] followedBySpace;
	private int[] precededBySpace;
	private int[] wordConnectors;

	public boolean isWordChar(int character) {
		return Character.isLetter(character) || isWordConnector(character);
	}

	/**
	 * Lazily loads the same string as getWordSeparators.
	 */
	public boolean isWordSeparator(int character) {
		if (wordSeparators == null) {
			wordSeparators = context.getResources()
					.getString(com.wallpaper.live.hd.theme.keyboard.R.string.symbols_word_separators);
		}
		return wordSeparators.contains(String.valueOf((char) character));
	}

	public boolean isWordConnector(int character) {
		if (wordConnectors == null) {
			wordConnectors = StringUtils.toCodePoints(context.getResources()
					.getString(com.wallpaper.live.hd.theme.keyboard.R.string.symbols_word_connectors));
			Arrays.sort(wordConnectors);
		}
		return Arrays.binarySearch(wordConnectors, character) >= 0;
	}

	public void setMessage(String msg) {
		message = msg;
	}

	/**
	 * A null message is reloaded from the "msg" key; setMessage changes only memory.
	 */
	public String getMessage() {
		if (message == null) {
			message = Preferences.getString("msg");
		}
		return message;
	}

	public Context getActiveContext() {
		return packageContext == null ? context : packageContext;
	}

	/**
	 * The package context is cleared before the attempt, and failures are swallowed, so a style
	 * that names no package leaves it null.
	 */
	public void setEmojiStyle(final String style) {
		emojiStyle = style;
		packageContext = null;
		Preferences.putString("list_emoji_style1", style);
		try {
			packageContext = context.createPackageContext(style, 2);
		} catch (Exception e) {
		}
	}

	/**
	 * On tablets or large screens with no stored style, "System" is forced; otherwise the stored
	 * style or defaultStyle is used. Both paths go through setEmojiStyle, which persists the
	 * value.
	 */
	public String getEmojiStyle() {
		String style = this.emojiStyle;
		if (style == null) {
			if ((ScreenUtils.isTabletDevice() || ScreenUtils.isLargeScreen())
					&& !Preferences.contains("list_emoji_style1")) {
				setEmojiStyle("System");
				return "System";
			}
			style = Preferences.getString("list_emoji_style1", defaultStyle);
			setEmojiStyle(style);
		}
		return style;
	}

	public void reloadEmojiStyle() {
		setEmojiStyle(defaultStyle);
	}

	public String resetDefaultStyle() {
		defaultStyle = "System";
		return defaultStyle;
	}

	/**
	 * Fills caches after onCreate. getEmojiStyle depends on the defaultStyle that onCreate set,
	 * and addRecentEmojis pads the stored emoji list.
	 */
	@Override
	public void onStart() {
		getMessage();
		getEmojiStyle();
		isLandSeparate();
		addRecentEmojis(context);
		getPunctuations();
		getSentenceSeparator();
		isAutoCapEnabled();
		hasSpacesInLanguage();
		getDoubleSpaceTimeout();
		isVibrateEnabled();
		isSoundEnabled();
	}


	/**
	 * Clears the preference-backed caches and settingsValues; the float-mode caches,
	 * packageContext and the resource arrays stay. Clearing emojiStyle makes the next
	 * getEmojiStyle run setEmojiStyle again.
	 */
	public synchronized void resetCache() {
		landSeparate = -1;
		emojiBlackAndWhite = -1;
		emojiStyle = null;
		message = null;
		settingsValues = null;
		sentenceSeparator = -1;
		autoCap = -1;
		hasSpaces = -1;
		doubleSpaceTimeout = -1;
		vibrate = -1;
		sound = -1;
		voiceInput = -1;
		popupOn = -1;
		keypressVolume = -1.0f;
		correctionThreshold = -1.0f;
		blockOffensive = -1;
		nextWordPrediction = -1;
		suggestionVisibility = -1;
		autoCorrection = -1;
		doubleSpacePeriod = -1;
		gestureInput = -1;
		gesturePreviewTrail = -1;
		gestureSpaceAware = -1;
		longpressTimeout = -1;
		vibrationDuration = -1;
		slidingKeyPreview = -1;
	}

	/**
	 * True only when land-separate is on and mode equals the kbd_qwerty layout resource id.
	 */
	public boolean isQwertyKeyboard(int mode) {
		return isLandSeparate() && mode == com.wallpaper.live.hd.theme.keyboard.R.xml.kbd_qwerty;
	}

	/**
	 * Wide keyboard layout: landscape, or a screen at least 600dp wide at its smallest. Grids of
	 * the keyboard panels show one column more then.
	 */
	public static boolean isWideLayout() {
		Configuration configuration = AppContext.getInstance().getContext().getResources().getConfiguration();
		return configuration.orientation == Configuration.ORIENTATION_LANDSCAPE || configuration.smallestScreenWidthDp >= 600;
	}
}
