/*
 * Shows one building's detail page in a WebView and routes its actions to worker threads and other
 * pages. The building arrives as the serializable "houseDetails" argument. Links the page follows
 * are caught by HouseDetailWebViewClient, which starts image loading or navigation here.
 * Following, image lists and coupon registration run on worker threads, and each reports to the
 * shared HouseDetailHandler. The coupon flow starts from a broadcast caught by the OrderReceiver,
 * which is registered in onCreate and unregistered in onDestroy.
 */
package com.jaltetor.didibuyhouses.ui;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltetor.didibuyhouses.R;
import com.jaltetor.didibuyhouses.model.HouseInfo;
import com.jaltetor.didibuyhouses.model.HouseRequest;
import com.jaltetor.didibuyhouses.model.PrivilegeOrder;
import com.jaltetor.didibuyhouses.service.DiDiBuyHousesApplcation;
import com.jaltetor.didibuyhouses.view.CallbackFragment;
import com.jaltetor.didibuyhouses.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 楼盘详情主页面
 */
public final class HouseDetailFragment extends CallbackFragment implements View.OnClickListener {
    /**
     * Disabled and grey when the user is not logged in or after a successful follow; it stays that
     * way until the view is recreated.
     */
    ImageView followButton;
    
    WebView webView; // 楼盘详细显示View
    ImageView errorImage; // 出错后显示的页面信息
    /**
     * Created in onCreate and read by every worker thread to obtain its result message, so it must
     * exist before any thread starts.
     */
    Handler handler; 
    HouseInfo houseDetails; // 楼盘信息
    
    /**
     * Non-cancelable. loadImageList and OrderReceiver show it, and HouseDetailHandler dismisses it
     * on every message it handles.
     */
    LoadingDialog loadingDialog; // 加载提示
    
    private ImageView backButton;
    /**
     * Cleared before each load and then replaced by LoadImagesThread with the service's list; the
     * handler hands it to the application's dataList for ImageActivity.
     */
    List imageUrls; // 远程图片Url
    /**
     * Set by OrderReceiver before CouponThread starts; HouseDetailHandler reads its filter when
     * the coupon result arrives.
     */
    PrivilegeOrder privilegeOrder; // 优惠登记信息
    private OrderReceiver privilegeReceiver;
    
    private LinearLayout callLayout, consultLayout;
    
    private TextView titleText; // 楼盘名字
    
    public HouseDetailFragment() {
        new Message();
    }

    /**
     * 楼盘价格转换为对应级别
     */
    static int parsePriceLevel(String priceStr) {
        // Converts the text to whole yuan, then maps it to levels 1 to 8 in steps of 1000 between
        // 4000 and 10000. Example: "1.25万元/平米" becomes "1.25", then 12500, which gives level 8.
        // "6500元/平米" keeps "6500" and gives level 4. Null input or any parse failure leaves the
        // level at 0.
        int price = 0;
        int priceLevel = 0;
        try {
            if (priceStr.contains("万元/")) {
                priceStr = priceStr.split("万元/")[0];
                // Amounts given in ten-thousands of yuan are scaled and rounded, so
                // Integer.valueOf below gets a whole number.
                priceStr = String.valueOf(Math.round(Double.parseDouble(priceStr) * 10000));
            } else if (priceStr.contains("元/")) {
                priceStr = priceStr.split("元/")[0];
            }
            // Text with no recognised unit must already be a plain integer; something like
            // "6500.5" throws and the level stays 0.
            price = Integer.valueOf(priceStr);
            if(price <= 4000) {
                priceLevel = 1;
            } else if(4000 < price && price <= 5000) {
                priceLevel = 2;
            } else if(5000 < price && price <= 6000) {
                priceLevel = 3;
            } else if(6000 < price && price <= 7000) {
                priceLevel = 4;
            } else if(7000 < price && price <= 8000) {
                priceLevel = 5;
            } else if(8000 < price && price <= 9000) {
                priceLevel = 6;
            } else if(9000 < price && price <= 10000) {
                priceLevel = 7;
            } else if(10000 < price) {
                priceLevel = 8;
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        return priceLevel;
    }

    /**
     * 创建新的楼盘详情fragment
     * @param bundler 传递的楼盘相关信息
     */
    public static HouseDetailFragment newInstance(Bundle bundler) {
        final HouseDetailFragment detailFragment = new HouseDetailFragment();
        detailFragment.setArguments(bundler);
        return detailFragment;
    }

    /**
     * 加载户型图 效果图
     */
    protected void loadImageList(String url, int requestMode) {
        loadingDialog.show();
        imageUrls.clear();
        final LoadImagesThread thread = new LoadImagesThread(this, requestMode, url);
        thread.start();
    }

    @Override
    public void onClick(View v) {
        Intent intent = null; // 拨打热线的intent
        switch (v.getId()) {
        case R.id.detailBackBtn:
            // Back first walks the WebView's own history. Only when that history is exhausted does
            // it pop the application's page stack and ask the listener to reopen that page,
            // passing the stored data when there is any.
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                final HouseRequest opt = DiDiBuyHousesApplcation.instance.popPage();
                if (opt.getData() == null) {
                    listener.onAction(opt.getPageId());
                } else {
                    listener.onAction(opt.getPageId(), opt.getData());
                }
            }
            break;
        case R.id.detailFollowBtn:
            // 关注楼盘
            final FollowThread followThread = new FollowThread(this);
            followThread.start();
            break;
        case R.id.detailShowChooser:
            listener.onAction(7);
            // push history
            DiDiBuyHousesApplcation.instance.pushPage(new HouseRequest(13, houseDetails));
            break;
        case R.id.callLayout:
            // 拨打热线
            intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + DiDiBuyHousesApplcation.hotlinePhone));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent); // 启动系统界面
            break;

