/*
 * Completion handler that replaces the preview screen with the result screen.
 */
package app.events

import android.content.Intent
import com.calteza.fast.free.activity.PreviewActivity
import com.calteza.fast.free.activity.ResultActivity

/**
 * 打开结果页操作。
 */
internal class OpenResultAction(
    val activity: PreviewActivity
) : (Throwable?) -> Unit {

    /**
     * Runs whatever the cause. Success, failure and cancellation all open ResultActivity with
     * extra data = 0 and finish the preview.
     */
    override fun invoke(e: Throwable?) {
        val intent = Intent(this.activity, ResultActivity::class.java)
        intent.putExtra("data", 0)
        this.activity.startActivity(intent)
        this.activity.finish()
    }
}
