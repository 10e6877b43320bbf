package com.bralerix.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.StickerContentBinding
import app.viewmodel.ButtonState
import app.viewmodel.StickerDetailViewModel
import app.viewmodel.StickerDetailViewModelFactory
import com.bralerix.model.Sticker2
import com.bumptech.glide.Glide
import com.wallpaper.live.hd.theme.keyboard.R

/**
 * One sticker group of the store: its stickers and a button that adds the group to the keyboard
 * (or removes it when it is already added). An add returns RESULT_ADDED with the group to the
 * list that opened this screen.
 */
class Sticker2ContentActivity : BaseActivity() {
    private lateinit var binding: StickerContentBinding
    private lateinit var viewModel: StickerDetailViewModel
    private val adapter = StickerGridAdapter()

    override fun getPageName(): String = "sticker2_content"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = StickerContentBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProvider(this, StickerDetailViewModelFactory(intent))[StickerDetailViewModel::class.java]

        val group: Sticker2.StickerGroup? = intent.getParcelableExtra(EXTRA_GROUP)
        binding.titleText2.text = group?.name
        binding.stickerList.layoutManager = GridLayoutManager(this, 4)
        binding.stickerList.adapter = adapter
        binding.setOnClickListener(View.OnClickListener { onClick(it) })

        viewModel.finish.observe(this) { if (it) finish() }
        viewModel.stickers.observe(this) {
            adapter.items = it ?: emptyList()
            binding.setTitle(getString(R.string.sticker2_count, adapter.items.size))
        }
        viewModel.progress.observe(this) { binding.setIndex(it) }
        viewModel.buttonState.observe(this) { showButton(it) }
        viewModel.resultIntent.observe(this) { if (it != null) setResult(RESULT_ADDED, it) }
    }

    override fun onStart() {
        super.onStart()
        viewModel.onStart()
    }

    override fun onStop() {
        viewModel.onStop()
        super.onStop()
    }

    private fun showButton(state: ButtonState) {
        binding.setEnabled(state == ButtonState.DOWNLOADING)
        binding.descriptionText.setText(state.label())
        binding.nameText.visibility = if (state == ButtonState.APPLY) View.VISIBLE else View.GONE
    }

    private fun onClick(view: View) {
        when (view) {
            binding.closeImage -> finish()
            binding.descriptionText -> when (viewModel.buttonState.value) {
                ButtonState.DOWNLOAD -> viewModel.downloadSticker()
                ButtonState.DELETE -> viewModel.deleteSticker()
                ButtonState.APPLY, ButtonState.ADDED, ButtonState.ADD -> finish()
                else -> {}
            }
        }
    }

    private class StickerGridAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var items: List<Sticker2> = emptyList()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val image = ImageView(parent.context)
            val size = parent.resources.getDimensionPixelSize(R.dimen.sticker2_content_item_size)
            image.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size)
            image.scaleType = ImageView.ScaleType.CENTER_INSIDE
            return object : RecyclerView.ViewHolder(image) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val sticker = items[position]
            Glide.with(holder.itemView)
                .load(sticker.image?.getValidPreview())
                .placeholder(R.color.item_default_background)
                .into(holder.itemView as ImageView)
        }

        override fun getItemCount() = items.size
    }

    companion object {
        const val EXTRA_GROUP = "group"
        const val EXTRA_CONTAINS = "contains"
        /** The result the store lists look for (with request code 12288) after an add. */
        const val RESULT_ADDED = 32768

        fun newIntent(context: Context?, group: Sticker2.StickerGroup, contains: Boolean): Intent =
            Intent(context, Sticker2ContentActivity::class.java)
                .putExtra(EXTRA_GROUP, group)
                .putExtra(EXTRA_CONTAINS, contains)
    }
}
