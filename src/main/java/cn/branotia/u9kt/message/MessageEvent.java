/*
 * Event bus payload: an int type from MessageType, plus an id that stays null with the
 * one-argument constructor.
 */
package cn.branotia.u9kt.message;

public class MessageEvent {
    public int type;
    public String id;

    public MessageEvent(int type) {
        this.type = type;
    }

    public MessageEvent(int type, String id) {
        this.type = type;
        this.id = id;
    }
}
