/*
 * Shows a list of sticker groups and marks the ones whose key is in a set of selected keys.
 * Callers fill the rows with addItems or clearItems and change the marks with markGroupSelected,
 * unmarkGroupSelected or setSelectedGroups. Each of these changes its collection under one lock
 * and then redraws the whole list. Binding hands each row its group, the shared listener and
 * whether the group's key is selected. The row view holder then sends row and badge clicks back
 * through that listener.
 */
package app.settings;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bralerix.model.Sticker2;
import com.bralerix.widget.AutoMoreRecyclerView;
import com.wallpaper.live.hd.theme.keyboard.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ii.OnStickerGroupListener;
import app.prefs.DimenUtils;
import app.prefs.DrawableUtils;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class StickerGroupAdapter extends AutoMoreRecyclerView.AutoMoreAdapter {

    protected  Drawable defaultIcon;
    /**
     * Holds group keys, not groups, so a group counts as selected when any group with the same key
     * was marked.
     */
    protected  Set selectedKeys;
    protected  List items;
    protected  OnStickerGroupListener listener;
    protected boolean selectable = false;
    /**
     * Guards every change to items and selectedKeys. The reads in isGroupSelected,
     * getDataItemCount and binding do not take it.
     */
    protected final Object lock = new Object();

    /**
     * Starts with no rows and no marks. The tinted default icon is built once here and passed to
     * every bind.
     */
    public StickerGroupAdapter(Context mContext, OnStickerGroupListener listener) {
        this.items = new ArrayList<>();
        this.listener = listener;
        this.selectedKeys = new HashSet<>();
        defaultIcon = DrawableUtils.tintDrawable(mContext, R.drawable.keyboard_sticker_default, ContextCompat.getColor(mContext, R.color.text_color_secondary));
    }

    /**
     * Appends in the given order and keeps duplicates. This notifies while still holding the lock,
     * unlike the other mutators.
     */
    public void addItems(Collection newItems) {
        synchronized (lock) {
            items.addAll(newItems);
            notifyDataSetChanged();
        }
    }

    /**
     * Adding a key twice leaves the set unchanged, so marking an already marked group only
     * redraws.
     */
    public void markGroupSelected(Sticker2.StickerGroup group) {
        synchronized (lock) {
            selectedKeys.add(group.key);
        }
        notifyDataSetChanged();
    }

    public void clearItems() {
        synchronized (lock) {
            items.clear();
        }
        notifyDataSetChanged();
    }

    public boolean isGroupSelected(String key) {
        return selectedKeys.contains(key);
    }

    public boolean isSelectable() {
        return selectable;
    }

    /**
     * Removing a key that was never marked changes nothing but still redraws.
     */
    public void unmarkGroupSelected(Sticker2.StickerGroup group) {
        synchronized (lock) {
            selectedKeys.remove(group.key);
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces every mark, so an empty list unmarks all groups. The cast requires every element to
     * be a StickerGroup, or the loop throws ClassCastException.
     */
    public void setSelectedGroups(List groups) {
        synchronized (lock) {
            selectedKeys.clear();
            for (Sticker2.StickerGroup group : (List<Sticker2.StickerGroup>) groups) {
                selectedKeys.add(group.key);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getDataItemCount() {
        return items.size();
    }

    @Override
    public void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position indexes items directly. Holders of any other type are left unbound here.
        if (holder instanceof StickerGroupViewHolder) {
            Sticker2.StickerGroup group = (Sticker2.StickerGroup) items.get(position);
            ((StickerGroupViewHolder) holder).bindGroup(group, listener, selectedKeys.contains(group.key), defaultIcon);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateDataViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new StickerGroupViewHolder(inflater.inflate(R.layout.item_view_sticker2_store, parent, false));
    }

    /**
     * Keeps the group, flag and listener from its latest bind, so a recycled view reports clicks
     * for the row it now shows.
     */
    static class StickerGroupViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        Sticker2.StickerGroup group;
        AppCompatImageView iconView;
        AppCompatTextView titleView;
        AppCompatImageView checkView;
        boolean selected;
        OnStickerGroupListener listener;


        StickerGroupViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            iconView = itemView.findViewById(R.id.icon);
            checkView = itemView.findViewById(R.id.icon1);

        }

        void bindGroup(Sticker2.StickerGroup group, OnStickerGroupListener listener, boolean selected, Drawable defaultIcon) {
            this.listener = listener;
            this.group = group;
            this.selected = selected;
            titleView.setText(group.name);
            // A selected group gets a check tinted with the disabled text color, and any other
            // group gets a plus tinted with the accent color. The drawable is wrapped so the tint
            // does not depend on the raw resource.
            if (selected) {
                checkView.setImageResource(R.drawable.ic_generic_check);
                Drawable drawable = DrawableCompat.wrap(checkView.getDrawable());
                DrawableCompat.setTint(drawable, ContextCompat.getColor(itemView.getContext(), R.color.text_color_disabled));
                checkView.setImageDrawable(drawable);
            } else {
                checkView.setImageResource(R.drawable.ic_generic_plus_circle_dark);
                Drawable drawable = DrawableCompat.wrap(checkView.getDrawable());

                DrawableCompat.setTint(drawable, checkView.getContext().getResources().getColor(R.color.accent_color));
                checkView.setImageDrawable(drawable);

            }
            checkView.setOnClickListener(this);
            // Shows a solid color while loading and on failure, then center-crops the icon and
            // rounds its corners with a 4 dp radius.
            Glide.with(iconView.getContext())
                    .load(group.icon)
                    .apply(new RequestOptions()
                            .placeholder(R.color.item_default_background)
                            .error(R.color.item_default_background)
                            .fitCenter()
                            .transform(new CenterCrop(), new RoundedCornersTransformation(DimenUtils.dpToPx(iconView.getContext(), 4.0F), 0)))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(iconView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A row click always reports the current selected flag. A badge click is reported only
            // for an unselected group, so a check badge does nothing.
            if (v == itemView) {
                if (listener != null) {
                    listener.onItemClick(v, group, selected);
                }
            } else if (v == checkView) {
                if (!selected) {
                    if (listener != null) {
                        listener.onIconClick(v, group);
                    }
                }
            }
        }
    }
}
