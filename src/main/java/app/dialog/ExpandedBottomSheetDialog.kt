/*
 * A bottom sheet dialog that opens fully expanded each time it starts and discards any exception
 * thrown while it is being dismissed.
 */
package app.dialog

import android.content.Context
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class ExpandedBottomSheetDialog constructor(context: Context) :
    BottomSheetDialog(context) {

    override fun dismiss() {
        try {
            super.dismiss()
        }catch (ignore: Exception){

        }

    }

    override fun onStart() {
        super.onStart()
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

}
