// Stand-in for BaseRecyclerViewAdapterHelper's MultiItemEntity (not served by any registry): only the members this app calls.
package com.chad.library.adapter.base.entity;

/** An item that names which registered layout type it is shown with. */
public interface MultiItemEntity {

    int getItemType();
}
