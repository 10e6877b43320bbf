package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.bralerix.ui.BasePageFragment

/**
 * A page on a view binding: [createBinding] makes it, then [setupFromArguments], [initViews] and
 * [initObservers] run once the view exists.
 */
abstract class BaseFragment<B : ViewBinding> : BasePageFragment() {

    private var _binding: B? = null

    /** Valid between onCreateView and onDestroyView. */
    val binding: B
        get() = _binding ?: throw IllegalStateException("binding used outside the view's lifetime")

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): B

    /** Reads the fragment's arguments into its views; runs before [initViews]. */
    open fun setupFromArguments() {}

    open fun initViews() {}

    open fun initObservers() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = createBinding(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupFromArguments()
        initViews()
        initObservers()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
