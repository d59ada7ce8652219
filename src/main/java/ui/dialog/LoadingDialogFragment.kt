/*
 * Shows a loading dialog that the user cannot cancel, with a rotating spinner and a message taken
 * from the fragment arguments. onCreateView inflates and binds the layout, and onViewCreated
 * starts the spin and sets the text. onStart runs once the dialog window exists; it makes the
 * window background transparent, applies the animation style and fixes the width at 136 dp.
 */
package ui.dialog

import android.animation.ObjectAnimator
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBindings
import com.calteza.fast.free.R
import com.calteza.fast.free.databinding.DialogLoadingBinding
import util.AppUtils

class LoadingDialogFragment() : DialogFragment() {

    // The message is kept in the arguments, which the fragment manager restores along with the
    // dialog through this class's no-argument constructor.
    constructor(message: String) : this() {
        arguments = Bundle().apply { putString("message", message) }
    }

    private lateinit var binding: DialogLoadingBinding

    /**
     * Created on first use in onViewCreated, after binding is set; 1000 ms per turn with
     * repeatCount 13 gives 14 turns, about 14 seconds, and then it stops.
     */
    private val spinAnimator by lazy {
        ObjectAnimator.ofFloat(binding.spinner, "rotation", 0f, 360f).apply {
            duration = 1000
            repeatCount = 13
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Back presses and outside touches do not dismiss the dialog.
        isCancelable = false
        val view = inflater.inflate(R.layout.dialog_loading, container, false)
        // Binds the layout by hand and reports the first view that is missing.
        var missingId = R.id.spinner
        val spinner = ViewBindings.findChildViewById<AppCompatImageView>(view, missingId)
        if (spinner != null) {
            missingId = R.id.messageText
            val messageText = ViewBindings.findChildViewById<AppCompatTextView>(view, missingId)
            if (messageText != null) {
                // The cast requires the layout's root to be a LinearLayout.
                val root = view as LinearLayout
                binding = DialogLoadingBinding(root, spinner, messageText)
                return root
            }
        }
        // missingId still holds the ID of whichever lookup failed, so the message names that view.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onStart() {
        super.onStart()

        dialog?.window?.let { window ->
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            window.attributes = window.attributes.apply {
                windowAnimations = R.style.LoadingDialogAnimation
                width = AppUtils.dpToPx(136f).toInt()
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        spinAnimator.start()

        // requireArguments throws if no arguments were set, as with the bare constructor.
        binding.messageText.text = requireArguments().getString("message")
    }
}
