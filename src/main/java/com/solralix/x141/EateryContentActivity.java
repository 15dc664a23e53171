/*
 * Shows the intent's "files" list as a three-column grid of names. Before that, it refills the
 * shared DataCarryer.picFiles with only the picture files (type 300), in list order. Taps go to a
 * DetailPhotoOnClickListener given the files and the "starpoint" extra.
 */
package com.solralix.x141;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.solralix.x141.entity.ArrayList;
import com.solralix.x141.entity.StarPoint;
import com.solralix.x141.entity.XFile;
import com.solralix.x141.utils.DataCarryer;

import java.util.List;

public class EateryContentActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ArrayList<XFile> files = new ArrayList<XFile>();
		files.addAll((List<XFile>) getIntent().getSerializableExtra("files"));
		// Cleared first, so pictures of a gallery opened earlier don't stay in the shared list.
		DataCarryer.picFiles.clear();
		for (XFile file : files) {
			if (file.getmType() == 300) {
				DataCarryer.picFiles.add(file);
			}
		}
		GridView grid = new GridView(this);
		grid.setNumColumns(3);
		grid.setAdapter(new ArrayAdapter<XFile>(this, android.R.layout.simple_list_item_1, files));
		grid.setOnItemClickListener(new DetailPhotoOnClickListener(this, files, (StarPoint) getIntent().getSerializableExtra("starpoint")));
		setContentView(grid);
	}
}
