package com.sydalin.garrotec.domain.common.extensions

import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.sydalin.garrotec.R

/**
 * Toolbar elevation helpers: the toolbar gets elevation once its scrolling
 * content has moved away from the top and loses it again at the top.
 */
object MaterialDesignUtils {
    
    // ============================================================================
    // TOP APP BAR PATTERNS
    // ============================================================================
    
    /**
     * Top App Bar Elevation with Lifecycle Management
     * 
     * PURPOSE: Lifecycle-aware elevation handling for a toolbar above a RecyclerView.
     * The scroll listener is added when the observer is created and removed on ON_DESTROY.
     */
    fun applyMaterialToolbarElevation(
        toolbar: View,
        lifecycleOwner: androidx.lifecycle.LifecycleOwner,
        recyclerView: RecyclerView
    ) {
        // Set initial elevation to zero
        toolbar.elevation = 0f
        
        // Create lifecycle-aware observer for elevation management
        val observer = object : androidx.lifecycle.LifecycleObserver {
            // onScrolled fires on every scroll delta. The elevation checks limit the writes to the
            // top/not-top transitions.
            private val scrollListener = object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // True while the content can still scroll up, meaning the list is away from
                    // the top.
                    val scrollPosition = recyclerView.canScrollVertically(-1)
                    
                    // Apply elevation when not at the top of the content
                    if (toolbar.elevation == 0f && scrollPosition) {
                        // toolbar.elevation itself holds the state, so anything else that changes
                        // the elevation also changes this toggle.
                        toolbar.elevation = toolbar.resources.getDimension(R.dimen.toolbar_elevation) // apply elevation
                        // While elevated the toolbar uses app_bar. At the top it uses
                        // screen_background.
                        toolbar.setBackgroundColor(ContextCompat.getColor(toolbar.context, R.color.app_bar))
                    } else if (toolbar.elevation != 0f && !scrollPosition) {
                        toolbar.elevation = 0f // remove elevation
                        toolbar.setBackgroundColor(ContextCompat.getColor(toolbar.context, R.color.screen_background))
                    }
                }
            }
            
            // Attached as soon as the observer is built, before addObserver runs, whatever the
            // lifecycle state.
            init {
                // Add scroll listener when observer is created
                recyclerView.addOnScrollListener(scrollListener)
            }
            
            /**
             * LIFECYCLE MANAGEMENT: Clean up listeners on destroy
             */
            @androidx.lifecycle.OnLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_DESTROY)
            fun onDestroy() {
                // Remove scroll listener when the lifecycle owner is destroyed
                try {
                    // Called on ON_DESTROY. Any exception is swallowed so teardown continues.
                    recyclerView.removeOnScrollListener(scrollListener)
                } catch (e: Exception) {
                    // Ignore exceptions during cleanup
                }
            }
        }
        
        // Add the observer to the lifecycle
        lifecycleOwner.lifecycle.addObserver(observer)
    }
    
    /**
     * Set toolbar scroll listener (for fragments with NestedScrollView)
     * 
     * PURPOSE: Configures toolbar elevation for fragments that use NestedScrollView.
     * An existing scroll change listener, if given, is still called on every scroll.
     */
    fun setToolbarScrollListener(toolbar : View, scrollView : NestedScrollView, scrollChangeListener: NestedScrollView.OnScrollChangeListener?) {
      toolbar.elevation = 0f  // initially set elevation to 0
      // This replaces any listener already set on scrollView. That is why an existing one is
      // passed in and forwarded below.
      scrollView.setOnScrollChangeListener(
         NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            val scrollPosition = scrollView.canScrollVertically(-1)
            
            // Apply elevation when not at the top of the content
            if (toolbar.elevation == 0f && scrollPosition) {
               toolbar.elevation = toolbar.resources.getDimension(R.dimen.toolbar_elevation) // apply elevation
               // Both branches set screen_background, so only the elevation changes visibly here.
               toolbar.setBackgroundColor(ContextCompat.getColor(toolbar.context, R.color.screen_background))
            } else if (toolbar.elevation != 0f && !scrollPosition) {
               toolbar.elevation = 0f // remove elevation
               toolbar.setBackgroundColor(ContextCompat.getColor(toolbar.context, R.color.screen_background))
            }
            
            // Call existing listener if present
            scrollChangeListener?.onScrollChange(v, scrollX, scrollY, oldScrollX, oldScrollY)
         }
      )
    }
}
