/*
 * Callback for reporting integer action codes, with or without a parameter object.
 */
package com.jaltetor.didibuyhouses.view;

public interface OnActionListener {
	
	public void onAction(int action);
	
	public void onAction(int action,Object params);

}
