/*
 * Extends ViewPager into a carousel that shows several items at once: a negative page margin
 * overlaps the pages, and CarouselPageTransformer shrinks each page by its distance from the
 * centre. Mode, expanded state and item counts come from XML attributes before the transformer and
 * scroller are built, and setExpanded rebuilds both and re-attaches the adapter. In vertical mode
 * touch coordinates are swapped, so the inherited horizontal paging logic drives vertical
 * movement. Selection from page changes, setCurrentItem and item clicks ends in
 * CarouselViewAdapter.setSelectedPosition, which dims the old item's view and makes the new one
 * opaque.
 */
package com.sydalin.riyazui.models

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Interpolator
import android.widget.ImageView
import android.widget.Scroller
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.sydalin.riyazui.R
import kotlin.math.max
import kotlin.math.min

class CarouselPicker : ViewPager {
    enum class Mode {
        HORIZONTAL,
        VERTICAL
    }

    /**
     * Selects which divisor and visible-item count apply, and is copied into the page transformer,
     * so change it only through setExpanded.
     */
    private var expanded = false

    /**
     * Off by default: until setPagingEnabled(true), both touch handlers return false and swipes
     * are ignored, though item clicks still change pages.
     */
    private var pagingEnabled = false
    private var collapsedItemsVisible = 2
    private var expandedItemsVisible = 5
    /**
     * Set from the item counts by setCollapsedItemVisible and setExpandedItemVisible.
     */
    private var collapsedDivisor = 0f
    private var expandedDivisor = 0f
    /**
     * Passed to the adapter in setPagerAdapter, where it is clamped to 0..1.
     */
    private var unselectedItemOpacity = 1.0f
    /**
     * At 0 or below the adapter sets no line limit or ellipsis.
     */
    private var textMaxLines = 0
    private var mode = Mode.HORIZONTAL
    /**
     * Stays null if replaceScroller could not install it; setScrollDurationFactor then does
     * nothing.
     */
    private var scroller: ScrollerCustomDuration? = null
    private var pageTransformer: CarouselPageTransformer? = null
    private var pageTransformListener: OnPageTransformListener? = null
    constructor(context: Context) : this(context, null)

    /**
     * Attributes must be read before initPager, because the transformer copies mode and expanded
     * when it is built.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        readAttributes(context, attrs)
        initPager()
        addOnPageChangeListener(object : OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Hard cast: with any adapter other than CarouselViewAdapter, the first page selection
            // throws here.
            override fun onPageSelected(position: Int) {
                (adapter as CarouselViewAdapter).setSelectedPosition(position)
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    /**
     * Builds a new transformer on each call because it keeps its own copy of mode and expanded.
     * With clipChildren off, pages scaled or moved past their slot are still drawn.
     */
    private fun initPager() {
        pageTransformer = CarouselPageTransformer(mode, expanded)
        pageTransformer!!.setPageTransformListener(pageTransformListener)
        setPageTransformer(false, pageTransformer)
        clipChildren = false
        setFadingEdgeLength(0)
        replaceScroller()
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        if (attrs != null) {
            val attributes = context.obtainStyledAttributes(attrs, R.styleable.CarouselPicker)
            expanded = attributes.getBoolean(
                R.styleable.CarouselPicker_expanded,
                expanded
            )
            setCollapsedItemVisible(
                attributes.getInteger(
                    R.styleable.CarouselPicker_items_visible_in_collapsed_mode,
                    collapsedItemsVisible
                )
            )
            setExpandedItemVisible(
                attributes.getInteger(
                    R.styleable.CarouselPicker_items_visible_in_expanded_mode,
                    expandedItemsVisible
                )
            )
            // The attribute value indexes Mode directly: 0 is HORIZONTAL, 1 is VERTICAL, and any
            // other value throws.
            mode = Mode.values()[attributes.getInteger(R.styleable.CarouselPicker_orientation, 0)]
            unselectedItemOpacity = attributes.getFloat(
                R.styleable.CarouselPicker_unselected_item_opacity,
                unselectedItemOpacity
            )
            textMaxLines = attributes.getInt(
                R.styleable.CarouselPicker_text_max_lines,
                textMaxLines
            )
            attributes.recycle()
        }
        // Runs even without attributes; vertical mode turns off the overscroll effect.
        if (mode == Mode.VERTICAL) {
            overScrollMode = OVER_SCROLL_NEVER
        }
    }

