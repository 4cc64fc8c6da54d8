/*
 * The main screen: a sliding-menu activity whose center frame is swapped by onAction codes, with
 * TabBarFragment in the menu frame. The back key first goes back in the shared webView, then pops
 * a saved page request from the application and replays it through onAction. When no pages remain,
 * it shows an exit dialog, or consumes a pending isReady flag instead. onDestroy saves the current
 * city, empties the cache directory and ends the process. PopReceiver reaches this activity to
 * show the registration popup.
 */
package com.jaltetor.didibuyhouses;

import android.app.AlertDialog;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import com.app.common.util.ImageUtils;
import com.umeng.update.UmengUpdateAgent;
import com.jaltetor.didibuyhouses.model.HouseInfo;
import com.jaltetor.didibuyhouses.model.HouseRequest;
import com.jaltetor.didibuyhouses.model.Introduction;
import com.jaltetor.didibuyhouses.model.SearchCondition;
import com.jaltetor.didibuyhouses.database.UserPhoneStore;
import com.jaltetor.didibuyhouses.service.DiDiBuyHousesApplcation;
import com.jaltetor.didibuyhouses.sliding.SlidingMenu;
import com.jaltetor.didibuyhouses.sliding.SlidingMenuActivity;
import com.jaltetor.didibuyhouses.ui.AppointmentFragment;
import com.jaltetor.didibuyhouses.ui.BrowseFragment;
import com.jaltetor.didibuyhouses.ui.ChoiceListFragment;
import com.jaltetor.didibuyhouses.ui.FavoriteListFragment;
import com.jaltetor.didibuyhouses.ui.HouseDetailFragment;
import com.jaltetor.didibuyhouses.ui.HouseListFragment;
import com.jaltetor.didibuyhouses.ui.RelatedHouseListFragment;
import com.jaltetor.didibuyhouses.ui.SearchResultFragment;
import com.jaltetor.didibuyhouses.ui.HouseMapFragment;
import com.jaltetor.didibuyhouses.ui.SearchFragment;
import com.jaltetor.didibuyhouses.ui.TabBarFragment;
import com.jaltetor.didibuyhouses.view.OnActionListener;
import com.jaltetor.didibuyhouses.view.RegisterPopup;

import java.io.File;

public class MainActivity extends SlidingMenuActivity implements OnActionListener{

	private TabBarFragment menuFragment;
	
	public SlidingMenu slidingMenu;
	/**
	 * Set in onCreate so that other classes can reach the live activity.
	 */
	public static MainActivity instance;
	
	/**
	 * Only onCreate and switchFragment set this; onAction replacements do not update it.
	 */
	private Fragment currentFragment;
	
	/**
	 * Assigned by PopReceiver each time the show broadcast arrives.
	 */
	RegisterPopup popup;

	private PopReceiver popReceiver;
	
	private UserPhoneStore dataStore;
	
	private void deleteDirectory(String path) {  
        // listFiles returns null for a missing path. That null makes childFile.length throw inside
        // the try, so the error is only printed.
        File[] childFile = (new File(path)).listFiles();  
        try {
        	for (int i = 0; i < childFile.length; i++) {  
                if (childFile[i].isDirectory()) {  
                	// Contents are deleted depth-first before their parent, and the root directory
                	// itself is kept.
                	deleteDirectory(childFile[i].getPath() + "//");  
                }  
                childFile[i].delete();  
            }  
        } catch (Exception e) {
        	e.printStackTrace();
		}  
        
    }
	
	private void handleBack(){
		
		if(DiDiBuyHousesApplcation.instance.getPageCount() == 0)
		{
			// When isReady is set, this back press only clears the flag and no dialog is shown.
			boolean flag = DiDiBuyHousesApplcation.instance.isReady ? false: true;
			
			if(flag)
			{
				new AlertDialog.Builder(this)
		        .setIcon(android.R.drawable.ic_dialog_alert) 
		        .setTitle("退出") 
		        .setMessage("退出滴滴买房吗？")
		        .setPositiveButton("取消", new DismissClickListener(this))
		        .setNegativeButton("确定", new ExitClickListener(this)).create().show(); 
			}
			else
			{
				DiDiBuyHousesApplcation.instance.isReady = false;
			}
		}		
		else
		{
			HouseRequest request = DiDiBuyHousesApplcation.instance.popPage();
			// Requests without data are replayed through the one-argument onAction, and the rest
			// through the two-argument form.
			if(request.getData() == null)
				this.onAction(request.getPageId());
			else
				this.onAction(request.getPageId(),request.getData());
		}
	}

