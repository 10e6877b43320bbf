/*
 * Shows a button-style section and a keypress-effect section in one RecyclerView. populateDefaults
 * fills positions 0 to 4 with a title, three style images and a second title, and addEffects
 * appends LightingEffect rows from position 5, so it must come after populateDefaults. The
 * selected style and effect are stored as adapter positions and redrawn when selectStyle or
 * selectEffect move them, while row clicks only go to a weakly held EffectListener.
 * reportSelection logs both choices, and applyStyle writes the key style to StyleSettings.
 */
package adapter

import ads.AnalyticsHelper
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.home.adapter.ValueHolder
import app.theme.StyleSettings
import app.theme.binding.ButtonStyleViewHolder
import app.theme.binding.LightingEffectHolder
import app.theme.binding.LightingTitleHolder
import com.led.model.LightingEffect
import com.led.model.LightingEffectTitle
import com.bralerix.application.AppContext
import com.wallpaper.live.hd.theme.keyboard.R
import event.EventParams
import listener.EffectListener
import java.lang.ref.WeakReference

class LightingEffectAdapter(listener: EffectListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items: MutableList<Any?> = ArrayList()
    private val listener: WeakReference<EffectListener>

    /**
     * adapter position of the selected lighting effect
     */
    private var selectedEffect = -1

    // adapter position of the selected button style
    private var selectedStyle = 0

    /**
     * for adapter's viewType
     */
    private val buttonStyleViewType = 1
    private val lightingEffectViewType = 2
    private val titleViewType = 0

    /**
     * for prevent fast clicking on effect list items
     */
    private var lastClickTime: Long = 0
    /**
     * An effect click within one second of the last accepted click is ignored.
     */
    private val clickThrottleMs: Long = 1000
    /**
     * The value sent to setKeyStyle is 1 for index 0 and 0 for index 2, and every other index, 1
     * included, gives 3. selectStyle passes selectedStyle - 1, so style row 3 gives index 2 and
     * value 0.
     */
    private fun applyStyle(style: Int) {
        val applyType = when (style) {
            0 -> {
                /* none */
                1
            }
            2 -> {
                /* fill */
                0
            }
            else -> {
                /* stroke */
                3
            }
        }
        StyleSettings.setKeyStyle(applyType)
    }

    /**
     * get select effect object
     */
    private fun getSelectedEffect(): LightingEffect? {
        // A value below 5 is read as an offset from the first effect row, so -1 looks at row 4,
        // the effect title, and the safe cast yields null.
        if (selectedEffect < 5)
            return items.getOrNull(selectedEffect + 5) as? LightingEffect

        return items.getOrNull(selectedEffect) as LightingEffect?
    }

    // report  selected effect
    fun reportSelection() {
        // The effect event is skipped when no effect is found, but the style event is always
        // logged.
        val selectedEffect = getSelectedEffect()
        selectedEffect?.let {
            val params =
                EventParams.EventParamsBuilder().put("name", it.name.toString()).build()
            AnalyticsHelper.getInstance()
                .logEventInternal("diy_effect_save", params, 2)
        }
        // report selected style
        val params = when (selectedStyle - 1) {
            0 -> {
                EventParams.EventParamsBuilder().put("name", "none").build()
            }
            1 -> {
                EventParams.EventParamsBuilder().put("name", "stroke").build()
            }
            else -> {
                EventParams.EventParamsBuilder().put("name", "fill").build()
            }
        }
        AnalyticsHelper.getInstance()
            .logEventInternal("diy_keystyle_save", params, 2)
    }

    /**
     * Appends without clearing and selects row 5, which is the first effect only when the five
     * default rows come before it.
     */
    fun addEffects(lightingEffectList: List<LightingEffect?>) {
        this.selectedEffect = 5
        this.items.addAll(lightingEffectList)
        notifyDataSetChanged()
    }

    // add buttonStyle title's items and three button items
    fun populateDefaults() {
        // Clears every row, effects included, without notifying, so the redraw waits for a later
        // notify such as the one in addEffects. Style row 2 is selected by default.
        items .clear()
        val title1 = AppContext.getInstance().getContext().resources.getString(R.string.selected_style)

        this.items.add(LightingEffectTitle(title1))
        this.items.add(ValueHolder(R.drawable.button_style_1))
        this.items.add(ValueHolder(R.drawable.button_style_2))
        this.items.add(ValueHolder(R.drawable.button_style_3))
        this.selectedStyle = 2
        val  title2 = AppContext.getInstance().getContext().resources.getString(R.string.keypress_effect)
        this.items.add(LightingEffectTitle(title2))
    }

    /**
     * While the stored value is below 5, position is an offset and selectEffect(0) selects row 5.
     * Otherwise it is an absolute row, the current row is a no-op, and both the old and the new
     * rows are redrawn.
     */
    fun selectEffect(position: Int) {
        if (position < 0 || position > itemCount) {
            return
        }

        if (selectedEffect < 5) {
            this.selectedEffect = 5 + position
            notifyItemChanged(this.selectedEffect)
            return
        }

        if (selectedEffect == position) {
            return
        }

        val oldSelected  = this.selectedEffect
        this.selectedEffect = position
        notifyItemChanged((oldSelected))
        notifyItemChanged((this.selectedEffect))
    }

    /**
     * While no style is set (below 1), position 0 selects row 1. Choosing the current row calls
     * applyStyle without a redraw, and any other row moves the selection and redraws both rows.
     */
    fun selectStyle(position: Int) {
        if (position < 0 || position > itemCount) {
            return
        }

        if (this.selectedStyle < 1) {
            this.selectedStyle = position + 1
            notifyItemChanged(selectedStyle)
            return
        }

        if (selectedStyle == position) {
            applyStyle(this.selectedStyle - 1)
            return
        }

        val oldSelected  = this.selectedStyle
        this.selectedStyle = position
        notifyItemChanged((oldSelected))
        notifyItemChanged((selectedStyle))
    }

    override fun getItemCount(): Int {
        return this.items.size
    }

    /**
     * Anything that is neither a title nor a style image, including null entries, gets the effect
     * type; direct indexing throws when the position is out of range.
     */
    override fun getItemViewType(position: Int): Int {
        val item = this.items[position]
        return when {
            item is LightingEffectTitle -> {
                 this.titleViewType
            }
            item is ValueHolder -> {
                this.buttonStyleViewType
            }
            item is LightingEffect -> {
                this.lightingEffectViewType
            }
            else  -> {
                this.lightingEffectViewType
            }

        }
    }

    /**
     * bind  items to differnet kinds  of view's holder
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        when (holder) {
            is LightingTitleHolder -> {
               val item = this.items[position] as LightingEffectTitle
               holder.bind(item)
               holder.itemView.setOnClickListener(null)
            }
            is LightingEffectHolder -> {
                val effectItem: LightingEffect = this.items[position] as LightingEffect
                val isSelected = selectedEffect == position


                holder.bind(effectItem, isSelected)

                // Clicks on the selected row or within clickThrottleMs are dropped, and
                // lastClickTime moves only for accepted clicks.
                holder.itemView.setOnClickListener {
                    if (this.selectedEffect == position) return@setOnClickListener
                    val currentTime = System.currentTimeMillis()
                    if (currentTime - lastClickTime < clickThrottleMs) {
                        return@setOnClickListener
                    }
                    lastClickTime = currentTime
                    val listener_: EffectListener? = this.listener.get()
                    listener_?.onEffectSelected(effectItem, position, false)
                }
            }
            is ButtonStyleViewHolder -> {
                val styleItem: ValueHolder = this.items[position] as ValueHolder
                val isSelected: Boolean = this.selectedStyle == position

                holder.bind(styleItem, isSelected)
                /**
                 *  expand  button style  items' clickable  area
                 */
                expandTouchArea(holder.styleImage, 40, 40, 40, 40)
                // The listener sits on the image, not the row, and clicks on the selected style
                // are dropped.
                holder.styleImage.setOnClickListener {
                    if (position == this.selectedStyle) return@setOnClickListener
                    val  listener_: EffectListener?  = this.listener.get()
                    listener_?.onStyleSelected(holder, position, false )
                }

            }
        }
    }


    /**
     * expand view's click area
     */
    private fun expandTouchArea(view: View, top: Int, bottom: Int, left: Int, right: Int) {
        // Posting waits for layout before the hit rect is read, and since a parent holds one
        // TouchDelegate, each call replaces the previous one.
        val parent = view.getParent() as View
        parent.post(Runnable {
            val rect = Rect()
            view.getHitRect(rect)
            rect.top -= top
            rect.bottom += bottom
            rect.left -= left
            rect.right += right
            parent.touchDelegate = TouchDelegate(rect, view)
        })
    }

    /**
     * create view's holder in different view type
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // Unknown view types get an effect holder.
        val holder = when (viewType) {
            this.buttonStyleViewType -> {
                ButtonStyleViewHolder
                    .create(LayoutInflater.from(parent.context), parent)
            }
            this.titleViewType -> {
                LightingTitleHolder
                    .create(LayoutInflater.from(parent.context), parent)
            }
            else -> {
                LightingEffectHolder
                    .create(LayoutInflater.from(parent.context), parent)
            }
        }

        return holder
    }

    /**
     * Returns the backing list itself, so edits made through it skip the adapter's notifications.
     */
    fun getItems(): MutableList<Any?> {
        return this.items
    }

    init {
        this.listener = WeakReference(listener)
    }
}
