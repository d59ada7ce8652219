/*
 * Inflates a view binding in onCreateView, then runs three setup hooks in a fixed order once the
 * view exists.
 */
package ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

abstract class BaseBindingFragment<T : ViewBinding> : Fragment() {
    /**
     * Assigned in onCreateView, so reading it earlier throws.
     */
    lateinit var binding: T

    abstract fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): T
    abstract fun setupRecyclerView()
    abstract fun setupListeners()
    abstract fun loadData()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = inflateBinding(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The list is set up before listeners and data, so subclasses attach to and fill a
        // configured list.
        setupRecyclerView()
        setupListeners()
        loadData()
    }
}
