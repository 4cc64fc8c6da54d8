/*
 * Progress dialog that swaps the stock look for the loading_dialog layout and shows a fixed
 * loading message in its message view.
 */
package com.jaltetor.didibuyhouses.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.jaltetor.didibuyhouses.R;

public final class LoadingDialog extends ProgressDialog {

    private TextView messageView;
    private String messageText = "努力加载中......";

    public LoadingDialog(Context context) {
        super(context);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom layout must be set before R.id.message is looked up, or findViewById cannot
        // return that view.
        setContentView(R.layout.loading_dialog);
        messageView = (TextView) findViewById(R.id.message);
        messageView.setText(messageText);
    }
}
