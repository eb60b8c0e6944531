/*
 * Mutable start and end positions, both inclusive in the loader thread's loop, compared by value
 * in equals.
 */
package com.solrodor.android.Components.Objects;

public final class Range {

	public Range(int start, int end) {
		this.start = start;
		this.end = end;
	}
	public int start = 0;
	public int end = 0;
	
	@Override
	public final boolean equals(Object o) {
		if (o == null) return false;
		if (o instanceof Range) {
			Range r = (Range)o;
			return r.start == start && r.end == end; 
		}
		return false;
	}
	
}
