package com.dorrolia.sumariasvisuales;

import android.graphics.Point;

/**
 * Proyecta coordenadas del mundo (window) sobre la vista (viewport). x va de xmin..xmax a
 * left..right; y va de ymin..ymax a bottom..top, de modo que y crece hacia arriba.
 */
public class WVPTransform {

	private double xmin;
	private double ymin;
	private double xmax;
	private double ymax;
	private int left;
	private int top;
	private int right;
	private int bottom;

	public void setParams(double xmin, double ymin, double xmax, double ymax,
			int left, int top, int right, int bottom) {
		this.xmin = xmin;
		this.ymin = ymin;
		this.xmax = xmax;
		this.ymax = ymax;
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}

	public Point proyecta(double x, double y) {
		double px = left + (x - xmin) * (right - left) / (xmax - xmin);
		double py = bottom - (y - ymin) * (bottom - top) / (ymax - ymin);
		return new Point((int)Math.round(px), (int)Math.round(py));
	}
}
