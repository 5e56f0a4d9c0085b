/*
 * Computes descriptive statistics for a sequence of at least four numbers and formats them as a
 * Spanish text report. Both constructors feed a double array to calculaStats. calculaStats sorts
 * that array in place into descending order, then derives the mode, median, quartiles, extremes,
 * mean and variances from it. It then calls medidasForma, which reads the mean, median and sample
 * deviation already stored in the fields. toString re-sorts the stored sequence to print it both
 * ways, followed by the other results.
 */
package com.dorrolia.sumariasvisuales;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

public class SummaryStats {

	public double[] mode;
	public int modeCount;
	public double stdDevSample;
	public double stdDevPopulation;
	public double varianceSample;
	public double variancePopulation;
	public double max;
	public double min;
	public double mean;
	public double median;
	public double[] quartil;
	public double[] decil;
	public double coefVariacion;
	public double[] sequence;
	
	public double coefAsimFisher;
	public double coefAsimPearson;

	public double kurtosis;
	
	public boolean error = false;
	
	/**
	 * The array passed in becomes the sequence field and is sorted in place, so the caller's array
	 * ends up in descending order.
	 */
	public SummaryStats(double[] sequence){
		calculaStats(sequence);
	}

	public SummaryStats(int[] sequenceInt){
		// Widens each int into a new double array, so the caller's int array is never reordered.
		double[] sequence = new double[sequenceInt.length];
		
		for	(int i = 0; i < sequenceInt.length; i++){
			sequence[i] = sequenceInt[i];
		}
		
		calculaStats(sequence);
	}
	
	private void calculaStats(double[] sequence){

		double[] array = sequence;
		
		// With fewer than 4 values only error and an empty mode are set; every other field keeps
		// its default (null arrays, 0.0).
		if	(sequence.length >= 4){
			
			this.sequence = sequence;
			// The median and quartiles below are read by position, so they rely on this descending
			// order.
			sortDown(array);  // De mayor a menor
			
			mode = getMode(array);
			
			int n = array.length;
			int mid = n / 2;
			// For n=8 the median averages array[3] and array[4]; for n=7 it is array[3].
			if	(n % 2 == 0)
				median = (array[mid - 1] + array[mid]) / 2;
			else
				median = array[mid];
			
			quartil = new double[3];
			// Because the array is descending, index 3n/4 lies near the small end and feeds
			// quartil[0], while n/4 feeds quartil[2]. For 8..1, q1=6 and q3=2, giving
			// quartil[0]=(3+2)/2=2.5 and quartil[2]=(7+6)/2=6.5. For 5..1, quartil[0]=array[3]=2
			// and quartil[2]=array[1]=4.
			int q1 = 3 * n / 4;
			int q3 = n / 4;
			quartil[1] = median;
			
			if	(n % 4 == 0){
				quartil[0] = (array[q1 - 1] + array[q1]) / 2;
				quartil[2] = (array[q3 - 1] + array[q3]) / 2;
			}
			else{
				quartil[0] = array[q1];
				quartil[2] = array[q3];
			}
			
			decil = new double[9];
			
			double suma = 0;
			max = Double.NEGATIVE_INFINITY;
			min = Double.POSITIVE_INFINITY;

			for	(int i = 0; i < n; i++){ 
				if	(array[i] > max) max = array[i];
				if	(array[i] < min) min = array[i];
				suma += array[i];
			}
			
			mean = suma / n;
			
			suma = 0;
			for	(int i = 0; i < n; i++){ 
				suma += (array[i] - mean) * (array[i] - mean);
			}
						
			// The sample variance divides by n-1 and the population variance by n; the n >= 4
			// guard keeps n-1 above zero.
			varianceSample = suma / (n - 1);
			variancePopulation = suma / n;
			stdDevSample = Math.sqrt(varianceSample);
			stdDevPopulation = Math.sqrt(variancePopulation);
			
			// Must run after mean, median and stdDevSample are set, since every shape measure
			// reads them.
			medidasForma(array);
			
		}
		else{
			error = true;
			mode = new double[0];
		}
	}
	
	/**
	 * Repeats full passes, swapping adjacent pairs that are out of order, until a pass makes no
	 * swap.
	 */
	private void sortDown(double[] array){
		
		boolean ordenado = false;
		
		while(!ordenado ){
			ordenado = true;
			for	(int i = 0; i < (array.length - 1); i++){
				if	(array[i] < array[i + 1]){
					ordenado = false; 
					double temp = array[i];
					array[i] = array[i + 1];
					array[i + 1] = temp;
				}							
			}
		}		
	}

