package com.sydalin.garrotec.ui.features.search

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Header item shown above the popular searches
internal val popularSearchesHeaderItem: @Composable LazyItemScope.() -> Unit = {
  TitleRowWithOptionalClear(
    title = "Popular Searches",
  )
  Spacer(modifier = Modifier.height(14.dp))
}
