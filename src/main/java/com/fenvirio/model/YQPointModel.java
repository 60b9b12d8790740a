/*
 * Holds one curve segment from start to end, with two control points placed at the horizontal
 * midpoint.
 */
package com.fenvirio.model;

public class YQPointModel {
    public float startX;
    public float startY;

    public float controlStartX;
    public float controlStartY;

    public float controlEndX;
    public float controlEndY;

    public float endX;
    public float endY;

    public YQPointModel(float startX, float startY, float endX, float endY) {
        this.startX = startX;
        this.startY = startY;
        // A start of (0,10) and an end of (100,50) give control points (50,10) and (50,50), so the
        // curve leaves and arrives level.
        this.controlStartX = (endX - startX)/2f + startX;
        this.controlStartY = startY;
        this.controlEndX = this.controlStartX;
        this.controlEndY = endY;

        this.endX = endX;
        this.endY = endY;
    }
}
