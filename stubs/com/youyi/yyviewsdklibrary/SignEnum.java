package com.youyi.yyviewsdklibrary;

/**
 * Stand-in for the maker's view library: the app signatures that YYSDK.isRightSign checks.
 */
public enum SignEnum {
    alvenor
}
