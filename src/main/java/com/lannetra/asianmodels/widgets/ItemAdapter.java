/*
 * Shows ListItem entries as rows displaying their text, and reuses recycled row views through a
 * ViewHolder stored in the view's tag.
 */
package com.lannetra.asianmodels.widgets;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lannetra.asianmodels.R;

public class ItemAdapter extends ArrayAdapter<ListItem> {
	private int layoutResource;
	private Context context = null;
	private ListItem[] items = null;
	
	public ItemAdapter(Context ctx, int layoutResource, ListItem[] items) {
		super(ctx, layoutResource, items);
		this.layoutResource = layoutResource;
		this.context = ctx;
		this.items = items;
	}

	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
			
		View row = convertView;
		
		ViewHolder holder = null;

		if (row == null) {
			// This cast needs the context to be an Activity. The layout must contain listItemText,
			// which the holder caches so reused rows skip findViewById.
			row = ((Activity)this.context).getLayoutInflater().inflate(this.layoutResource, parent, false);
			holder = new ViewHolder();
			holder.text = (TextView)row.findViewById(R.id.listItemText);
			row.setTag(holder);
		}
		else {
			holder = (ViewHolder)row.getTag();
		}

		// Reads from the array given to the constructor, so position indexes that array directly.
		ListItem item = this.items[position];
		holder.text.setText(item.text);
		
		return row;
	}

	
	static class ViewHolder {
		TextView text;
	}
}
