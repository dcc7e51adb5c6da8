/*
 * A thin wrapper over the default EventBus that also keeps its own list of registered objects. reg
 * and unreg update that list and the bus together. This lets unAllClassEvent find every registered
 * object of given classes and unregister it. The list is guarded by its own lock, while bus calls
 * run outside it.
 */
package com.learn.sxzjpx.utils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * EventBus 的简单封装。Evs 自己记下注册过的对象，unAllClassEvent 按类注销（EventBus 无法列出订阅者）。
 */
public class Evs {
    public static EventBus bus = EventBus.getDefault();
    /**
     * Compared by reference, never by equals; every access holds this list's lock.
     */
    private static final List<Object> regList = new ArrayList<>();

    //注册，已注册的不再注册（粘性事件回调里可能再次调用）
    public static void reg(Object object) {
        synchronized (regList) {
            // An object is recorded once no matter how often reg is called.
            if (indexOf(object) < 0) {
                regList.add(object);
            }
        }
        // EventBus throws if an object registers twice, so this is checked first.
        if (!bus.isRegistered(object)) {
            bus.register(object);
        }
    }

    //注销，仅在已注册时
    public static void unreg(Object object) {
        synchronized (regList) {
            int i = indexOf(object);
            if (i >= 0) {
                regList.remove(i);
            }
        }
        if (bus.isRegistered(object)) {
            bus.unregister(object);
        }
    }

    //注销所有属于这些类的已注册对象
    public static void unAllClassEvent(Class<?>... classes) {
        List<Object> list;
        synchronized (regList) {
            // Working on a copy lets unreg remove entries from regList during the loop without
            // holding the lock or causing a ConcurrentModificationException.
            list = new ArrayList<>(regList);
        }
        for (Object object : list) {
            for (Class<?> cls : classes) {
                // isInstance also matches subclasses; break makes sure an object matching several
                // classes is unregistered only once.
                if (cls.isInstance(object)) {
                    unreg(object);
                    break;
                }
            }
        }
    }

    //按引用查找
    private static int indexOf(Object object) {
        // Callers must hold the regList lock.
        for (int i = 0; i < regList.size(); i++) {
            if (regList.get(i) == object) {
                return i;
            }
        }
        return -1;
    }
}
