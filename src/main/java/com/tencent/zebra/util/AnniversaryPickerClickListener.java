/*
 * On click, opens a new TitleDialog that lists anniversary records. A list layout is inflated and
 * its rows are built from WatermarkManager data. The back button and row clicks are wired to
 * listeners that receive this dialog. The dialog is then shown with a right-side window animation.
 * Header rows of type AnniversaryHeaderItem and MemorialDayHistoryItem records share one untyped
 * list.
 */
package com.tencent.zebra.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.gezebra.R;
import com.tencent.zebra.data.database.MemorialDayHistoryItem;
import com.tencent.zebra.foundation.widget.ColorType;
import com.tencent.zebra.foundation.widget.TitleDialog;
import com.tencent.zebra.logic.mgr.WatermarkManager;

import java.util.ArrayList;
import java.util.List;

final class AnniversaryPickerClickListener implements android.view.View.OnClickListener {
	final Context context;
	final int mode;
	final EditText input;
	final TextView counter;

	AnniversaryPickerClickListener(Context context1, int i,
			EditText edittext, TextView textview) {
		context = context1;
		mode = i;
		input = edittext;
		counter = textview;
	}

	public void onClick(View view) {
		TitleDialog titledialog = new TitleDialog(context, 33);
		titledialog.setBackgroundColor(context.getResources().getColor(
				R.color.watermark_chooser_bg));
		titledialog.setLeftButtonListener(new PickerDismissListener(this, titledialog));
		titledialog.getTitleBar().setTitles(
				context.getString(R.string.anniversary_record),
				context.getString(R.string.anniversary_title_text), null,
				ColorType.BACK, ColorType.NONE);
		View layout = LayoutInflater.from(context).inflate(R.layout.list, null);
		ListView listview = (ListView) layout.findViewById(R.id.list);
		List<MemorialDayHistoryItem> list = WatermarkManager.getInstance()
				.getMemorialDays();
		// Headers and records go into this raw list, each header just before the records it
		// labels, so the adapter receives both types.
		List arraylist = new ArrayList<>();
		// Unless mode is 1, a recent section holding the current memorial day comes first; it is
		// left out entirely when there is no current day.
		if (mode != 1) {
			MemorialDayHistoryItem memorialdayhistoryitem = WatermarkManager
					.getInstance().getCurrentMemorialDay();
			if (memorialdayhistoryitem != null) {
				AnniversaryHeaderItem anniversaryheaderitem;
				anniversaryheaderitem = new AnniversaryHeaderItem();
				anniversaryheaderitem.name = context.getString(
						R.string.anni_record_list_header_recent);
				arraylist.add(anniversaryheaderitem);
				arraylist.add(memorialdayhistoryitem);
			}
		}
		// A null or empty history adds nothing. Example: mode 0, a current day and three history
		// items give six rows: recent header, current day, used header, then the three items.
		if (list != null && list.size() > 0) {
			AnniversaryHeaderItem anniversaryheaderitem1 = new AnniversaryHeaderItem();
			anniversaryheaderitem1.name = context.getString(
					R.string.anni_record_list_header_used);
			arraylist.add(anniversaryheaderitem1);
			arraylist.addAll(list);
		}
		listview.setAdapter(new AnniversaryListAdapter(context, arraylist,
				context));
		listview.setOnItemClickListener(new PickerItemClickListener(this, titledialog));
		// The content fills the dialog's width and its height wraps the inflated layout.
		titledialog.addContentView(layout, new android.widget.LinearLayout.LayoutParams(-1, -2));
		titledialog.getWindow().setWindowAnimations(R.style.animRightInAndOut);
		titledialog.show();
	}
}
