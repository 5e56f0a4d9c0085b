/*
 * Draws a sequence of numbers as a dot plot: each distinct value gets a stack of circles, one per
 * occurrence, over a horizontal axis, with lines and text labels for the statistics chosen by a
 * bit flag. setDatos parses the text, builds SummaryStats, sorts the values, groups near-equal
 * ones into counts in items and decodes the flag. pinta reads all of those fields, so setDatos has
 * to run before drawing starts. surfaceCreated starts a CanvasThread that keeps locking the canvas
 * and calling pinta, and surfaceDestroyed stops that thread and waits for it. pinta passes (value,
 * row) pairs through transform to get pixel Points.
 */
package com.dorrolia.sumariasvisuales;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Point;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

public class PlotView extends SurfaceView implements SurfaceHolder.Callback {
	private CanvasThread canvasThread;
	private WVPTransform transform;
	private SummaryStats sumarias;
	private Paint paintAxes;
	private Paint paintBalls;
	private Paint paintMedia;
	private Paint paintMediana;
	private Paint paintModa;
	private Paint paintStDev;
	private Paint paintVar;
	
	/**
	 * Each key is the first, smallest value of a run of near-equal sorted values, and its count is
	 * the length of that run.
	 */
	private HashMap<Double, Integer> items;
	/**
	 * Top of the y range given to setParams; it stays 5 until setDatos raises it to modeCount.
	 */
	private int renglones = 5;
	
	private boolean isMediaShown;
	private boolean isMedianaShown;
	private boolean isModaShown;
	private boolean isStDevShown;
	private boolean isVarShown;
	
	public PlotView(Context context) {
		super(context);
		inicia();
	}

