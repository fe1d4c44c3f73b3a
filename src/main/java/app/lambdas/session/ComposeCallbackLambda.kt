/*
 * Adapts one of several typed callbacks to a single (Any?) -> Any? shape, with kind choosing the
 * conversion. Kinds 0 to 2 cast the value to Float and return Unit; every other kind casts it to
 * Int and returns a year-month.
 */
package app.lambdas.session

import com.kizitonwose.calendar.core.CalendarMonth

class ComposeCallbackLambda(
    val kind: Int, val onChange: Function1<*, *>,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> {
                // Scales a 0–1 fraction to a whole percent, truncating toward zero: 0.456 becomes
                // 45.6, then 45, then 45.0.
                val percent = ((value as Float) * 100).toInt().toFloat()
                (onChange as (Float) -> Unit).invoke(percent)
            }
            1 -> {
                val floatValue = value as Float
                (onChange as (Float) -> Unit).invoke(floatValue)
            }
            2 -> {
                val percent = ((value as Float) * 100).toInt().toFloat()
                (onChange as (Float) -> Unit).invoke(percent)
            }
            else -> {
                val offset = value as Int
                (onChange as (Int) -> CalendarMonth).invoke(offset).yearMonth
            }
        }
    }
}
