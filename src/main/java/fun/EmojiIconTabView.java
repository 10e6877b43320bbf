/*
 * Draws one emoji category icon whose image comes from two parallel tables of category drawables.
 * The model's data is an Integer index into those tables. darkMode picks the pressed table over
 * the normal one, and tinted adds an accent MULTIPLY filter. Both flags are read inside bindModel,
 * so set them before binding; the bitmap is then decoded and the ImageView added to the holder.
 */
package fun;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.widget.ImageView;

import com.bralerix.inputmethod.keyboard.ui.model.fun.FunCategoryModel;
import com.wallpaper.live.hd.theme.keyboard.R;

import app.prefs.BlurUtil;
import util.ColorUtils;

public class EmojiIconTabView extends FunCategoryItemView {

    /**
     * Twenty entries indexed by the model's data; slots 9 through 16 repeat the drawables of slots
     * 1 through 8, and each index must name the same category as the same index in pressedIcons.
     */
    private static final int[] normalIcons = {
            R.drawable.h_emoji_recent_light_normal,
            R.drawable.h_emoji_people_light_normal,
            R.drawable.h_emoji_nature_light_normal,
            R.drawable.h_emoji_cake_light_normal,
            R.drawable.h_emoji_basketball_light_normal,
            R.drawable.h_emoji_places_light_normal,
            R.drawable.h_emoji_objects_light_normal,
            R.drawable.h_emoji_symbols_light_normal,
            R.drawable.h_emoji_flag_light_normal,
            R.drawable.h_emoji_people_light_normal,
            R.drawable.h_emoji_nature_light_normal,
            R.drawable.h_emoji_cake_light_normal,
            R.drawable.h_emoji_basketball_light_normal,
            R.drawable.h_emoji_places_light_normal,
            R.drawable.h_emoji_objects_light_normal,
            R.drawable.h_emoji_symbols_light_normal,
            R.drawable.h_emoji_flag_light_normal,
            R.drawable.h_emoji_emoticon_light_normal,
            R.drawable.h_emoji_font_light_normal,
            R.drawable.h_emoji_kika_custom_emoji_light_normal
    };

    /**
     * Pressed counterparts of normalIcons, used when darkMode is set; for example index 2 gives
     * the nature pressed drawable instead of the nature normal one.
     */
    private static final int[] pressedIcons = {
            R.drawable.h_emoji_recent_raw_pressed,
            R.drawable.h_emoji_people_raw_pressed,
            R.drawable.h_emoji_nature_raw_pressed,
            R.drawable.h_emoji_cake_raw_pressed,
            R.drawable.h_emoji_basketball_raw_pressed,
            R.drawable.h_emoji_places_raw_pressed,
            R.drawable.h_emoji_objects_raw_pressed,
            R.drawable.h_emoji_symbols_raw_pressed,
            R.drawable.h_emoji_flag_raw_pressed,
            R.drawable.h_emoji_people_raw_pressed,
            R.drawable.h_emoji_nature_raw_pressed,
            R.drawable.h_emoji_cake_raw_pressed,
            R.drawable.h_emoji_basketball_raw_pressed,
            R.drawable.h_emoji_places_raw_pressed,
            R.drawable.h_emoji_objects_raw_pressed,
            R.drawable.h_emoji_symbols_raw_pressed,
            R.drawable.h_emoji_flag_raw_pressed,
            R.drawable.h_emoji_emoticon_raw_pressed,
            R.drawable.h_emoji_font_raw_pressed,
            R.drawable.h_emoji_kika_custom_emoji_raw_pressed
    };

    private boolean tinted;
    private boolean darkMode;

    @Override
    protected void recycle() {

    }

    @Override
    protected void bindModel(FunCategoryModel model) {
        Context context = holder.getContext();
        // Must lie in 0..19; any other value throws ArrayIndexOutOfBoundsException at the table
        // lookup below.
        int identifier = (Integer) model.getResData();
        ImageView imageView = new ImageView(context);
        // The tint is a filter on the view, so the same decoded bitmap serves both tinted and
        // untinted tabs.
        if (tinted) {
            imageView.setColorFilter(ColorUtils.getAccentColor(), PorterDuff.Mode.MULTIPLY);
        }
        Bitmap bitmap = null;
        if (darkMode) {
            bitmap = BlurUtil.decodeBitmap(context.getResources(), pressedIcons[identifier]);
        } else {
            bitmap = BlurUtil.decodeBitmap(context.getResources(), normalIcons[identifier]);
        }
        // On a null decode the ImageView is still added, only without an image, so the tab keeps
        // its place.
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
        holder.addView(imageView);
    }

    public void setDarkMode(boolean b) {
        darkMode = b;
    }

    public void setTinted(boolean b) {
        tinted = b;
    }


}
