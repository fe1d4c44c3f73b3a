package com.sydalin.riyazui.models

/**
 * A listener that can be used to handle page transformer events.
 */
interface OnPageTransformListener
