package com.sydalin.garrotec.shared.ui

/** The practice tab's vocal tools, under the package the tool cards use. */
typealias VocalToolType = com.sydalin.garrotec.shared.home.common.VocalToolType
