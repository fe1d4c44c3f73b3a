/*
 * Adapts a Kotlin callback to the Play services OnSuccessListener and passes the task result
 * through unchanged.
 */
package taskcallbacks

import com.google.android.gms.tasks.OnSuccessListener

class TaskSuccessListener(
    val kind: Int,
    val callback: (Any?) -> Unit
) : OnSuccessListener<Any?> {

    /**
     * Every kind takes the same path. The trailing let {} makes the when expression return Unit.
     */
    override fun onSuccess(result: Any?) =
        when (kind) {
            0 -> {
                callback.invoke(result)
            }
            1 -> {
                callback.invoke(result)
            }
            2 -> {
                callback.invoke(result)
            }
            else -> {
                callback.invoke(result)
            }
        }.let { }
}
