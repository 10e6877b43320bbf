/*
 * Binds Button items into rows that show a progress animation while two images load: item.accept
 * into backButton and item.decline into favoriteButton. A shared counter and success flag collect
 * both outcomes. When the second load finishes, the progress view hides. If both loads succeeded,
 * the two image views appear; if either failed, shareButton appears instead, and tapping it
 * repeats the load. downloadButton visibility follows the item's isSelected flag.
 */
package phoneshow

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import click.DebouncedClickListener
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.bralerix.phoneshow.model.Button
import app.binding.ItemButtonBinding
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * The layout id is 0 because onCreateDefViewHolder inflates the binding itself.
 */
class ButtonAdapter : com.chad.library.adapter.base.BaseQuickAdapter<Button, BaseDataBindingHolder<ItemButtonBinding>>(0) {

    private fun loadButtonImages(item: Button, binding: ItemButtonBinding) {
        val context = binding.root.context
        // Each listener callback decrements this counter, and the row settles only when it reaches
        // zero.
        val pendingCount = AtomicInteger(2) // accept + decline
        // Starts true and is only ever set to false, so one failed image is enough to show
        // shareButton.
        val allSuccess = AtomicBoolean(true)
        // For example, accept ready and then decline failing moves the count 2→1 with no effect,
        // then 1→0 with allSuccess false, so the progress view hides and shareButton shows.
        val onReadyOrFailed = {
            if (pendingCount.decrementAndGet() == 0) {
                binding.progressView.cancelAnimation()
                binding.progressView.setVisibility(View.GONE)
                if (allSuccess.get()) {
                    binding.backButton.setVisibility(View.VISIBLE)
                    binding.favoriteButton.setVisibility(View.VISIBLE)
                } else {
                    binding.shareButton.setVisibility(View.VISIBLE)
                }
            }
        }
        // Cancels any request still attached to these views, such as one left over when a recycled
        // row held a different item, before the new loads start.
        Glide.with(context).clear(binding.backButton)
        Glide.with(context).clear(binding.favoriteButton)
        Glide.with(context)
            .load(item.accept)
            .listener(AcceptImageListener(allSuccess, onReadyOrFailed))
            .into(binding.backButton)
        Glide.with(context)
            .load(item.decline)
            .listener(DeclineImageListener(allSuccess, onReadyOrFailed))
            .into(binding.favoriteButton)
    }

    /**
     * Returning false in both callbacks lets Glide still put the drawable or error result on the
     * target.
     */
    private class AcceptImageListener(
        private val allSuccess: AtomicBoolean,
        private val onDone: () -> Unit
    ) : RequestListener<Drawable> {
        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>?,
            dataSource: com.bumptech.glide.load.DataSource,
            isFirstResource: Boolean
        ): Boolean {
            onDone()
            return false
        }

        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            // The flag is cleared before onDone, so a final decrement made here already sees the
            // failure.
            allSuccess.set(false)
            onDone()
            return false
        }
    }

    /**
     * Behaves the same as AcceptImageListener, but for the decline image.
     */
    private class DeclineImageListener(
        private val allSuccess: AtomicBoolean,
        private val onDone: () -> Unit
    ) : RequestListener<Drawable> {
        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>?,
            dataSource: com.bumptech.glide.load.DataSource,
            isFirstResource: Boolean
        ): Boolean {
            onDone()
            return false
        }

        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            allSuccess.set(false)
            onDone()
            return false
        }
    }

    override fun onCreateDefViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseDataBindingHolder<ItemButtonBinding> {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = ItemButtonBinding.inflate(layoutInflater, parent, false)
        return BaseDataBindingHolder(binding.root)
    }

    override fun convert(holder: BaseDataBindingHolder<ItemButtonBinding>, item: Button) {
        bindItem(holder, item)
    }

    fun bindItem(holder: BaseDataBindingHolder<ItemButtonBinding>, data: Button) {
        // Does nothing if the holder has no data binding. Hiding all three buttons first keeps a
        // recycled row from showing the previous item's result.
        val binding = holder.dataBinding ?: return
        // 初始状态：获取中
        binding.backButton.setVisibility(View.GONE)
        binding.favoriteButton.setVisibility(View.GONE)
        binding.shareButton.setVisibility(View.GONE)
        binding.progressView.setVisibility(View.VISIBLE)
        binding.progressView.playAnimation()
        loadButtonImages(data, binding)

        // 点击分享：重新获取
        binding.shareButton.setOnClickListener(DebouncedClickListener {
            // Each tap starts a fresh load with a new counter and flag. Hiding the button first
            // keeps it out of reach while that load runs.
            binding.shareButton.setVisibility(View.GONE)
            binding.progressView.setVisibility(View.VISIBLE)
            binding.progressView.playAnimation()
            loadButtonImages(data, binding)
        })

        // Depends only on isSelected, not on how the image loads turn out.
        binding.downloadButton.setVisibility(if (data.isSelected) View.VISIBLE else View.GONE)
    }
}
