package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A bottom sheet on a view binding: [createBinding] makes it, then [initViews], [setListeners]
 * and [initObservers] run once the view exists.
 */
abstract class BaseBindingDialog<B : ViewBinding> : BottomSheetDialogFragment() {

    private var _binding: B? = null

    /** Valid between onCreateView and onDestroyView. */
    protected val binding: B
        get() = _binding ?: throw IllegalStateException("binding used outside the view's lifetime")

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): B

    open fun initViews() {}

    open fun setListeners() {}

    open fun initObservers() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = createBinding(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        setListeners()
        initObservers()
    }

    /** Shows the sheet unless one with this tag is already shown; safe after onSaveInstanceState. */
    fun showDialog(manager: FragmentManager, tag: String?) {
        if (isAdded || (tag != null && manager.findFragmentByTag(tag) != null)) return
        manager.beginTransaction().add(this, tag).commitAllowingStateLoss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
