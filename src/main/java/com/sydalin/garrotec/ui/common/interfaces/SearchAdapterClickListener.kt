/*
 * Declares a tap callback that receives a nullable id and the item position.
 */
package com.sydalin.garrotec.ui.common.interfaces

interface SearchAdapterClickListener<T> {
    fun onItemClick(id: String?, position: Int)
}
