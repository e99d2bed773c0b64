package cn.drabevex.easyandroid.eventbus.bean;

import java.util.List;

/**
 * An event that carries a list.
 */
public class EasyListEvent<T> {
    public final List<T> list;

    public EasyListEvent(List<T> list) {
        this.list = list;
    }
}
