/*
 * Carries one message string set at construction; it cannot be changed afterwards.
 */
package com.fenbenor.kongfushanghu.bean;

/**
 * EventBus 消息：相机拍照保存后通知身份证识别页
 */
public class Event {
    private String messgae;

    public Event(String messgae) {
        this.messgae = messgae;
    }

    public String getMessgae() {
        return messgae;
    }
}