	private void sortUp(double[] array){
		
		boolean ordenado = false;
		
		while(!ordenado ){
			ordenado = true;
			for	(int i = 0; i < (array.length - 1); i++){
				if	(array[i] > array[i + 1]){
					ordenado = false; 
					double temp = array[i];
					array[i] = array[i + 1];
					array[i + 1] = temp;
				}							
			}
		}		
	}

	/**
	 * Returns the modes of a given array: every value sharing the highest number of occurrences.
	 */
	private double[] getMode(double[] list){
		
		// Counts occurrences keyed by boxed Double value, so equal values share one key.
		Hashtable<Double,Integer> modes = new Hashtable<Double,Integer>();
		
		for(int i = 0; i < list.length; i++) {
		    Integer count = modes.get(list[i]);
		    if (count == null)
		        count = 0;
		    count++;
		    modes.put(list[i], count);
		}
		
		int best = 0;

		ArrayList<Double> keys = new ArrayList<Double>();
		Enumeration<Double> theKeys = modes.keys();
		// A count above the running best restarts the key list and a tie appends to it. Hashtable
		// enumeration order is unspecified, so the order of the returned modes is too. If every
		// value appears once, all of them are returned and modeCount is 1.
		while (theKeys.hasMoreElements()){
			Double k = theKeys.nextElement();
			Integer votes = modes.get(k);

			if	(votes.intValue() > best){
				best = votes.intValue();
				keys.clear();
				keys.add(k);
			}
			else{
				if(votes.intValue() == best){
					keys.add(k);
				}	
			}
		}

		modeCount = best;
		
		return list2Array(keys);
	}
	
	private void medidasForma(double[] array){
		
		// Coeficiente de asimetr. de Fisher 
		
		double suma = 0;
		for (int i = 0; i < array.length; i++){
		     double diff = array[i] - mean;
		     suma += (diff * diff * diff);
		}
		// Sums cubed deviations and divides by n times the cubed sample deviation; equal values
		// give a zero deviation and a NaN result.
		coefAsimFisher = suma / (array.length * stdDevSample * stdDevSample * stdDevSample); 
		
		// Coeficiente de asimetr. de Pearson
		
		coefAsimPearson = (3 * (mean - median)) / stdDevSample;
		
		// Coeficiente de variación
		
		coefVariacion = stdDevSample / mean * 100;
		
		// Kurtosis

		suma = 0;
		for (int i = 0; i < array.length; i++){
		     double diff = array[i] - mean;
		     suma += (diff * diff * diff * diff);
		}
		// Sums fourth powers of the deviations and divides by n times s to the fourth, without
		// subtracting 3.
		kurtosis = suma / (array.length * stdDevSample * stdDevSample * stdDevSample * stdDevSample);  
	}
	
	private double[] list2Array(ArrayList<Double> v){
		
		double[] array = new double[v.size()];
		
		for (int i = 0; i < v.size(); i++){
			Double db = v.get(i);
			array[i] = db.doubleValue();
		}
		
		return array;
	}

	@Override
	public String toString(){
		
		if	(error) return "Deben ser al menos 4 números";
		
		// Both sorts reorder the shared sequence field, which is left in descending order.
		sortUp(sequence);
		String out1 = array2String(sequence) + "\n\n";
		
		sortDown(sequence);
		String out1b = array2String(sequence) + "\n\n";
		
		String out2 = array2String(quartil) + "\n\n";
		String out2b = "Moda: " + array2String(mode) + "\n";
		String out3 = "Máximo: " + max + "\n";
		String out4 = "Mínimo: " + min + "\n";
		String out5 = "Media: " + Etc.round3(mean) + "\n";
		String out6 = "Mediana: " + median + "\n";
		String out7 = "D. S. muestra :" + Etc.round3(stdDevSample) + "\n";
		String out8 = "D. S. pobl. :" + Etc.round3(stdDevPopulation) + "\n";
		String out9 = "Varianza muestra: " + Etc.round3(varianceSample) + "\n";
		String out10 ="Varianza pobl. :" + Etc.round3(variancePopulation) + "\n";
		String out11 ="Coef. de variación: " + Etc.round3(coefVariacion) + "%\n";
 
		return "De menor a mayor\n" + out1 + "De mayor a menor\n" + out1b + "Cuartiles\n" + out2 + "Medidas sumarias\n" + out2b +
				out3 + out4 + out5 + out6 + out7 + out8 + out9 + out10 + out11;
	}
	
	private String array2String(double[] array){
	
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < array.length; i++){
			// Every value, including the last, is followed by a space.
			sb.append(array[i]).append(" ");
		}
		return sb.toString();
	}
	
}
