package com.alvenor.mllocktool.Activity;

/**
 * Plain debug screen opened above mllocksystoolappYYUserActivity001 by the long press in
 * MainActivity: the same screen as mllocksystoolappYYUserActivity002 under its own label.
 */
public class mulinlockMenuActivity001 extends mllocksystoolappYYUserActivity002 {
}
