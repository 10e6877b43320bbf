/*
 * Gives activities a view-binding base: onCreate calls the subclass's inflateBinding once, keeps
 * the result in binding and in a nullable cache, and shows its root; onDestroy clears only the
 * cache.
 */
package base

import android.os.Bundle
import android.view.View
import androidx.viewbinding.ViewBinding
import com.bralerix.ui.BaseActivity

abstract class BaseBindActivity<Bind : ViewBinding> : BaseActivity() {
    /**
     * Set only by createRootView, so reading it before onCreate throws.
     */
    protected lateinit var binding: Bind

    private var cachedBinding: Bind? = null

    fun createRootView(): View {
        val binding = inflateBinding()
        cachedBinding = binding
        this.binding = binding
        return this.binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(createRootView())
    }

    override fun onDestroy() {
        cachedBinding = null
        super.onDestroy()
    }

    abstract fun inflateBinding(): Bind
}