	@Override
    public final void onAction(int key) {
        // Only codes 7, 14 and 2 do anything here; any other code is ignored.
        switch (key)
        {
            case 7:     // 去搜索
            	SearchFragment searchFragment = SearchFragment.newInstance(null);
    			getSupportFragmentManager().beginTransaction().replace(R.id.center_frame, searchFragment).commit();
                break;
            case 14:        // 去筛选
            	ChoiceListFragment choiceListFragment = ChoiceListFragment.newInstance(null);
    			getSupportFragmentManager().beginTransaction().replace(R.id.center_frame, choiceListFragment).commit();
                break;
            case 2:
            	AppointmentFragment appointmentFragment = AppointmentFragment.newInstance(null);
    			getSupportFragmentManager().beginTransaction().replace(R.id.center_frame, appointmentFragment).commit();
            	break;
            
        }
    }

    @Override
    public final void onAction(int key, Object arg0) {
        switch (key)
        {
            case 0:// 去列表
            	// arg0 must be a non-null Integer, or unboxing fails. The values 1, 8 and 9 pick
            	// the list, browse or favorites screen.
            	if(1 == (Integer)arg0)
            	{
            		HouseListFragment listfragment =HouseListFragment.newInstance((Bundle) null);
            		getSupportFragmentManager().beginTransaction().replace(R.id.center_frame, listfragment).commit();
            		//清空相关筛选数据
            		DiDiBuyHousesApplcation.instance.setCurrentFilter((SearchCondition) null);
            	}
            	else if(8 == (Integer)arg0)
            	{
    				BrowseFragment browseFragment = BrowseFragment.newInstance(null);
        			getSupportFragmentManager().beginTransaction().replace(R.id.center_frame, browseFragment).commit();
            	}
            	else if (9 == (Integer)arg0)
            	{
            		FavoriteListFragment favoriteListFragment = FavoriteListFragment.newInstance(null);
        			getSupportFragmentManager().beginTransaction().replace(R.id.center_frame, favoriteListFragment).commit();
            	}
            	// The page stack is cleared for every key-0 call, even when arg0 matches none of
            	// 1, 8 or 9 and no fragment is replaced.
            	DiDiBuyHousesApplcation.instance.clearPages();
            	
            	break;
            case 6: // 列表点项
            	// Keys 6, 13, 10 and 3 expect a specific model type in arg0; a different type
            	// throws ClassCastException at the cast.
            	Bundle bundle = new Bundle();
            	bundle.putSerializable("searchCondition", (SearchCondition)arg0);
            	SearchResultFragment searchResultFragment = SearchResultFragment.newInstance(bundle);
    			getSupportFragmentManager().beginTransaction().replace(R.id.center_frame, searchResultFragment).commit();
                break;
            case 13:
            	Bundle bundle2 = new Bundle();
            	bundle2.putSerializable("houseDetails", (HouseInfo)arg0);
            	HouseDetailFragment houseDetailFragment = HouseDetailFragment.newInstance(bundle2);
    			getSupportFragmentManager().beginTransaction().replace(R.id.center_frame, houseDetailFragment).commit();
               	break;
            case 10: // 地图
            	Bundle bundle3 = new Bundle();
            	bundle3.putSerializable("houseDetails", (HouseInfo)arg0);
            	HouseMapFragment houseMapFragment = HouseMapFragment.newInstance(bundle3);
    			getSupportFragmentManager().beginTransaction().replace(R.id.center_frame, houseMapFragment).commit();
            	break;
            case 3:
            	Bundle bundle4 = new Bundle();
            	bundle4.putSerializable("indirectIntroduce", (Introduction)arg0);
            	RelatedHouseListFragment relatedHouseListFragment = RelatedHouseListFragment.newInstance(bundle4);
    			getSupportFragmentManager().beginTransaction().replace(R.id.center_frame, relatedHouseListFragment).commit();
            	break;
       }
    }
    
