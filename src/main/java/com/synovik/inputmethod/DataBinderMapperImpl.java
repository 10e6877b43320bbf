/*
 * Connects 33 layout resources to the binding classes that wrap their inflated views, for androidx
 * data binding. A layout resource id is first turned into a local code from 1 to 33 through
 * layoutIdCodes. getDataBinder switches on that code, checks that the root view's tag equals the
 * expected "layout/<name>_0" string, and builds the matching binding. getLayoutId works the other
 * way, turning such a tag string back into a layout resource id through InnerLayoutIdLookup, while
 * convertBrIdToString names binding property ids through BrIdLookup. Every table is filled once in
 * a static initializer and only read after that, and collectDependencies returns two more mappers
 * for the framework to consult alongside this one.
 */
package com.synovik.inputmethod;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.wallpaper.live.hd.theme.keyboard.R;

import app.binding.LinearLayoutBinding;
import app.binding.PreviewBinding;
import app.binding.KeyboardTryBindingImpl;
import app.binding.IconNameBindingImpl;
import app.binding.ZalleRioAppliedBindingImpl;
import app.binding.ThemeGuideBindingImpl;
import app.binding.CustomizeManagementBindingImpl;
import app.binding.AcceptDeclineBinding;
import app.binding.AppIconItemBindingImpl;
import app.binding.CustomizeThemeBindingImpl;
import app.binding.SoundContentBindingImpl;
import app.binding.PhonePreviewBinding;
import app.binding.IconItemBinding;
import app.binding.ActivityStickerPreviewBindingImpl;
import app.binding.PreviewFrameBinding;
import app.binding.GalleryPickerBinding;
import app.binding.PreviewItemBinding;
import app.binding.PhotoShufflePagerBinding2;
import app.binding.GuideImageBinding;
import app.binding.EmoticonFragmentBinding;
import app.binding.TalleTorFragmentBinding;
import app.binding.ShuffleWallpaperItemBinding;
import app.binding.ActivityKeyboardApplyBindingImpl;
import app.binding.FlBackDataBinding;
import app.binding.KeyboardApplyBindingImpl;
import app.binding.ThemePreviewBinding;
import app.binding.KeyboardSoundTryBindingImpl;
import app.binding.TermsContentBinding;
import app.binding.PreviewImageBinding;
import app.binding.ImageSourceDialogBinding;
import app.binding.PhotoShuffleBinding;
import app.binding.StaticWallpaperPreviewBinding;
import app.binding.CustomizeThemeSaveBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local codes used as switch labels in getDataBinder. Each value must equal the literal stored
     * for the same layout in the static block below, because that block writes plain numbers
     * rather than these constants. If one changes without the other, a layout would reach the
     * wrong case or no case at all.
     */
    private static final int LAYOUT_ACTIVITYCOOLFONTCONTENT = 1;
    private static final int LAYOUT_ACTIVITYCUSTOMIZEMANAGEMENT = 2;
    private static final int LAYOUT_ACTIVITYCUSTOMIZETHEME = 3;
    private static final int LAYOUT_ACTIVITYCUSTOMIZETHEMESAVE = 4;
    private static final int LAYOUT_ACTIVITYEMOTICONCONTENT = 5;
    private static final int LAYOUT_ACTIVITYKEYBOARDAPPLY = 6;
    private static final int LAYOUT_ACTIVITYKEYBOARDNEWTRY = 7;
    private static final int LAYOUT_ACTIVITYKEYBOARDSOUNDTRY = 8;
    private static final int LAYOUT_ACTIVITYKEYBOARDTRY = 9;
    private static final int LAYOUT_ACTIVITYSOUNDCONTENT = 10;
    private static final int LAYOUT_ACTIVITYSTICKER2CONTENT = 11;
    private static final int LAYOUT_ACTIVITYTERMSCONTENT = 12;
    private static final int LAYOUT_ACTIVITYTEXTART = 13;
    private static final int LAYOUT_GRAVITYWALLPAPERITEM = 14;
    private static final int LAYOUT_ICONSITEM = 15;
    private static final int LAYOUT_ICONSTIP = 16;
    private static final int LAYOUT_ITEMAPPLIST = 17;
    private static final int LAYOUT_ITEMBUTTON = 18;
    private static final int LAYOUT_ITEMCHANGEICON = 19;
    private static final int LAYOUT_ITEMCHANGEICONNOTVIPTEST = 20;
    private static final int LAYOUT_ITEMFEEDWALLPAPER = 21;
    private static final int LAYOUT_ITEMPHONECALL = 22;
    private static final int LAYOUT_ITEMPHONEGUIDE = 23;
    private static final int LAYOUT_ITEMPHOTOSHUFFLEPAGER = 24;
    private static final int LAYOUT_ITEMPHOTOSHUFFLEWALLPAPER = 25;
    private static final int LAYOUT_LAYOUTDETAILTITLE = 26;
    private static final int LAYOUT_LIVEWALLPAPERMOREITEM = 27;
    private static final int LAYOUT_PHONEGUIDEDIALOG = 28;
    private static final int LAYOUT_PHONELISTGUIDEDIALOG = 29;
    private static final int LAYOUT_PHOTOALBUMITEM = 30;
    private static final int LAYOUT_PHOTOCAMERAITEM = 31;
    private static final int LAYOUT_PHOTOSHUFFLEGUIDEDIALOG = 32;
    private static final int LAYOUT_STATICWALLPAPERMOREITEM = 33;

    /**
     * Maps a layout resource id to its local code. The initial capacity of 33 matches the number
     * of entries. SparseIntArray.get returns 0 for an absent key, so 0 serves as "not handled
     * here", which is why the codes start at 1.
     */
    private static final SparseIntArray layoutIdCodes = new SparseIntArray(33);

    static {
        // Filled once, when the class is loaded. Each resource id keys exactly one code, and the
        // order of these puts has no effect on the lookups.
        layoutIdCodes.put(R.layout.activity_cool_font_content, 1);
        layoutIdCodes.put(R.layout.activity_customize_management, 2);
        layoutIdCodes.put(R.layout.activity_customize_theme, 3);
        layoutIdCodes.put(R.layout.activity_customize_theme_save, 4);
        layoutIdCodes.put(R.layout.activity_emoticon_content, 5);
        layoutIdCodes.put(R.layout.activity_keyboard_apply, 6);
        layoutIdCodes.put(R.layout.activity_keyboard_new_try, 7);
        layoutIdCodes.put(R.layout.activity_keyboard_sound_try, 8);
        layoutIdCodes.put(R.layout.activity_keyboard_try, 9);
        layoutIdCodes.put(R.layout.activity_sound_content, 10);
        layoutIdCodes.put(R.layout.activity_sticker2_content, 11);
        layoutIdCodes.put(R.layout.activity_terms_content, 12);
        layoutIdCodes.put(R.layout.activity_text_art, 13);
        layoutIdCodes.put(R.layout.gravity_wallpaper_item, 14);
        layoutIdCodes.put(R.layout.icons_item, 15);
        layoutIdCodes.put(R.layout.icons_tip, 16);
        layoutIdCodes.put(R.layout.item_app_list, 17);
        layoutIdCodes.put(R.layout.item_button, 18);
        layoutIdCodes.put(R.layout.item_change_icon, 19);
        layoutIdCodes.put(R.layout.item_change_icon_not_vip_test, 20);
        layoutIdCodes.put(R.layout.item_feed_wallpaper, 21);
        layoutIdCodes.put(R.layout.item_phone_call, 22);
        layoutIdCodes.put(R.layout.item_phone_guide, 23);
        layoutIdCodes.put(R.layout.item_photo_shuffle_pager, 24);
        layoutIdCodes.put(R.layout.item_photo_shuffle_wallpaper, 25);
        layoutIdCodes.put(R.layout.layout_detail_title, 26);
        layoutIdCodes.put(R.layout.live_wallpaper_more_item, 27);
        layoutIdCodes.put(R.layout.phone_guide_dialog, 28);
        layoutIdCodes.put(R.layout.phone_list_guide_dialog, 29);
        layoutIdCodes.put(R.layout.photo_album_item, 30);
        layoutIdCodes.put(R.layout.photo_camera_item, 31);
        layoutIdCodes.put(R.layout.photo_shuffle_guide_dialog, 32);
        layoutIdCodes.put(R.layout.static_wallpaper_more_item, 33);
    }

    /**
     * Lists the mappers that sit beside this one: the androidx base adapters mapper and the one
     * from com.chad.library. A fresh list holding new instances is built on every call, with
     * capacity 2 for its two entries.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.chad.library.DataBinderMapperImpl());
        return result;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Looks up the property name for a binding id. Ids 0 through 7 give a name, and any other
        // id, including a negative one, gives null.
        String localizedName = BrIdLookup.brIdToName.get(localId);
        if(localizedName == null) {
            return null;
        }

        return localizedName;
    }

    /**
     * Builds the binding for a single-root layout. An unknown layoutId returns null without
     * touching the view. A known layout whose root has no tag throws RuntimeException, and a tag
     * that does not match throws IllegalArgumentException. For example, R.layout.icons_tip maps to
     * code 16, and a view tagged "layout/icons_tip_0" yields a LinearLayoutBinding.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A layout that is not registered comes back as 0, so the test below treats it as
        // unhandled.
        int localizedLayoutId = layoutIdCodes.get(layoutId);
        // Returning null here, before the tag is read, lets views from layouts not listed here
        // pass through untouched, even when they carry no tag.
        if(localizedLayoutId <= 0) {
            return null;
        }

        // The tag is read only once the layout is known to belong here. For any registered layout
        // a missing tag is an error rather than a null result.
        Object tag = view.getTag();
        if(tag == null) {
            throw new RuntimeException("view must have a tag");
        }

        // Every case for codes 1 through 33 either returns a new binding or throws. A case builds
        // a binding only when the tag equals its exact string, so a view inflated from a different
        // layout variant is rejected loudly instead of being bound to the wrong class.
        switch(localizedLayoutId) {
        // Each case passes the component and view straight to the binding constructor. The binding
        // class chosen need not share a name with its layout; here activity_cool_font_content
        // builds ZalleRioAppliedBindingImpl.
        case  LAYOUT_ACTIVITYCOOLFONTCONTENT: {
            if ("layout/activity_cool_font_content_0".equals(tag)) {
                return new ZalleRioAppliedBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_cool_font_content is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCUSTOMIZEMANAGEMENT: {
            if ("layout/activity_customize_management_0".equals(tag)) {
                return new CustomizeManagementBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_customize_management is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCUSTOMIZETHEME: {
            if ("layout/activity_customize_theme_0".equals(tag)) {
                return new CustomizeThemeBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_customize_theme is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCUSTOMIZETHEMESAVE: {
            if ("layout/activity_customize_theme_save_0".equals(tag)) {
                return new CustomizeThemeSaveBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_customize_theme_save is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEMOTICONCONTENT: {
            if ("layout/activity_emoticon_content_0".equals(tag)) {
                return new EmoticonFragmentBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_emoticon_content is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYKEYBOARDAPPLY: {
            if ("layout/activity_keyboard_apply_0".equals(tag)) {
                return new ActivityKeyboardApplyBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_keyboard_apply is invalid. Received: " + tag);
        }
        // activity_keyboard_new_try builds KeyboardApplyBindingImpl, while
        // activity_keyboard_apply, above, builds a separate class,
        // ActivityKeyboardApplyBindingImpl. Keep the two pairs apart when editing either case.
        case  LAYOUT_ACTIVITYKEYBOARDNEWTRY: {
            if ("layout/activity_keyboard_new_try_0".equals(tag)) {
                return new KeyboardApplyBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_keyboard_new_try is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYKEYBOARDSOUNDTRY: {
            if ("layout/activity_keyboard_sound_try_0".equals(tag)) {
                return new KeyboardSoundTryBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_keyboard_sound_try is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYKEYBOARDTRY: {
            if ("layout/activity_keyboard_try_0".equals(tag)) {
                return new KeyboardTryBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_keyboard_try is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSOUNDCONTENT: {
            if ("layout/activity_sound_content_0".equals(tag)) {
                return new SoundContentBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_sound_content is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSTICKER2CONTENT: {
            if ("layout/activity_sticker2_content_0".equals(tag)) {
                return new ActivityStickerPreviewBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_sticker2_content is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTERMSCONTENT: {
            if ("layout/activity_terms_content_0".equals(tag)) {
                return new TermsContentBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_terms_content is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTEXTART: {
            if ("layout/activity_text_art_0".equals(tag)) {
                return new TalleTorFragmentBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_text_art is invalid. Received: " + tag);
        }
        case  LAYOUT_GRAVITYWALLPAPERITEM: {
            if ("layout/gravity_wallpaper_item_0".equals(tag)) {
                return new PreviewImageBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for gravity_wallpaper_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ICONSITEM: {
            if ("layout/icons_item_0".equals(tag)) {
                return new ThemePreviewBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for icons_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ICONSTIP: {
            if ("layout/icons_tip_0".equals(tag)) {
                return new LinearLayoutBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for icons_tip is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAPPLIST: {
            if ("layout/item_app_list_0".equals(tag)) {
                return new IconNameBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_app_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBUTTON: {
            if ("layout/item_button_0".equals(tag)) {
                return new AcceptDeclineBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_button is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCHANGEICON: {
            if ("layout/item_change_icon_0".equals(tag)) {
                return new AppIconItemBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_change_icon is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCHANGEICONNOTVIPTEST: {
            if ("layout/item_change_icon_not_vip_test_0".equals(tag)) {
                return new IconItemBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_change_icon_not_vip_test is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFEEDWALLPAPER: {
            if ("layout/item_feed_wallpaper_0".equals(tag)) {
                return new PreviewFrameBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_feed_wallpaper is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPHONECALL: {
            if ("layout/item_phone_call_0".equals(tag)) {
                return new PreviewItemBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_phone_call is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPHONEGUIDE: {
            if ("layout/item_phone_guide_0".equals(tag)) {
                return new GuideImageBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_phone_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPHOTOSHUFFLEPAGER: {
            if ("layout/item_photo_shuffle_pager_0".equals(tag)) {
                return new PhotoShufflePagerBinding2(component, view);
            }
            throw new IllegalArgumentException("The tag for item_photo_shuffle_pager is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPHOTOSHUFFLEWALLPAPER: {
            if ("layout/item_photo_shuffle_wallpaper_0".equals(tag)) {
                return new ShuffleWallpaperItemBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_photo_shuffle_wallpaper is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTDETAILTITLE: {
            if ("layout/layout_detail_title_0".equals(tag)) {
                return new FlBackDataBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_detail_title is invalid. Received: " + tag);
        }
        case  LAYOUT_LIVEWALLPAPERMOREITEM: {
            if ("layout/live_wallpaper_more_item_0".equals(tag)) {
                return new PreviewBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for live_wallpaper_more_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PHONEGUIDEDIALOG: {
            if ("layout/phone_guide_dialog_0".equals(tag)) {
                return new ThemeGuideBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for phone_guide_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_PHONELISTGUIDEDIALOG: {
            if ("layout/phone_list_guide_dialog_0".equals(tag)) {
                return new PhonePreviewBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for phone_list_guide_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_PHOTOALBUMITEM: {
            if ("layout/photo_album_item_0".equals(tag)) {
                return new GalleryPickerBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for photo_album_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PHOTOCAMERAITEM: {
            if ("layout/photo_camera_item_0".equals(tag)) {
                return new ImageSourceDialogBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for photo_camera_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PHOTOSHUFFLEGUIDEDIALOG: {
            if ("layout/photo_shuffle_guide_dialog_0".equals(tag)) {
                return new PhotoShuffleBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for photo_shuffle_guide_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_STATICWALLPAPERMOREITEM: {
            if ("layout/static_wallpaper_more_item_0".equals(tag)) {
                return new StaticWallpaperPreviewBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for static_wallpaper_more_item is invalid. Received: " + tag);
        }
        }
        // Reached only for a positive code that has no case. With the current table, codes 1
        // through 33 all return or throw before this point.
        return null;
    }

    /**
     * Turns a root-view tag back into its layout resource id. A null tag gives 0, and so does any
     * string that is not one of the 33 registered tags. For example, "layout/item_button_0" gives
     * R.layout.item_button, which getDataBinder then maps to code 18.
     */
    @Override
    public int getLayoutId(String tag) {
        // Checked first so the HashMap lookup is never asked about a null key, and null gets the
        // same 0 that an unknown tag gets.
        if (tag == null) {
            return 0;
        }
        // Unboxing happens only after the null test. Calling intValue on a missing entry would
        // throw a NullPointerException instead of returning 0.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Overload for layouts whose root is made of several views. It applies the same preconditions
     * as the single-view version, reading the tag from the first view only, and then returns null
     * for every layout.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array returns null before any indexing, so views[0] below is never read
        // out of bounds.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIdCodes.get(layoutId);
        if(localizedLayoutId <= 0) {
            return null;
        }
        // Only the first view's tag is checked. A registered layout whose first view has no tag
        // throws, as it does in the single-view overload.
        Object tag = views[0].getTag();
        if(tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // No case here builds a binding from an array of views, so every layout that passes the
        // checks above ends with null.
        return null;
    }

    /**
     * Holds the tag-to-layout table behind getLayoutId. As a nested static class it is loaded, and
     * its table filled, only when getLayoutId first touches sKeys.
     */
    private abstract static class InnerLayoutIdLookup {
        /**
         * Keys are the exact tag strings that getDataBinder compares against, and values are
         * R.layout ids. The capacity of 33 matches the entry count.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(33);

        static {
            // Each key here must match, character for character, the string tested in the
            // corresponding getDataBinder case. Otherwise getLayoutId and getDataBinder would
            // disagree about the same view.
            sKeys.put("layout/activity_cool_font_content_0", com.wallpaper.live.hd.theme.keyboard.R.layout.activity_cool_font_content);
            sKeys.put("layout/activity_customize_management_0", com.wallpaper.live.hd.theme.keyboard.R.layout.activity_customize_management);
            sKeys.put("layout/activity_customize_theme_0", com.wallpaper.live.hd.theme.keyboard.R.layout.activity_customize_theme);
            sKeys.put("layout/activity_customize_theme_save_0", com.wallpaper.live.hd.theme.keyboard.R.layout.activity_customize_theme_save);
            sKeys.put("layout/activity_emoticon_content_0", com.wallpaper.live.hd.theme.keyboard.R.layout.activity_emoticon_content);
            sKeys.put("layout/activity_keyboard_apply_0", com.wallpaper.live.hd.theme.keyboard.R.layout.activity_keyboard_apply);
            sKeys.put("layout/activity_keyboard_new_try_0", com.wallpaper.live.hd.theme.keyboard.R.layout.activity_keyboard_new_try);
            sKeys.put("layout/activity_keyboard_sound_try_0", com.wallpaper.live.hd.theme.keyboard.R.layout.activity_keyboard_sound_try);
            sKeys.put("layout/activity_keyboard_try_0", com.wallpaper.live.hd.theme.keyboard.R.layout.activity_keyboard_try);
            sKeys.put("layout/activity_sound_content_0", com.wallpaper.live.hd.theme.keyboard.R.layout.activity_sound_content);
            sKeys.put("layout/activity_sticker2_content_0", com.wallpaper.live.hd.theme.keyboard.R.layout.activity_sticker2_content);
            sKeys.put("layout/activity_terms_content_0", com.wallpaper.live.hd.theme.keyboard.R.layout.activity_terms_content);
            sKeys.put("layout/activity_text_art_0", com.wallpaper.live.hd.theme.keyboard.R.layout.activity_text_art);
            sKeys.put("layout/gravity_wallpaper_item_0", com.wallpaper.live.hd.theme.keyboard.R.layout.gravity_wallpaper_item);
            sKeys.put("layout/icons_item_0", com.wallpaper.live.hd.theme.keyboard.R.layout.icons_item);
            sKeys.put("layout/icons_tip_0", com.wallpaper.live.hd.theme.keyboard.R.layout.icons_tip);
            sKeys.put("layout/item_app_list_0", com.wallpaper.live.hd.theme.keyboard.R.layout.item_app_list);
            sKeys.put("layout/item_button_0", com.wallpaper.live.hd.theme.keyboard.R.layout.item_button);
            sKeys.put("layout/item_change_icon_0", com.wallpaper.live.hd.theme.keyboard.R.layout.item_change_icon);
            sKeys.put("layout/item_change_icon_not_vip_test_0", com.wallpaper.live.hd.theme.keyboard.R.layout.item_change_icon_not_vip_test);
            sKeys.put("layout/item_feed_wallpaper_0", com.wallpaper.live.hd.theme.keyboard.R.layout.item_feed_wallpaper);
            sKeys.put("layout/item_phone_call_0", com.wallpaper.live.hd.theme.keyboard.R.layout.item_phone_call);
            sKeys.put("layout/item_phone_guide_0", com.wallpaper.live.hd.theme.keyboard.R.layout.item_phone_guide);
            sKeys.put("layout/item_photo_shuffle_pager_0", com.wallpaper.live.hd.theme.keyboard.R.layout.item_photo_shuffle_pager);
            sKeys.put("layout/item_photo_shuffle_wallpaper_0", com.wallpaper.live.hd.theme.keyboard.R.layout.item_photo_shuffle_wallpaper);
            sKeys.put("layout/layout_detail_title_0", com.wallpaper.live.hd.theme.keyboard.R.layout.layout_detail_title);
            sKeys.put("layout/live_wallpaper_more_item_0", com.wallpaper.live.hd.theme.keyboard.R.layout.live_wallpaper_more_item);
            sKeys.put("layout/phone_guide_dialog_0", com.wallpaper.live.hd.theme.keyboard.R.layout.phone_guide_dialog);
            sKeys.put("layout/phone_list_guide_dialog_0", com.wallpaper.live.hd.theme.keyboard.R.layout.phone_list_guide_dialog);
            sKeys.put("layout/photo_album_item_0", com.wallpaper.live.hd.theme.keyboard.R.layout.photo_album_item);
            sKeys.put("layout/photo_camera_item_0", com.wallpaper.live.hd.theme.keyboard.R.layout.photo_camera_item);
            sKeys.put("layout/photo_shuffle_guide_dialog_0", com.wallpaper.live.hd.theme.keyboard.R.layout.photo_shuffle_guide_dialog);
            sKeys.put("layout/static_wallpaper_more_item_0", com.wallpaper.live.hd.theme.keyboard.R.layout.static_wallpaper_more_item);
        }
    }

    // Maps binding resource ids to their property names.
    private abstract static class BrIdLookup {
        /**
         * Capacity 8 fits ids 0 through 7. The table is loaded lazily on the first call to
         * convertBrIdToString.
         */
        static final SparseArray<String> brIdToName = new SparseArray<String>(8);

        static {
            // Id 0 is named "_all", and ids 1 through 7 follow in alphabetical order of their
            // names.
            brIdToName.put(0, "_all");
            brIdToName.put(1, "contentAlpha");
            brIdToName.put(2, "downloadPercent");
            brIdToName.put(3, "downloadProgress");
            brIdToName.put(4, "isInputClearVisible");
            brIdToName.put(5, "isProgressGroupVisible");
            brIdToName.put(6, "onClickListener");
            brIdToName.put(7, "rewardAdProgress");
        }
    }
}
