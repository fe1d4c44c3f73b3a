package com.sydalin.garrotec.ui.features.search

/**
 * What a search tile lists: a suggested term (no trailing icon), a recent search (delete icon) or
 * a popular search (popular icon).
 */
enum class SearchItemType {
    NONE,
    RECENT,
    POPULAR
}