    /**
     * Puts a ScrollerCustomDuration, built on the interpolator read from a private static field,
     * into a private ViewPager scroller field, so scroll time can be scaled. Any exception is
     * swallowed and the pager keeps its stock scroller. Each call creates a new scroller with
     * factor 1.0.
     */
    private fun replaceScroller() {
        try {
            val scrollerField = ViewPager::class.java.getDeclaredField("j")
            scrollerField.isAccessible = true
            val interpolatorField = ViewPager::class.java.getDeclaredField("x0")
            interpolatorField.isAccessible = true
            val interpolator = interpolatorField[null] as Interpolator
            scroller = ScrollerCustomDuration(context, interpolator)
            scrollerField[this] = scroller
        } catch (e: Exception) {
        }
    }

    /**
     * Swaps the axes and rescales each to the other's length, changing the event in place. With
     * width 200 and height 400, (20, 100) becomes (50, 40), and a second call restores (20, 100).
     */
    private fun transposeEvent(event: MotionEvent): MotionEvent {
        val width = width.toFloat()
        val height = height.toFloat()
        event.setLocation(event.y / height * width, event.x / width * height)
        return event
    }

    /**
     * divisor = 1 + 1/(n - 1), so 2 items give 2.0 and 5 give 1.25; onMeasure divides the width by
     * it to get the page margin.
     */
    private fun setCollapsedItemVisible(visibleItems: Int) {
        collapsedItemsVisible = visibleItems
        collapsedDivisor = 1 + 1f / (visibleItems - 1)
    }

    private fun setExpandedItemVisible(visibleItems: Int) {
        expandedItemsVisible = visibleItems
        expandedDivisor = 1 + 1f / (visibleItems - 1)
    }

    /**
     * Depends on mode alone, whatever the direction or current page.
     */
    override fun canScrollHorizontally(direction: Int): Boolean {
        return mode == Mode.HORIZONTAL
    }

    override fun canScrollVertically(direction: Int): Boolean {
        return mode == Mode.VERTICAL
    }

    val divisor: Float
        get() = if (expanded) {
            expandedDivisor
        } else {
            collapsedDivisor
        }

