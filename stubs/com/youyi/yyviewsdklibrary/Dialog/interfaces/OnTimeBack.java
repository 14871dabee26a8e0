package com.youyi.yyviewsdklibrary.Dialog.interfaces;

/**
 * Stand-in for the maker's view library: the time picked in YYSDK.choseTime.
 */
public interface OnTimeBack {
    void result(int hour, int min, int second);
}
