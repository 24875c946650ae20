package com.prilanor.android.view.recycler;

/**
 * A change notice handed with notifyItemChanged, so that holders rebind part of an item instead of
 * all of it.
 */
public class Payload<ITEM> {
}
