package app.phonecall.guide

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import ads.AnalyticsHelper
import app.binding.PhoneGuideDialogBinding
import app.settings.SafeDialogFragment
import com.bralerix.phoneshow.activity.PhoneListActivity
import com.wallpaper.live.hd.theme.keyboard.R
import phoneshow.GuideItem
import phoneshow.InfinitePagerAdapter

/**
 * The call-screen feature's introduction, shown once on the wallpaper home: guide pictures that
 * page round without end, and "try now", which opens the call-screen list.
 */
class PhoneGuideFragment : SafeDialogFragment() {

    private var binding: PhoneGuideDialogBinding? = null

    private class GuidePagerAdapter(items: List<GuideItem>) : InfinitePagerAdapter(items)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return PhoneGuideDialogBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        val items = listOf(
            GuideItem(R.drawable.iv_phone_guide_1),
            GuideItem(R.drawable.iv_phone_guide_2),
            GuideItem(R.drawable.iv_phone_guide_3)
        )
        binding.list.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.list.adapter = GuidePagerAdapter(items)
        PagerSnapHelper().attachToRecyclerView(binding.list)
        // Start in the middle, on the first picture, so the user can page both ways.
        val middle = Int.MAX_VALUE / 2
        binding.list.scrollToPosition(middle - middle % items.size)
        // The binding's field names for the two texts are swapped against their ids; go by the id.
        binding.root.findViewById<View>(R.id.tv_try_now).setOnClickListener {
            AnalyticsHelper.getInstance().logEvent("call_guide_try", 2)
            startActivity(PhoneListActivity.createIntent(requireContext()))
            dismissAllowingStateLoss()
        }
        AnalyticsHelper.getInstance().logEvent("call_guide_show", 2)
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}
