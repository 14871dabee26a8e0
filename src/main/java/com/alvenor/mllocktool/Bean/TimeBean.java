package com.alvenor.mllocktool.Bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Keep;
import org.greenrobot.greendao.annotation.NotNull;
import org.greenrobot.greendao.annotation.Unique;

/**
 * greenDAO entity stored in table TIME_BEAN: a countdown of hour, min and second. time holds the
 * row's unique id from TimeUtils.createID. TimeBeanDao reads and writes the fields by position 0
 * to 4, in declaration order.
 */
@Entity
public class TimeBean {
    @Id(autoincrement = true)
    private Long id;
    @Unique
    private String time;
    @NotNull
    private int hour;
    @NotNull
    private int min;
    @NotNull
    private int second;

    @Keep
    public TimeBean(Long id, String time, int hour, int min, int second) {
        this.id = id;
        this.time = time;
        this.hour = hour;
        this.min = min;
        this.second = second;
    }

    @Keep
    public TimeBean() {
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

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }
}
