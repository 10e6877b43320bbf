/*
 * Shows a settings list of SettingItem rows, each with an icon, a title and a whole-row click
 * listener. setItems copies a new list in under a lock and then redraws every row.
 */
package app.home.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.wallpaper.live.hd.theme.keyboard.R;

import java.util.ArrayList;
import java.util.List;

public class SettingListAdapter extends RecyclerView.Adapter {

    /**
     * Owned by the adapter; setItems replaces its contents rather than keeping the caller's list.
     */
    private List items = new ArrayList();

    private final Object lock = new Object();

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new SettingViewHolder(inflater.inflate(R.layout.item_user_mine_setting, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((SettingViewHolder) holder).bind((SettingItem) items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List items) {
        synchronized (lock) {
            // A null list is ignored and leaves the current rows and the view untouched.
            if (items == null) return;
            this.items.clear();
            this.items.addAll(items);
        }
        // Notified outside the lock; binding and getItemCount read items without taking it.
        notifyDataSetChanged();
    }

    final class SettingViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private TextView titleView;

        private ConstraintLayout rootLayout;

        SettingViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_item_setting);
            titleView = itemView.findViewById(R.id.tv_item_setting);
            rootLayout = itemView.findViewById(R.id.root_layout);
        }

        public void bind(SettingItem item) {
            if (item == null) return;
            // Replaces the listener left on a recycled row; an item with a null listener clears
            // it.
            itemView.setOnClickListener(item.getClickListener());
            titleView.setText(item.getTitle());
            iconView.setImageResource(item.getIconRes());
            Drawable drawable = iconView.getDrawable();
            iconView.setImageDrawable(drawable);
        }
    }
}
