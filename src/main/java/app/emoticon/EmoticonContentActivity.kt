/*
 * Shows the one text-face pack passed in the intent and drives its action button from
 * EmoticonViewModel. The activity observes the model's faces, progress and button state, and tells
 * the model when it starts and stops. A tap on the description text is read against the current
 * button state, so the same button downloads, removes or closes.
 */
package app.emoticon

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.EmoticonContentBinding
import app.viewmodel.ButtonState
import com.bralerix.inputmethod.keyboard.ui.model.EmoticonEntity
import com.bralerix.ui.BaseActivity
import com.wallpaper.live.hd.theme.keyboard.R

/**
 * One text-face pack: its faces and a button that adds the pack to the keyboard (or removes an
 * added one).
 */
class EmoticonContentActivity : BaseActivity() {
    private lateinit var binding: EmoticonContentBinding
    private lateinit var viewModel: EmoticonViewModel
    private val adapter = FaceAdapter()

    override fun getPageName(): String = "textface_content"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = EmoticonContentBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The factory gets the intent, so the model reads the same pack extra that the title below
        // comes from.
        viewModel = ViewModelProvider(this, EmoticonViewModelFactory(intent))[EmoticonViewModel::class.java]
        val entity = intent.getSerializableExtra(KEY_EMOTICON) as EmoticonEntity?
        binding.setTitle(entity?.title)
        binding.emoticonList.layoutManager = LinearLayoutManager(this)
        binding.emoticonList.adapter = adapter
        binding.closeButton.setOnClickListener { finish() }
        // Only the description text is routed to onAction; other views bound to this listener do
        // nothing.
        binding.setClickListener(View.OnClickListener { if (it === binding.descriptionText) onAction() })

        // When the model reports that there is no pack, the screen closes.
        viewModel.noEmoticon.observe(this) { if (it) finish() }
        viewModel.items.observe(this) { items -> adapter.faces = items.map { it.toString() } }
        viewModel.progress.observe(this) { binding.setProgress(it) }
        viewModel.buttonState.observe(this) { showButton(it) }
    }

    override fun onStart() {
        super.onStart()
        viewModel.onStart()
    }

    override fun onStop() {
        // The model is told first, so it stops its work before the activity's own stop runs.
        viewModel.onStop()
        super.onStop()
    }

    private fun showButton(state: ButtonState) {
        // The content area shows only while the state is DOWNLOADING; each state supplies its own
        // label.
        binding.setShowContent(state == ButtonState.DOWNLOADING)
        binding.descriptionText.setText(state.label())
    }

    private fun onAction() {
        // A null state, before the model has posted one, falls into else and the tap is ignored.
        when (viewModel.buttonState.value) {
            ButtonState.DOWNLOAD -> viewModel.startProgressAnimation()
            ButtonState.DELETE -> viewModel.markRemoved()
            // These states need no further work here, so the tap just closes the page.
            ButtonState.ADD, ButtonState.ADDED, ButtonState.APPLY -> finish()
            else -> {}
        }
    }

    private class FaceAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Replacing the list rebinds every row at once; rows are plain strings made by toString()
         * in onCreate.
         */
        var faces: List<String> = emptyList()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Rows are bare TextViews built in code, padded on all sides by one dimension
            // resource.
            val text = TextView(parent.context)
            text.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val padding = parent.resources.getDimensionPixelSize(R.dimen.text_face_item_padding)
            text.setPadding(padding, padding, padding, padding)
            return object : RecyclerView.ViewHolder(text) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as TextView).text = faces[position]
        }

        override fun getItemCount() = faces.size
    }

    companion object {
        /** The extra EmoticonViewModel reads the pack from. */
        const val KEY_EMOTICON = "key_emoticon"

        @JvmStatic
        fun newIntent(context: Context, entity: EmoticonEntity): Intent =
            Intent(context, EmoticonContentActivity::class.java).putExtra(KEY_EMOTICON, entity)
    }
}