        case R.id.consultLayout:
            // 咨询
            DiDiBuyHousesApplcation.instance.pushPage(new HouseRequest(13, houseDetails));
            // push history
            listener.onAction(2);
            break;
        default:
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.imageUrls = new ArrayList();
        handler = new HouseDetailHandler(this);

        // 注册意向书回调广播
        privilegeReceiver = new OrderReceiver(HouseDetailFragment.this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.jaltetor.didibuyhouse.privilege.ORDER");
        // From Android 13 the receiver is registered as not exported, so other apps' broadcasts
        // cannot reach it; newer target SDKs require an explicit flag for receivers registered at
        // run time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(privilegeReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(privilegeReceiver, filter);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View detailLayout = inflater.inflate(R.layout.activity_fragment_house_detail, null);

        if (getArguments() != null) {
            // houseDetails must be present, because the title and URL below use it without a null
            // check.
            houseDetails = (HouseInfo) getArguments().getSerializable("houseDetails");
        } // 获取传递的楼盘信息

        // 检索界面UI Views
        followButton = (ImageView) detailLayout.findViewById(R.id.detailFollowBtn);
        webView = (WebView) detailLayout.findViewById(R.id.detailWebView);
        backButton = (ImageView) detailLayout.findViewById(R.id.detailBackBtn);
        errorImage = (ImageView) detailLayout.findViewById(R.id.detailLoadErrorImage);
        titleText = (TextView) detailLayout.findViewById(R.id.detailTitleText);
        titleText.setText(houseDetails.getTitle());

        callLayout = (LinearLayout) detailLayout.findViewById(R.id.callLayout);
        consultLayout = (LinearLayout) detailLayout.findViewById(R.id.consultLayout);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("http://app-server.example" + houseDetails.getDetailUrl());
        webView.setWebViewClient(new HouseDetailWebViewClient(HouseDetailFragment.this));

        // Shared through the application object so other code can reach this page's WebView;
        // onDestroy clears it only while it still points here.
        DiDiBuyHousesApplcation.instance.webView = webView;

        // 显示进度对话框
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.setTitle("正在加载数据，请稍后……");
        loadingDialog.setCancelable(false);

        final boolean isLogin = DiDiBuyHousesApplcation.instance.isActive();

        if (!isLogin) {
            // 未登录
            followButton.setImageResource(R.drawable.house_detail_favorite_gray);
            followButton.setEnabled(false);
        } else {
            followButton.setEnabled(true);
            followButton.setImageResource(R.drawable.house_detail_favorite);
        }

        // 绑定监听
        backButton.setOnClickListener(this);
        followButton.setOnClickListener(this);

        callLayout.setOnClickListener(this);
        consultLayout.setOnClickListener(this);

        // 不允许长按拷贝
        webView.setOnLongClickListener(new HouseDetailLongClickListener(HouseDetailFragment.this));

        return detailLayout;
    }

    @Override
    public void onDestroy() {
        getActivity().unregisterReceiver(privilegeReceiver); // 撤销广播监听
        // The application drops this page's WebView, unless a newer page has already put its own.
        if (DiDiBuyHousesApplcation.instance.webView == webView) {
            DiDiBuyHousesApplcation.instance.webView = null;
        }
        super.onDestroy();
    }
}
