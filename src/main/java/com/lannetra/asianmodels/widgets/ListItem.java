/*
 * Pairs display text with a separate value; toString returns the text, which ArrayAdapter shows by
 * default.
 */
package com.lannetra.asianmodels.widgets;

public class ListItem
{
	public String value;
	public String text;  // For display
	
	public ListItem(String text, String value) {
		this.value = value;
		this.text = text;
	}
	
	@Override
	public String toString() {
		return text;
	}
}