    public final void switchFragment(Fragment fragment) {
        this.currentFragment = fragment;
        getSupportFragmentManager().beginTransaction().replace(R.id.center_frame, fragment).commit();
        // Also closes the sliding menu so the new content is visible.
        this.getSlidingMenu().showContent();
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_main);
		DiDiBuyHousesApplcation.instance.activities.add(this);
		UmengUpdateAgent.update(this);
		
		SharedPreferences preferences = getSharedPreferences("first_pref",
                Context.MODE_PRIVATE);
		
		SharedPreferences.Editor editor = preferences.edit();
		// This clears the first-run flag on every creation, not just the first one.
		editor.putBoolean("isFirstIn", false);
		// 提交修改
		editor.commit();
		
		instance = this;
		
		dataStore = new UserPhoneStore(this);
		
		
		slidingMenu = this.getSlidingMenu();
		
		slidingMenu.setMode(0);

        slidingMenu.setBehindOffsetRes(R.dimen.actionbar_height);

        slidingMenu.setBehindScrollScale(0.5f);

        slidingMenu.setTouchModeAbove(1);
        slidingMenu.setShadowDrawable(R.drawable.shadowright);
        slidingMenu.setFadeEnabled(true);

        slidingMenu.setFadeDegree(0.5f);
        
        menuFragment = new TabBarFragment();
        // Publishes the menu fragment as the application's uiController.
        DiDiBuyHousesApplcation.instance.uiController = menuFragment;
       
		currentFragment = HouseListFragment.newInstance((Bundle) null);
        getSupportFragmentManager().beginTransaction().replace(R.id.center_frame, currentFragment).commit();
        
        View sli = getLayoutInflater().inflate(R.layout.sligdingmenuleft, null);
    	this.setBehindContentView(sli, new ViewGroup.LayoutParams(
    			ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
    	getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame, menuFragment).commit();
    	 // This overrides the touch mode set to 1 earlier in onCreate.
    	 getSlidingMenu().setTouchModeAbove(0);
    	
    	ImageUtils.showToast(this, "您在" + DiDiBuyHousesApplcation.instance.address);
    	
    	popReceiver = new PopReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.jaltetor.didibuyhouse.show.POP");
        // Registered here and unregistered in onDestroy.
        registerReceiver(popReceiver, filter);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}
	
	@Override
	protected void onDestroy() {
		unregisterReceiver(popReceiver);
		// The current city is stored through dataStore.setPhone.
		String phone = DiDiBuyHousesApplcation.instance.getCurrentCity();
		DiDiBuyHousesApplcation.instance.setCurrentFilter((SearchCondition) null);
		DiDiBuyHousesApplcation.instance.lastAddress = null;
		dataStore.setPhone(phone);
		DiDiBuyHousesApplcation.instance.activities.remove(this);
		deleteDirectory(DiDiBuyHousesApplcation.instance.cacheDir.getPath());
		
		// Ends the whole process, so all saving and cleanup has to happen before this line.
		System.exit(0);
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Back and menu are always consumed; menu does nothing.
		boolean result = true;

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: {
			// In-page web history is used up before the app's own page stack.
			if(DiDiBuyHousesApplcation.instance.webView != null){
				if(DiDiBuyHousesApplcation.instance.webView.canGoBack())
					DiDiBuyHousesApplcation.instance.webView.goBack();
				else
					handleBack();
			}
			else{
				handleBack();
			}
	      }
		break;

		case KeyEvent.KEYCODE_MENU: {
	
			}
			break;

		default: {
			result = super.onKeyDown(keyCode, event);
			break;
		}
		}

		return result;
	}
	
	@Override
	protected void onRestart() {
		if(DiDiBuyHousesApplcation.instance.hasLocation && !DiDiBuyHousesApplcation.instance.isReady){
			DiDiBuyHousesApplcation.instance.locationClient.start();
			
			// This cast needs currentFragment to still be a HouseListFragment.
			HouseListFragment fragment = (HouseListFragment)currentFragment;
			
			fragment.refreshForCity(this);
		}
		
		
		super.onRestart();
	}	

}