    /**
     * Count for the current state; in vertical mode onMeasure multiplies the tallest child's
     * height by it.
     */
    val itemsVisible: Int
        get() = if (expanded) {
            expandedItemsVisible
        } else {
            collapsedItemsVisible
        }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (!pagingEnabled)
        {
            return false
        }
        return if (mode == Mode.VERTICAL) {
            // The event is transposed for the horizontal logic, then transposed back so whoever
            // handles it next sees its original coordinates.
            val intercepted = super.onInterceptTouchEvent(transposeEvent(ev))
            transposeEvent(ev)
            intercepted
        } else {
            super.onInterceptTouchEvent(ev)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var heightMeasureSpecVar = heightMeasureSpec
        // Horizontal mode, or vertical mode with an at-most height, sizes the pager from its
        // children: each is measured with unlimited height and the tallest counts.
        if (mode == Mode.HORIZONTAL || MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            var maxHeight = 0
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                child.measure(
                    widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                )
                val childHeight = child.measuredHeight
                if (childHeight > maxHeight) {
                    maxHeight = childHeight
                }
            }
            // Horizontal uses exactly the tallest child; vertical uses tallest times itemsVisible,
            // e.g. 60 px × 5 expanded items = 300 px.
            heightMeasureSpecVar = if (mode == Mode.HORIZONTAL) {
                MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY)
            } else {
                MeasureSpec.makeMeasureSpec(
                    maxHeight * itemsVisible,
                    MeasureSpec.EXACTLY
                )
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpecVar)
        // A negative margin overlaps pages so neighbours show. Width 300, collapsed with 2 items:
        // -300/2 = -150; expanded with 5: -300/1.25 = -240.
        pageMargin = (-measuredWidth / divisor).toInt()
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (!pagingEnabled)
        {
            return false
        }
        // Vertical events are transposed so the horizontal drag logic follows vertical finger
        // movement.
        return if (mode == Mode.VERTICAL) super.onTouchEvent(transposeEvent(ev)) else super.onTouchEvent(
            ev
        )
    }

    /**
     * Also updates item alphas; the safe cast skips this for other adapter types.
     */
    override fun setCurrentItem(item: Int) {
        super.setCurrentItem(item)
        val ad = adapter
        (ad as? CarouselViewAdapter)?.setSelectedPosition(item)
    }

    override fun setCurrentItem(item: Int, smoothScroll: Boolean) {
        super.setCurrentItem(item, smoothScroll)
        val ad = adapter
        (ad as? CarouselViewAdapter)?.setSelectedPosition(item)
    }

    /**
     * Sets the expanded state of the carousel.
     * @param expanded whether the carousel is expanded
     */
    fun setExpanded(expanded: Boolean) {
        // Keeps the adapter and position so both can be restored after detaching.
        val ad = adapter
        val currentItem = currentItem
        // Detaching drops the current pages; re-attaching below instantiates them again, picking
        // up the new colour setting.
        adapter = null
        this.expanded = expanded
        // New transformer for the new state. This also installs a new scroller, so any earlier
        // setScrollDurationFactor value returns to 1.0 until it is set again.
        initPager()
        val adapter = ad as? CarouselViewAdapter
        if (adapter != null) {
            adapter.setUseItemColor(this.expanded)
            setPagerAdapter(adapter)
            // Restores the position, which also makes that item opaque through the adapter.
            setCurrentItem(currentItem)
        }
    }
    /**
     * Passes the listener on to the page transformer.
     * @param transformerListener the listener to be notified of page transformation events
     */
    fun setPageTransformListener(transformerListener: OnPageTransformListener) {
        // Stored so initPager can hand it to each transformer it builds later.
        pageTransformListener = transformerListener
        if (pageTransformer != null) {
            pageTransformer!!.setPageTransformListener(transformerListener)
        }
    }

    /**
     * Sets the [CarouselViewAdapter] pager adapter to provide the content.
     * Changes the OffScreenPageLimit to the number of CarouselPicker items and sets up the
     * [CarouselViewAdapter.setOnPageClickedListener].
     * @param pickerAdapter the pager adapter
     */
    fun setPagerAdapter(pickerAdapter: PagerAdapter) {
        // The cast below requires a CarouselViewAdapter. Setting offscreenPageLimit to the count
        // keeps every page instantiated, so each item keeps its view for alpha updates.
        adapter = pickerAdapter
        offscreenPageLimit = pickerAdapter.count
        (pickerAdapter as CarouselViewAdapter).setUnselectedAlpha(unselectedItemOpacity)
        pickerAdapter.setMaxLines(textMaxLines)
        pickerAdapter.setUseItemColor(expanded)
        // A click on an item's image or text selects that page.
        pickerAdapter.setOnPageClickedListener(object : CarouselViewAdapter.OnPageClickedListener {
            override fun onPageClicked(position: Int) {
                setCurrentItem(position)
            }
        })
    }

    /**
     * Allows all swipe gestures if paging is enabled
     */
    fun setPagingEnabled(pagingEnabled: Boolean) {
        this.pagingEnabled = pagingEnabled
    }

    /**
     * Scales every later scroll duration, so factor 2.0 turns 250 ms into 500 ms.
     */
    fun setScrollDurationFactor(durationFactor: Double) {
        if (scroller != null) {
            scroller!!.setDurationFactor(durationFactor)
        }
    }

    /**
     * Shows items, each inflated from layoutRes with its text in textViewId and its drawable in
     * imageViewId; getCount needs items to be non-null, and instantiateItem also needs context.
     */
    class CarouselViewAdapter(
        private var context: Context?,
        private var items: List<PickerItem>?,
        private var layoutRes: Int,
        private var textViewId: Int? = null,
        private var imageViewId: Int? = null
    ) : PagerAdapter() {
        /**
         * Follows the picker's expanded state and decides whether text takes each item's colour or
         * a fixed library colour.
         */
        private var useItemColor = false
        /**
         * selectedPosition is compared with item.index and currentPosition with the page position;
         * both start at 0, and setSelectedPosition sets both to the same value.
         */
        private var selectedPosition = 0
        private var currentPosition = 0
        /**
         * Stays 0 (fully transparent) until setUnselectedAlpha is called, which setPagerAdapter
         * does.
         */
        private var unselectedAlpha = 0f
        private var pageClickedListener: OnPageClickedListener? = null
        private var maxLines = 0
        fun setUseItemColor(useItemColor: Boolean) {
            this.useItemColor = useItemColor
        }

        fun setOnPageClickedListener(listener: OnPageClickedListener?) {
            pageClickedListener = listener
        }

        fun setUnselectedAlpha(alpha: Float) {
            // Clamps to 0..1: 1.5 becomes 1 and -0.2 becomes 0.
            unselectedAlpha = min(max(alpha, 0f), 1f)
        }

        fun setMaxLines(maxLines: Int) {
            this.maxLines = maxLines
        }

        /**
         * Removes the page only if its key is a View, which instantiateItem always returns.
         */
        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            (obj as? View)?.let { container.removeView(it) }
        }

        override fun getCount(): Int {
            return items!!.size
        }

        /**
         * Never reassigned, so an item whose colour is 0 gets no text colour call.
         */
        private var defaultColor = 0


        /**
         * Inflates without attaching, fills the view, adds it itself and returns it as the page
         * key, which isViewFromObject matches by identity. The view is stored on the item so
         * setSelectedPosition can change its alpha later.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val inflater = LayoutInflater.from(
                context
            )
            val layout = inflater.inflate(layoutRes, container, false)
            val item = items!![position]
            item.view = layout

            var textView: TextView? = null
            val imageView: ImageView? = imageViewId?.let { layout.findViewById(it) }
            if (textViewId != null) {
                textView = layout.findViewById(textViewId!!)
            }
            // Fully opaque only when this page is the current one and the item's index matches the
            // selection; otherwise dimmed.
            if (position == currentPosition && item.index == selectedPosition) {
                layout.alpha = 1.0f
            } else {
                layout.alpha = unselectedAlpha
            }
            // Both views start hidden and are shown only if the item has that content.
            imageView?.visibility = View.GONE
            textView?.visibility = View.GONE
            if (item.hasDrawable()) {
                imageView?.visibility = View.VISIBLE
                imageView?.setImageResource(item.drawable)
                // A colour of 0 leaves the image untinted.
                if (item.color != 0 && imageView != null) {
                    imageView.setColorFilter(item.color)
                }
                imageView?.setOnClickListener { view ->
                    notifyImageClick(this, position, view)
                }
            }
            // An item with text must be a TextItem, or this cast throws ClassCastException.
            if (item.text != null) {
                textView?.visibility = View.VISIBLE
                val textItem = item as TextItem
                textView?.text = textItem.text
                if (maxLines > 0) {
                    textView?.maxLines = maxLines
                    textView?.ellipsize = TextUtils.TruncateAt.END
                }
                var textColor = defaultColor
                if (textItem.color != 0) {
                    textColor = textItem.color
                }
                // With colour 0 the text keeps its layout colour. Otherwise, with useItemColor on,
                // the item's colour is resolved as a colour resource; with it off, a fixed library
                // colour is used.
                if (textColor != 0) {
                    if (useItemColor) {
                        textView?.setTextColor(
                            ContextCompat.getColor(
                                context!!,
                                textColor
                            )
                        )
                    } else {
                        textView?.setTextColor(
                            ContextCompat.getColor(
                                context!!,
                                R.color.lyrics_text_color
                            )
                        )
                    }
                }
                textView?.setOnClickListener { view ->
                    notifyTextClick(this, position, view)
                }
            }
            layout.tag = item
            container.addView(layout)
            return layout
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view === obj
        }

        /**
         * Both notifiers report only the position and do nothing when no listener is set.
         */
        private fun notifyImageClick(adapter: CarouselViewAdapter, position: Int, view: View) {
            if (adapter.pageClickedListener != null) {
                adapter.pageClickedListener!!.onPageClicked(position)
            }
        }

        private fun notifyTextClick(adapter: CarouselViewAdapter, position: Int, view: View) {
            if (adapter.pageClickedListener != null) {
                adapter.pageClickedListener!!.onPageClicked(position)
            }
        }

        /**
         * Dims the item at the old current position if it is still in range, then makes the new
         * item opaque. Moving from 2 to 3 sets items[2] to unselectedAlpha and items[3] to 1.
         * Items with no view yet are skipped, and a position past the list end throws.
         */
        fun setSelectedPosition(selectedPosition: Int) {
            this.selectedPosition = selectedPosition
            if (currentPosition < items!!.size) {
                items!![currentPosition].view?.alpha = unselectedAlpha
            }
            items!![selectedPosition].view?.alpha = 1.0f
            currentPosition = selectedPosition
        }

        interface OnPageClickedListener {
            fun onPageClicked(position: Int)
        }

        /**
         * Static entry points that forward to the adapter's private notifiers.
         */
        companion object {
            /** A click on the item's image. */
            @JvmStatic
            fun onPrimaryClick(adapter: CarouselViewAdapter, position: Int, view: View) =
                adapter.notifyImageClick(adapter, position, view)

            /** A click on the item's text. */
            @JvmStatic
            fun onSecondaryClick(adapter: CarouselViewAdapter, position: Int, view: View) =
                adapter.notifyTextClick(adapter, position, view)
        }
    }

    /**
     * Scroller that stretches or shrinks each scroll's duration by a factor; the default 1.0
     * leaves it unchanged.
     */
    class ScrollerCustomDuration(context: Context?, interpolator: Interpolator) :
        Scroller(context, interpolator) {
        private var mScrollDuration = 1.0

        fun setDurationFactor(factor: Double) {
            mScrollDuration = factor
        }

        override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
            // The product is truncated: 250 ms × 1.5 = 375 ms, and 100 ms × 0.333 = 33 ms.
            super.startScroll(startX, startY, dx, dy, (duration * mScrollDuration).toInt())
        }
    }

    /**
     * Item shown by CarouselViewAdapter. Text and drawable decide which views are visible, color
     * tints them, index is matched against the selection, and the adapter sets view once the page
     * exists.
     */
    interface PickerItem
    {
        val text: String?
        val drawable: Int
        val color: Int
        val index: Int

        var view: View?
        fun hasDrawable(): Boolean
    }
    /**
     * Text-only base item: no drawable, text null unless a subclass overrides it, and colour
     * writable only by subclasses.
     */
    abstract class TextItem : PickerItem {
        override val text: String? =
            null
        override var color: Int = 0
            protected set

        override var view: View? =
            null

        override fun hasDrawable(): Boolean {
            return false
        }


        override val drawable: Int
            get() = 0

    }

    companion object
}
