package com.valvoro.androidFlux.actions;

/**
 * What a screen asks for: a type naming the request and the data it carries.
 */
public class Action<T> {
    private final String type;
    private final T data;

    public Action(String type, T data) {
        this.type = type;
        this.data = data;
    }

    public String getType() {
        return type;
    }

    public T getData() {
        return data;
    }
}
