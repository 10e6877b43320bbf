/*
 * Shows a guide image in a dialog fragment whose layout comes from GuideDialogBinding. Styling
 * waits for the show callback, and only a BottomSheetDialog gets styled. The sheet is made
 * see-through: no dim, no sheet or window background, and a touch outside cancels it. Its guide
 * picture is then loaded into the sheet's ImageView.
 */
package app.phonecall.guide

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import base.BaseBindingDialog
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.bralerix.application.AppContext
import com.wallpaper.live.hd.theme.keyboard.R
import app.binding.GuideDialogBinding
import unnamed.DensityUtils as DensityUtil

class GuideDialogFragment : BaseBindingDialog<GuideDialogBinding>() {

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): GuideDialogBinding =
        GuideDialogBinding.inflate(inflater, container, false)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Styling runs in the show listener, which receives the same dialog as di, so it acts on
        // the dialog once it is on screen.
        dialog.setOnShowListener { di -> applyBottomSheetStyle(dialog, di) }
        return dialog
    }

    private fun applyBottomSheetStyle(dialog: Dialog, di: DialogInterface) {
        // If the base dialog is not a BottomSheetDialog, the method returns before any styling or
        // image load.
        val sheet = di as? BottomSheetDialog ?: return
        // The attributes are assigned back to the window so that dimAmount 0 takes effect, which
        // leaves the content behind the sheet undimmed.
        sheet.window?.attributes = sheet.window?.attributes?.apply {
            dimAmount = 0f
        }
        // Clearing the Material sheet container's background and making the window transparent
        // leaves only the layout's own views drawn.
        sheet.findViewById<FrameLayout>(R.id.design_bottom_sheet)?.background = null
        sheet.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        sheet.setCanceledOnTouchOutside(true)

        // The drawable is decoded at a fixed 120 by 220 dp converted to pixels. Animated WebP
        // frames get a center crop, and the result gets 8 dp rounded corners with zero margin. No
        // image loads if the dialog context is null.
        sheet.findViewById<ImageView>(R.id.iv_phone_right)?.also { iv ->
            dialog.getContext()?.let { context ->
                Glide.with(context)
                    .load(R.drawable.iv_phone_guide_right)
                    .override(
                        DensityUtil.dp2px(
                            AppContext.getInstance().getContext(),
                            120f
                        ),
                        DensityUtil.dp2px(AppContext.getInstance().getContext(), 220f)
                    )
                    .optionalTransform(com.bumptech.glide.integration.webp.decoder.WebpDrawable::class.java, com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation(com.bumptech.glide.load.resource.bitmap.CenterCrop()))
                    .transform(jp.wasabeef.glide.transformations.RoundedCornersTransformation(DensityUtil.dp2px(AppContext.getInstance().getContext(), 8f), 0))
                    .into(iv)
            }
        }
    }
}
