package com.alvenor.mllocktool.AD;

/**
 * EventBus message that asks MyApp to lock the screen.
 */
public class StartLockBean {
    private boolean lock;

    public StartLockBean(boolean lock) {
        this.lock = lock;
    }
}
