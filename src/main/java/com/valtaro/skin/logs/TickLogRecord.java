/*
 * A greenDAO entity for one locally cached log line, holding a generated id, the serialized text
 * and an upload status.
 */
package com.valtaro.skin.logs;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.NotNull;

/**
 * 本地缓存的一条日志（表 TICK_LOG_RECORD）
 */
@Entity
public class TickLogRecord {
    /**
     * The id is a Long rather than a long, so a null id lets greenDAO assign the next
     * autoincrement value on insert.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * TickLog 序列化后的字符串
     */
    @NotNull
    private String string;
    /**
     * 1：等待上传，2：已上传、等待删除
     */
    private int status;

    /**
     * Sets all three columns at once, including id, so a row can be rebuilt with its stored key.
     */
    public TickLogRecord(Long id, @NotNull String string, int status) {
        this.id = id;
        this.string = string;
        this.status = status;
    }

    /**
     * Leaves id and string null and status 0 until the setters fill them.
     */
    public TickLogRecord() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getString() {
        return this.string;
    }

    public void setString(String string) {
        this.string = string;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
