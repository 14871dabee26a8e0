/*
 * greenDAO entity for one row of the CLOCK_BEAN table: an auto-assigned id, a unique time string,
 * the timeLone number, an optional week string and an enable flag. ClockBeanDao builds instances
 * through the five-argument constructor in column order and reads them back through the getters
 * when binding statements.
 */
package com.alvenor.mllocktool.Bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Keep;
import org.greenrobot.greendao.annotation.NotNull;
import org.greenrobot.greendao.annotation.Unique;

@Entity
public class ClockBean {
    @Id(autoincrement = true)
    private Long id;
    /**
     * Unique in the schema, so a second bean with the same time cannot be stored beside the first;
     * through insertOrReplace it replaces the existing row instead.
     */
    @Unique
    private String time;
    @NotNull
    private long timeLone;

    private String week;
    @NotNull
    private boolean enable;

    @Keep
    public ClockBean(Long id, String time, long timeLone, String week,
                     boolean enable) {
        this.id = id;
        this.time = time;
        this.timeLone = timeLone;
        this.week = week;
        this.enable = enable;
    }

    @Keep
    public ClockBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public long getTimeLone() {
        return timeLone;
    }

    public void setTimeLone(long timeLone) {
        this.timeLone = timeLone;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public boolean getEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
