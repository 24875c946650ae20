/*
 * Holds a 2D transform state made of an anchor, a translation, a per-axis scale and a rotation. It
 * also keeps a saved snapshot to return to and a dirty flag. The constructor starts at identity
 * (no shift, scale 1, rotation 0) and snapshots that through saveInternal. translate, scale,
 * rotate and reset set the dirty flag, and flush clears it once the caller has applied the change.
 * values and setValues move all seven numbers in one fixed order.
 */
package com.prilanor.android.motion;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * 功能描述：形变器(描述当前画布的变形状态)<br/>
 */
public final class Transformer implements Cloneable, Serializable {
	public static final int ANCHOR_CENTER_X = -1;
	
	public static final int ANCHOR_CENTER_Y = -1;
	
	private static final long serialVersionUID = 1072645347017911087L;
	
	private float anchorX;
	
	private float anchorY;
	
	private float transX;
	
	private float transY;
	
	private float scaleX;
	
	private float scaleY;
	
	private float rotation;
	
	private boolean invalidate;
	
	/**
	 * Snapshot taken by saveInternal; it is null on instances built by the copy constructor until
	 * saveInternal runs, so reset needs a snapshot first.
	 */
	private Transformer internal;
	
	public Transformer(float pivotX, float pivotY)
	{
		this.transX = 0.0F;
		this.transY = 0.0F;
		this.scaleX = 1.0F;
		this.scaleY = 1.0F;
		this.invalidate = true;
		this.anchorX = pivotX;
		this.anchorY = pivotY;
		saveInternal();
	}
	
	private Transformer(@NonNull Transformer original)
	{
		this.invalidate = true;
		this.anchorX = original.anchorX;
		this.anchorY = original.anchorY;
		this.transX = original.transX;
		this.transY = original.transY;
		this.scaleX = original.scaleX;
		this.scaleY = original.scaleY;
		this.rotation = original.rotation;
	}
	
	public void flush()
	{
		invalidate = false;
	}
	
	public float getAnchorX() {
		return anchorX;
	}
	
	public float getAnchorY() {
		return anchorY;
	}
	
	public Transformer getInternal() {
		return internal;
	}
	
	/**
	 * 获取旋转级别
	 */
	public float getRotation() {
		return rotation;
	}
	
	/**
	 * 获取X轴缩放
	 */
	public float getScaleX()
	{
		return scaleX;
	}
	
	/**
	 * 获取Y轴缩放
	 */
	public float getScaleY()
	{
		return scaleY;
	}
	
	public float getTransX() {
		return transX;
	}
	
	public float getTransY() {
		return transY;
	}
	
	public boolean isEmpty()
	{
		// True only at the origin anchor with identity values; new Transformer(0, 0) is empty, but
		// an instance anchored at ANCHOR_CENTER_X and ANCHOR_CENTER_Y (both -1) never is.
		return (anchorX == 0 && anchorY == 0)
				&& (transX == 0 && transY == 0)
				&& (scaleX ==1 && scaleY == 1) && rotation == 0;
	}
	
	public boolean isInvalidate() {
		return invalidate;
	}
	
	public void reset()
	{
		// Restores translation, scale and rotation from the snapshot, while the anchor keeps its
		// current value.
		transX = internal.transX;
		transY = internal.transY;
		scaleX = internal.scaleX;
		scaleY = internal.scaleY;
		rotation = internal.rotation;
		
		invalidate = true;
	}
	
	
	/**
     * 设置旋转级别<br/>
     * @param difference 差值
     */
	public void rotate(float difference)
	{
		rotation += difference;
		invalidate = true;
	}
	
	public void saveInternal()
	{
		// super.clone is shallow, so the snapshot shares this instance's current internal
		// reference; at construction that reference is still null.
		this.internal = clone();
	}
	
	/**
     * 设置 当前绘图表面放大/缩小级别<br/>
     * @param differenceX 差值
     */
	public void scale(float differenceX, float differenceY)
	{
		// Scaling multiplies rather than adds: scaleX 2 followed by scale(1.5, 1) gives 3.
		scaleX *= differenceX;
		scaleY *= differenceY;
		
		invalidate = true;
	}
	
	public void setAnchor(float x, float y) {
		// Unlike the other mutators, this leaves invalidate unchanged, so callers that depend on
		// the flag will not see the change.
		this.anchorX = x;
		this.anchorY = y;
	}
	
	public void setValues(float[] values)
	{
		// The array order must match values(): anchorX, anchorY, transX, transY, scaleX, scaleY,
		// rotation; this method sets neither invalidate nor the snapshot.
		if (values.length != 7)
			throw new IllegalArgumentException("");
		anchorX = values[0];
		anchorY = values[1];
		transX = values[2];
		transY = values[3];
		scaleX = values[4];
		scaleY = values[5];
		rotation = values[6];
	}
	
	@Override
	public String toString()
	{
		final StringBuilder sb = new StringBuilder("Transformer{");
		sb.append("rotation=").append(rotation);
		sb.append(", transX=").append(transX);
		sb.append(", transY=").append(transY);
		sb.append(", scaleX=").append(scaleX);
		sb.append(", scaleY=").append(scaleY);
		sb.append('}');
		return sb.toString();
	}
	
	public void translate(float differenceX, float differenceY) {
		transX += differenceX;
		transY += differenceY;
		invalidate = true;
	}

	public float[] values()
	{
		return new float[] {anchorX, anchorY, transX, transY, scaleX, scaleY, rotation};
	}
	
	@Override
	public Transformer clone()
	{
		Transformer riser = null;
		try {
			// Object.clone cannot throw here because the class implements Cloneable; the copy
			// constructor is only a fallback.
			riser = (Transformer) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
			riser = new Transformer(this);
		}
		return riser;
	}
}
