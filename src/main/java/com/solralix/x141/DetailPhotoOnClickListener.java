/*
 * Opens a viewer for a tapped XFile, chosen by its getmType. Type 300 opens PictureDialogActivity
 * over DataCarryer.picFiles with the item's index there and the star point. Type 200 builds a
 * VideoFile from the item and its first media detail's "200-102" entry, then opens PlayerActivity.
 * Other types do nothing.
 */
package com.solralix.x141;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solralix.media.PlayerActivity;
import com.solralix.media.VideoFile;
import com.solralix.x141.entity.ArrayList;
import com.solralix.x141.entity.MediaEntity;
import com.solralix.x141.entity.StarPoint;
import com.solralix.x141.entity.XFile;
import com.solralix.x141.utils.DataCarryer;
import com.solralix.x141.utils.MediaUtils;

public class DetailPhotoOnClickListener implements AdapterView.OnItemClickListener{

	private Context context;
	private StarPoint starPoint;
	private ArrayList<XFile> files;
	
	public DetailPhotoOnClickListener(Context context, ArrayList<XFile> files, StarPoint starPoint) {
		this.context = context;
		this.starPoint=starPoint;
		this.files = files;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position indexes files directly, so files must follow the adapter's order.
		XFile mediaData=files.get(position);

		if(mediaData.getmType()==300){
			
			if(mediaData.getSuffix().equalsIgnoreCase("gif")){
				Intent intent=new Intent(context,PictureDialogActivity.class);
				intent.putExtra("files", DataCarryer.picFiles);
				// The index is looked up in the shared DataCarryer.picFiles, not in files, since
				// that is the list the viewer receives.
				int i=DataCarryer.picFiles.indexOf(mediaData);
				intent.putExtra("index", i);
				intent.putExtra("starpoint", starPoint);
				context.startActivity(intent);
			}else {
				Intent intent=new Intent(context,PictureDialogActivity.class);
				intent.putExtra("files", DataCarryer.picFiles);
				int i=DataCarryer.picFiles.indexOf(mediaData);
				intent.putExtra("index", i);
				// Only this branch can set showlike, and only when the host is
				// EateryContentActivity.
				if(context instanceof EateryContentActivity){
					intent.putExtra("showlike", true);
				}
				
				intent.putExtra("starpoint", starPoint);
				context.startActivity(intent);
			}
		}else if (mediaData.getmType()==200) {
			try {
				// A type-200 item that is not a MediaEntity throws here and is caught below.
				MediaEntity mediaEntity=(MediaEntity)mediaData;
				
				Intent intent=new Intent(context,PlayerActivity.class);
				VideoFile vf=new VideoFile();
				// Times is scaled by 1000 before formatting as milliseconds, so 90 becomes 90000.
				vf.setFormatedDuration(MediaUtils.formatDurationFromMs(mediaData.getTimes()*1000));
				vf.setName(mediaData.getName());
				vf.setDuration(mediaData.getTimes());
				// The url, width and height all come from the first media detail's "200-102"
				// entry; an empty detail list throws and is caught below.
				if (SolraLixDragonApp.ispad&&mediaEntity.getMediaDetails().get(0).getMediaInfoHashMap().get("200-102")!=null) {

					intent.putExtra("url", mediaEntity.getMediaDetails().get(0).getPicUrl("200-102"));
					vf.setWidth(mediaEntity.getMediaDetails().get(0).getMediaInfoHashMap().get("200-102").getWidth());
					vf.setHeight(mediaEntity.getMediaDetails().get(0).getMediaInfoHashMap().get("200-102").getHeight());

				}else {
					intent.putExtra("url", mediaEntity.getMediaDetails().get(0).getPicUrl("200-102"));
					vf.setWidth(mediaEntity.getMediaDetails().get(0).getMediaInfoHashMap().get("200-102").getWidth());
					vf.setHeight(mediaEntity.getMediaDetails().get(0).getMediaInfoHashMap().get("200-102").getHeight());
				}
				intent.putExtra("video", vf);
				context.startActivity(intent); 
			} catch (Exception e) {
				// the video is not played when its details are missing
			}
		}
		
	}

}