	public PlotView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inicia();
	}

	public PlotView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		inicia();
	}

	/**
	 * Gives each statistic its own Paint color so its line and label match. paintAxes centers text
	 * so value labels sit under their stacks. The thread is only created here and is started in
	 * surfaceCreated.
	 */
	private void inicia() {
		int textSize = 14;
		paintMedia = new Paint();
		paintMedia.setColor(Color.WHITE);
		paintMedia.setTypeface(Typeface.create("Helvetica", Typeface.NORMAL));
		paintMedia.setTextSize(textSize);
		paintMedia.setTextAlign(Align.LEFT);
		
		paintMediana = new Paint();
		paintMediana.setColor(Color.BLUE);
		paintMediana.setTypeface(Typeface.create("Helvetica", Typeface.NORMAL));
		paintMediana.setTextSize(textSize);
		paintMediana.setTextAlign(Align.LEFT);
		
		paintModa = new Paint();
		paintModa.setColor(Color.YELLOW);
		paintModa.setTypeface(Typeface.create("Helvetica", Typeface.NORMAL));
		paintModa.setTextSize(textSize);
		paintModa.setTextAlign(Align.LEFT);
		
		paintStDev = new Paint();
		paintStDev.setColor(Color.CYAN);
		paintStDev.setTypeface(Typeface.create("Helvetica", Typeface.NORMAL));
		paintStDev.setTextSize(textSize);
		paintStDev.setTextAlign(Align.LEFT);
		
		paintVar = new Paint();
		paintVar.setColor(Color.MAGENTA);
		paintVar.setTypeface(Typeface.create("Helvetica", Typeface.NORMAL));
		paintVar.setTextSize(textSize);
		paintVar.setTextAlign(Align.LEFT);
		
		paintAxes = new Paint();
		paintAxes.setColor(Color.RED);
		paintAxes.setTypeface(Typeface.create("Helvetica", Typeface.NORMAL));
		paintAxes.setTextSize(textSize);
		paintAxes.setTextAlign(Align.CENTER);
		
		paintBalls = new Paint();
		paintBalls.setColor(Color.GREEN);
		

		getHolder().addCallback(this);	
		canvasThread = new CanvasThread(getHolder());
		
		setFocusable(true);
	}

	public void setDatos(String texto, int flag) {
		ArrayList<Double> seq;
		seq = infla(texto);
		double[] vec = vector2Array(seq);
		sumarias = new SummaryStats(vec);
		// The error only raises a toast; the method goes on and still fills items and the flags.
		if (sumarias.error) {
			Toast.makeText(getContext(), "Deben ser al menos 4 números", Toast.LENGTH_SHORT).show();
		}
		
		// The grouping loop compares each value only with those after it, so it needs sorted
		// input. Sorted [1, 1.005, 2] gives {1.0=2, 2.0=1}, with 1.005 folded into 1.0 by Etc.eq.
		// Unsorted [1, 2, 1] would put 1.0 twice, and the second put would overwrite the count
		// with 1.
		sortUp(vec);
		items = new HashMap<Double, Integer>();
		int i = 0;
		while( i < vec.length) {
			int cuenta = 1;
			int j = i+1;
			while ( j < vec.length && Etc.eq(vec[i], vec[j]) ) {
				cuenta++;
				j++;
			}
			items.put(vec[i], cuenta);
			i = j;
		}

		// With modeCount 7 the y range reaches row 7; with 3 it stays at 5.
		renglones = ( sumarias.modeCount >= 5 ) ? sumarias.modeCount : 5;
		
		// Each bit is tested on its own, so flag 0x05 shows only the mean and the mode.
		isMediaShown = ( (flag & MainActivity.MEDIA_FLAG) == MainActivity.MEDIA_FLAG );
		isMedianaShown = ( (flag & MainActivity.MEDIANA_FLAG) == MainActivity.MEDIANA_FLAG );
		isModaShown = ( (flag & MainActivity.MODA_FLAG) == MainActivity.MODA_FLAG );
		isStDevShown = ( (flag & MainActivity.ST_DEV_FLAG) == MainActivity.ST_DEV_FLAG );
		isVarShown = ( (flag & MainActivity.VAR_FLAG) == MainActivity.VAR_FLAG );
		
	}
	
	/**
	 * Splits on runs of spaces and newlines only. A token that does not parse, including a
	 * tab-joined one or the empty one before leading whitespace, is left out.
	 */
	private ArrayList<Double> infla(String texto) {
		ArrayList<Double> vector = new ArrayList<Double>();
		String[] toks = texto.split("[ \n]+");
		for (int i=0 ; i<toks.length ; i++) {
			try {
				vector.add(Double.valueOf(toks[i]));
			}
			catch(Exception e) { }
		}
		return vector;
	}
	
	private double[] vector2Array(ArrayList<Double> v) {
		double[] vec = new double[v.size()];
		for (int i=0 ; i<v.size() ; i++) {
			vec[i] = v.get(i);
		}
		return vec;
	}
	
	/**
	 * Sorts in place, ascending, repeating passes until one makes no swap; an empty or one-element
	 * array ends after a single pass.
	 */
	private void sortUp(double[] v) {
		// bubble sort
		boolean cambios;
		do {
			cambios = false;
			for (int i=0 ; i<v.length-1 ; i++) {
				if (v[i] > v[i+1]) {
					cambios = true;
					double t = v[i];
					v[i] = v[i+1];
					v[i+1] = t;
				}
			}
		}while(cambios);
	}
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// A new transform each time the surface is created; pinta sets its parameters on every
		// frame.
		transform = new WVPTransform();
		// a finished thread cannot be started again when the surface is recreated
		if (canvasThread.getState() == Thread.State.TERMINATED) {
			canvasThread = new CanvasThread(getHolder());
		}
		// setRunning must come before start, or run would see isRun false and return at once.
		canvasThread.setRunning(true);
		canvasThread.start();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		boolean retry = true;
		// The loop in run ends after its current frame; join is retried after an interrupt, so the
		// thread has ended before this callback returns.
		canvasThread.setRunning(false);
		while(retry) {
			try {
				canvasThread.join();
				retry = false;
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		
	}

	protected void pinta(Canvas canvas) {
		// lockCanvas can return null when the surface is not ready, and then the frame is skipped.
		if (canvas == null) 
			return;
		canvas.drawColor(Color.BLACK);
		int ancho = canvas.getWidth();
		int alto = canvas.getHeight();

		double minimo;
		double maximo;
		// The x range is widened to mean ± variance so the variance lines fall inside the plot.
		if (isVarShown) {
			minimo = Math.min(sumarias.min, (sumarias.mean - sumarias.varianceSample));
			maximo = Math.max(sumarias.max, (sumarias.mean + sumarias.varianceSample));
		}
		else {
			minimo = sumarias.min;
			maximo = sumarias.max;
		}
		// The data rectangle spans rows -1 to renglones and is mapped into a viewport inset by a
		// tenth on each side; a 480x800 canvas gives pixels 48..432 by 80..720. Row -1 leaves room
		// for the labels at row -.7.
		transform.setParams(minimo,-1, maximo,renglones,
				            ancho/10, alto/10, ancho*9/10, alto*9/10);
		Point p0 = transform.proyecta(minimo,0);
		Point p1 = transform.proyecta(maximo,0);
		
		canvas.drawLine(p0.x, p0.y, p1.x, p1.y, paintAxes);
		
		// Circles for one value sit in rows 0 to count-1, one per occurrence.
		for (Double key : items.keySet()) {
			int nItems = items.get(key);
			for(int j=0 ; j<nItems ; j++) {
				p0 = transform.proyecta(key,j);
				canvas.drawCircle(p0.x, p0.y, 7, paintBalls);
			}
		}
		
		// Labels start at (5, 20) and step 20 px down. After the mode and std-dev labels, reaching
		// y 60 starts a new column 150 px to the right: with mean, median and mode all shown, y
		// reaches 60 after the mode label, so the next label goes at (155, 20).
		int letreroX = 5;
		int letreroY = 20;
		int letreroDesp = 20;
		int letreroMove = 150;
		String s;
		Point p2;
		if (isMediaShown) {
			p0 = transform.proyecta(sumarias.mean, 0);
			// Each statistic line runs from the axis at row 0 up to row modeCount-.5.
			p2 = transform.proyecta(sumarias.mean, sumarias.modeCount-.5);
			canvas.drawLine(p0.x, p0.y, p2.x, p2.y, paintMedia);
			s = "Media: " + Etc.round2(sumarias.mean);
			canvas.drawText(s, letreroX, letreroY, paintMedia);
			letreroY += letreroDesp;
		}
		if (isMedianaShown) {
			p0 = transform.proyecta(sumarias.median, 0);
			p2 = transform.proyecta(sumarias.median, sumarias.modeCount-.5);
			canvas.drawLine(p0.x, p0.y, p2.x, p2.y, paintMediana);
			s = "Mediana: " + sumarias.median;
			canvas.drawText(s, letreroX, letreroY, paintMediana);
			letreroY += letreroDesp;
		}
		if (isModaShown) {
			StringBuilder labelBuffer = new StringBuilder();
			for (int i=0 ; i<sumarias.mode.length ; i++) {
				p0 = transform.proyecta(sumarias.mode[i], 0);
				p2 = transform.proyecta(sumarias.mode[i], sumarias.modeCount-.5);
				canvas.drawLine(p0.x, p0.y, p2.x, p2.y, paintModa);
				labelBuffer.append(sumarias.mode[i]).append(" ");
			}
			s = "Moda(s): " + labelBuffer.toString();
			canvas.drawText(s, letreroX, letreroY, paintModa);
			letreroY += letreroDesp;
			if (letreroY >= 3*letreroDesp) {
				letreroY = letreroDesp;
				letreroX += letreroMove;
			}
		}
		if (isStDevShown) {
			p0 = transform.proyecta(sumarias.mean - sumarias.stdDevSample, 0);
			p2 = transform.proyecta(sumarias.mean - sumarias.stdDevSample, sumarias.modeCount-.5);
			canvas.drawLine(p0.x, p0.y, p2.x, p2.y, paintStDev);
			p0 = transform.proyecta(sumarias.mean + sumarias.stdDevSample, 0);
			p2 = transform.proyecta(sumarias.mean + sumarias.stdDevSample, sumarias.modeCount-.5);
			canvas.drawLine(p0.x, p0.y, p2.x, p2.y, paintStDev);
			s = "Desv std: " + Etc.round2(sumarias.stdDevSample);
			canvas.drawText(s, letreroX, letreroY, paintStDev);
			letreroY += letreroDesp;
			if (letreroY >= 3*letreroDesp) {
				letreroY = letreroDesp;
				letreroX += letreroMove;
			}
		}
		if (isVarShown) {
			p0 = transform.proyecta(sumarias.mean - sumarias.varianceSample, 0);
			p2 = transform.proyecta(sumarias.mean - sumarias.varianceSample, sumarias.modeCount-.5);
			canvas.drawLine(p0.x, p0.y, p2.x, p2.y, paintVar);
			p0 = transform.proyecta(sumarias.mean + sumarias.varianceSample, 0);
			p2 = transform.proyecta(sumarias.mean + sumarias.varianceSample, sumarias.modeCount-.5);
			canvas.drawLine(p0.x, p0.y, p2.x, p2.y, paintVar);
			s = "Varianza: " + Etc.round2(sumarias.varianceSample);
			canvas.drawText(s, letreroX, letreroY, paintVar);
		}
		
		// Extreme and per-value labels go at row -.7, between the axis and the bottom of the data
		// range.
		p0 = transform.proyecta(minimo, -.7);
		s = "" + Etc.round2(minimo);
		canvas.drawText(s, p0.x, p0.y, paintAxes);
		p0 = transform.proyecta(maximo, -.7);
		s = "" + Etc.round2(maximo);
		canvas.drawText(s, p0.x, p0.y, paintAxes);
		
		for (Double key : items.keySet()) {
			p0 = transform.proyecta(key, -.7);
			s = "" + key; 
			canvas.drawText(s, p0.x, p0.y, paintAxes);
		}
	
	}
	
	/**
	 * Redraws for as long as isRun holds; isRun is volatile so the loop sees a change made on the
	 * UI thread.
	 */
	private class CanvasThread extends Thread {
		private SurfaceHolder surfaceHolder;
		private volatile boolean isRun = false;
		
		public CanvasThread(SurfaceHolder holder) {
			surfaceHolder = holder;
		}
		
		public void setRunning(boolean run) {
			isRun = run;
		}
		
		@Override
		public void run() {
			while(isRun) {
				Canvas canvas = null;
				try {
					canvas = surfaceHolder.lockCanvas(null);
					synchronized(surfaceHolder) {
						pinta(canvas);
					}
				} finally {
					// This is in finally so the canvas is posted and released even if pinta
					// throws, and only when lockCanvas actually returned one.
					if (canvas != null) {
						surfaceHolder.unlockCanvasAndPost(canvas);
					}
				}
			}
		}
		
	}

}
