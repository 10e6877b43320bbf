/*
 * Connects the customize-management layout to its one variable, a click listener, through a
 * dirty-bit mask. Setters and invalidateAll set bits and request a rebind. executeBindings takes
 * and clears the mask under the object's lock, then pushes the listener to the add, back and more
 * buttons. Bit 0x1 marks a new listener and bit 0x2 marks a full refresh. hasPendingBindings
 * reports whether any bit is still waiting.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.wallpaper.live.hd.theme.keyboard.R;

public class CustomizeManagementBindingImpl extends CustomizeManagementBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS = null;
    @Nullable
    private static final android.util.SparseIntArray VIEW_IDS;
    static {
        VIEW_IDS = new android.util.SparseIntArray();
        // Only the recycler view is located by id, in slot 4; mapBindings fills slots 0 to 3 from
        // the layout's binding tags.
        VIEW_IDS.put(R.id.recycler_view, 4);
    }
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public CustomizeManagementBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, INCLUDED_LAYOUTS, VIEW_IDS));
    }
    private CustomizeManagementBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            );
        // Removes the binding tags that mapBindings used to find these views.
        this.addButton.setTag(null);
        this.backButton.setTag(null);
        this.moreButton.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Schedules the first bind, so the listener is applied once even while it is still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (6 == variableId) {
            // Id 6 is the id that setClickListener reports via notifyPropertyChanged; a value that
            // is not a View.OnClickListener throws ClassCastException.
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        // The field is written before the bit is raised, so the rebind reads the new listener.
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = mClickListener;

        // Example: after setClickListener alone the mask is 0x1, and 0x1 & 0x3 is nonzero, so all
        // three buttons get the listener; a null listener is passed through as well.
        if ((dirtyFlags & 0x3L) != 0) {
            this.addButton.setOnClickListener(clickListener);
            this.backButton.setOnClickListener(clickListener);
            this.moreButton.setOnClickListener(clickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
