package basetab;

import android.content.Context;
import android.view.inputmethod.InputConnection;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.wallpaper.live.hd.theme.keyboard.R;

import app.input.KeyboardInputManager;

/**
 * A page of the keyboard's emoji panel: a plain grid of emoji; a tap types the chosen one into
 * the editor. onLayoutReady runs once, after the page's first layout, when its size is known.
 */
public abstract class BaseEmojiTabView extends FrameLayout {
    private boolean layoutReady;
    protected final GridView grid;

    public BaseEmojiTabView(Context context) {
        super(context);
        grid = new GridView(context);
        grid.setNumColumns(8);
        grid.setAdapter(new ArrayAdapter<>(context, R.layout.item_fun_cell,
                context.getResources().getStringArray(R.array.emoji_list)));
        grid.setOnItemClickListener((parent, view, position, id) -> {
            InputConnection connection = KeyboardInputManager.getInstance().getConnection().getInputConnection();
            if (connection != null) {
                connection.commitText((String) parent.getItemAtPosition(position), 1);
            }
        });
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!layoutReady && right > left && bottom > top) {
            layoutReady = true;
            onLayoutReady();
        }
    }

    protected abstract void onLayoutReady();

    /** Whether the page's tab can be selected. */
    public abstract boolean isSelectable();
}
