package com.misadex.waterfall.util;

import java.util.ArrayList;
import java.util.Random;

public class WeightedList<T> {

	private final ArrayList<T> items = new ArrayList<T>();
	private final ArrayList<Double> weights = new ArrayList<Double>();
	private double totalWeight = 0;
	private final Random random = new Random();

	public void add(double weight, T item) {
		items.add(item);
		weights.add(weight);
		totalWeight += weight;
	}

	/**
	 * A random item, each one as likely as its share of the total weight; null when empty.
	 */
	public T next() {
		double point = random.nextDouble() * totalWeight;
		for (int i = 0; i < items.size(); i++) {
			point -= weights.get(i);
			// Example: with weights 1 and 3, point 2.5 drops to 1.5 and then to -1.5, so the
			// second item is chosen.
			if (point < 0) {
				return items.get(i);
			}
		}
		// Rounding, or weights that are all zero, fall through to the last item.
		return items.isEmpty() ? null : items.get(items.size() - 1);
	}
}
