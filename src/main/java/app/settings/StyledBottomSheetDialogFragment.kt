/*
 * Builds a dialog whose show listener, when the dialog is a BottomSheetDialog, removes the dimmed
 * backdrop and the sheet and window backgrounds. It also lets an outside tap cancel the dialog and
 * loads a drawable into the layout's image view with Glide.
 */
package app.settings

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import app.binding.PhotoShuffleGuideDialogBinding
import app.prefs.DimenUtils
import base.BaseBindingDialog
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.bralerix.application.AppContext
import com.wallpaper.live.hd.theme.keyboard.R
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

/**
 * BottomSheetDialogFragment，调整弹窗样式
 */
class StyledBottomSheetDialogFragment : BaseBindingDialog<PhotoShuffleGuideDialogBinding>() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val bottomSheetDialog = super.onCreateDialog(savedInstanceState)
        // The styling waits for the show listener because the sheet container and the image view
        // are looked up in the shown dialog, and it runs again on every show. If
        // super.onCreateDialog returns something other than a BottomSheetDialog, the cast gives
        // null and every step below is skipped.
        bottomSheetDialog.setOnShowListener { di ->

            //window的黑/灰 背景的黑底透明度为0，这样就看不到那半透明的灰色了
            val bottomSheet = di as? BottomSheetDialog
            bottomSheet?.window?.let {
                val layoutParams = it.attributes
                layoutParams.dimAmount = 0.0f
                it.attributes = layoutParams
            }

            //bottom sheet 容器的背景变透明
            bottomSheet?.findViewById<FrameLayout>(R.id.design_bottom_sheet)?.background = null

            //移除window的背景
            bottomSheet?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            //设置点击弹窗外关闭弹窗
            bottomSheet?.setCanceledOnTouchOutside(true)

            //显示图片
            val imgUrl = R.drawable.iv_photo_shuffle
            val imageView = bottomSheet?.findViewById<ImageView>(R.id.iv_photo_shuffle)

            // imgUrl holds a drawable resource id. Glide decodes it at 120 by 220 dp converted to
            // pixels, center-crops animated WebP frames through optionalTransform, and rounds
            // every corner by 8 dp with a margin of 0.
            imageView?.let {
                // The Glide request is tied to the dialog's context, while the dp sizes are
                // converted with the application context.
                bottomSheetDialog.context?.let { context ->
                    Glide.with(context)
                        .load(imgUrl)
                        .override(
                            DimenUtils.dpToPx(AppContext.getInstance().getContext(), 120f),
                            DimenUtils.dpToPx(AppContext.getInstance().getContext(), 220f)
                        )
                        .optionalTransform(
                            WebpDrawable::class.java,
                            WebpDrawableTransformation(CenterCrop())
                        )
                        .transform(
                            RoundedCornersTransformation(
                                DimenUtils.dpToPx(
                                    AppContext.getInstance().getContext(),
                                    8f
                                ), 0
                            )
                        )
                        .into(it)
                }

            }
        }
        return bottomSheetDialog
    }

    /**
     * Inflates PhotoShuffleGuideDialogBinding without attaching it to the container.
     */
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = PhotoShuffleGuideDialogBinding.inflate(inflater, container, false)

}
