/*
 * Pairs a category label with a numeric value and a limit on how many; the only constructor
 * requires all three, so there is no no-argument constructor to build an empty one, and the
 * setters can change each value later.
 */
package com.telmevio.bean;

public class ScoreWay {
	String category;
	int numericValue;
	int numLimit; // 限制个数
	
	public ScoreWay(String category, int numericValue, int numLimit) {
		super();
		this.category = category;
		this.numericValue = numericValue;
		this.numLimit = numLimit;
	}
	
	public String getCategory() {
		return category;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	public int getNumericValue() {
		return numericValue;
	}
	public void setNumericValue(int numericValue) {
		this.numericValue = numericValue;
	}
	
	public int getNumLimit() {
		return numLimit;
	}

	public void setNumLimit(int numLimit) {
		this.numLimit = numLimit;
	}

	@Override
	public String toString() {
		// Prints all three values in order, e.g. ScoreWay [category=x, numericValue=5,
		// numLimit=2].
		return "ScoreWay [category=" + category + ", numericValue="
				+ numericValue + ", numLimit=" + numLimit + "]";
	}

}
