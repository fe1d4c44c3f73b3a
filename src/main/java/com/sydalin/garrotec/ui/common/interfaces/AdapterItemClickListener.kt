package com.sydalin.garrotec.ui.common.interfaces

/**
 * Listener interface to be implemented by users when using adapters.
 *
 * The generic param  [T] specifies the view item type that will be clicked.
 */
interface AdapterItemClickListener<T> {
    /**
     * Gets called when an item that implements this interface is clicked.
     *
     * @param item item that was clicked.
     * @param selected Activate the item once clicked.This param can be utilized for scenarios of single item select when the clicked item get activated/deactivated.
     * based on selection under control.
     */
    fun onItemClick(item: T, selected: Boolean)
}
