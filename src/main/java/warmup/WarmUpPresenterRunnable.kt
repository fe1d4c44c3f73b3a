/*
 * Runs one of several actions against a WarmUpPresenter's view reference, chosen by the type fixed
 * at construction. Type 2, and any value outside 0 to 3, shows a "Data error!" description and
 * turns loading off, but only while the view is still present. Types 0, 1 and 3 only read the view
 * with a non-null assertion.
 */
package warmup

import com.sydalin.garrotec.ui.features.warmup.WarmUpPresenter

class WarmUpPresenterRunnable: Runnable {

    val presenter: WarmUpPresenter
    val type: Int

    constructor(
        presenter: WarmUpPresenter,
        type: Int
    ) {
        this.presenter = presenter
        this.type = type
    }

    // Always runs as type 3; the value is not used
    constructor(
        value: Int,
        presenter: WarmUpPresenter
    ) {
        this.presenter = presenter
        this.type = 3
    }

    override fun run() {
        when (type) {
            0 -> {
                // Fails when the view is no longer attached
                presenter.viewRef.get()!!
            }
            1 -> {
                presenter.viewRef.get()!!
            }
            2 -> {
                // The two calls below read viewRef again instead of reusing the value checked
                // here.
                if (presenter.viewRef.get() != null) {
                    presenter.viewRef.get()!!.showDescription("Data error!")
                    presenter.viewRef.get()!!.setLoading(false)
                }
            }
            3 -> {
                presenter.viewRef.get()!!
            }
            else -> {
                if (presenter.viewRef.get() != null) {
                    presenter.viewRef.get()!!.showDescription("Data error!")
                    presenter.viewRef.get()!!.setLoading(false)
                }
            }
        }
    }
}
