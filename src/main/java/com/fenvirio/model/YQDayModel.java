/*
 * Two public int fields, percent and star, with no accessors or range checks.
 */
package com.fenvirio.model;

public class YQDayModel {
    public int percent;
    public int star;
}
