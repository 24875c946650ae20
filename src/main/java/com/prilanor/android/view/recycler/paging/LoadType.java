package com.prilanor.android.view.recycler.paging;

/**
 * Which load a page comes from: the first page again (REFRESH) or the next one (APPEND).
 */
public enum LoadType {
    REFRESH,
    APPEND
}
