package com.youyi.yyviewsdklibrary.Dialog.interfaces;

/**
 * Stand-in for the maker's view library: the item picked in a popup or list menu.
 */
public interface OnSelectListener {
    void onSelect(int index, String text);
}
