/*
 * Declares an interface that has no members.
 */
package com.sydalin.garrotec.ui.common.views.carousel

interface OnPageTransformListener {
}
