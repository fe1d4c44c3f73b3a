/*
 * Page of bite videos, possibly null, with an end-of-page flag; Poko adds value equality.
 */
package com.sydalin.garrotec.ui.features.bites

import dev.drewhamilton.poko.Poko

@Poko
class BitesData(val videoData: List<VideoData>? = null, val endOfPage: Boolean = false)
