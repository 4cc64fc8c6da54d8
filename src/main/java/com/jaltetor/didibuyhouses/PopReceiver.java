/*
 * Handles the show.POP broadcast that MainActivity registers. It reads a HouseInfo from the
 * "houseDetail" extra, stores a new RegisterPopup in the activity's popup field, and shows it
 * top-center over the view with a fixed id.
 */
package com.jaltetor.didibuyhouses;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;

import com.jaltetor.didibuyhouses.model.HouseInfo;
import com.jaltetor.didibuyhouses.view.RegisterPopup;

public final class PopReceiver extends BroadcastReceiver {
    private MainActivity activity;
    public PopReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if ("com.jaltetor.didibuyhouse.show.POP".equals(intent.getAction()) )
        {
        	// The intent must carry extras, and the "houseDetail" value must be a HouseInfo, or
        	// this line throws.
        	HouseInfo houseDetail = (HouseInfo)intent.getExtras().getSerializable("houseDetail");
        	activity.popup = new RegisterPopup(activity, houseDetail);
        
        	activity.popup.showAtLocation((android.view.View) activity.findViewById(2131034121),  Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0,  0);
        
        
        }

    }
}
