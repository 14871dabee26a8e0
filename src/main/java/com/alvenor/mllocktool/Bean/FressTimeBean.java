package com.alvenor.mllocktool.Bean;

/**
 * EventBus message that tells the lists to reload from the store.
 */
public class FressTimeBean {
    private boolean fresh;

    public FressTimeBean(boolean fresh) {
        this.fresh = fresh;
    }
}
