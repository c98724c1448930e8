/*
 * Shows one shop on a Baidu map next to the user's live position. onCreate reads a Location from
 * the "shopInfo" intent extra, sets up the map at zoom 16 with click and built-in zoom controls,
 * and creates a popup overlay. It then starts a location client polling every 5000 ms with GPS in
 * bd09ll coordinates and adds a compass-enabled my-location overlay given locationData.
 * fillShopData copies the shop's position and phone into slot 0 of coordinates and phones, which
 * addMarker reads to place the shop marker, so it must run first. The lifecycle methods forward
 * pause, resume, destroy and state saving to the map view.
 */
package com.talreno.activity;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupClickListener;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.talreno.R;
import com.talreno.model.Location;
import com.talreno.utils.MiscUtils;
import com.talreno.utils.StringUtils;
import com.talreno.widget.MyLocationMapView;

import java.util.ArrayList;

public class ShopOverlay extends Activity {
	
	/**
	 * Created and started in onCreate and stopped in onDestroy; startLocating asks it for a fresh
	 * fix.
	 */
	LocationClient locationClient;
	// 定位相关
	LocationData locationData = null;
	public ShopOverlayLocationListener locationListener = new ShopOverlayLocationListener(
			ShopOverlay.this);
	ShopOverlayLocationOverlay myLocationOverlay = null;
	PopupOverlay popupOverlay = null;
	TextView cacheText = null;
	private View popupView = null;

	MyLocationMapView mapView = null;
	MapController mapController = null;
	Button locationButton = null;
    ImageView backButton = null;
	/**
	 * locating is raised by startLocating; paused is true between onPause and onResume and after
	 * onDestroy; firstLocate starts true and is not changed in this class.
	 */
	boolean locating = false, firstLocate = true, paused = false;

	private Location shopInfo = null;

	/**
	 * Four latitude and longitude pairs, matching the four phone slots; fillShopData fills only
	 * index 0.
	 */
	double[][] coordinates = new double[4][2];
	String[] phones = new String[4];
	private ShopOverlayItemizedOverlay shopOverlay = null; // 标注覆盖物

	/**
	 * Raw list holding a copy of the shop overlay's items, filled by addMarker.
	 */
	private ArrayList overlayItems = null;// 用来存放标注的动态数组
	
	// UI相关
	View popinfoView = null;
	View myLocationView = null;
	OverlayItem overlayItem = null;
	TextView phoneText;

	final void fillShopData(double latitude, double longtitude) {
		coordinates[0][0] = this.shopInfo.getLatitude();
		coordinates[0][1] = this.shopInfo.getLongitude();

		String phone = this.shopInfo.getPhone();
		// An empty phone is stored as "---" in its place.
		if(StringUtils.isEmpty(phone)) {
			phones[0] = "---";
		}else{
			phones[0] = phone;
		}
	}

	public void addMarker() {
		// 准备overlay 图像数据，根据实情情况修复
		Drawable mark = getResources().getDrawable(R.drawable.icon_mark);
		// 用OverlayItem准备Overlay数据
		this.shopOverlay = new ShopOverlayItemizedOverlay(this, mark, this.mapView);

		// GeoPoint takes integer microdegrees, so each degree value is scaled by 1e6 and
		// truncated: latitude 39.915 becomes 39915000.
		GeoPoint point = new GeoPoint((int)(this.coordinates[0][0] * 1e6),
				(int)(this.coordinates[0][1] * 1e6));

		OverlayItem item = new OverlayItem(point, this.shopInfo.getShopName(), "");
		Drawable marker = getResources().getDrawable(R.drawable.icon_mark);
		item.setMarker(marker);
		// 添加overlay, 当批量添加Overlay时用addItem(List)接口
		this.shopOverlay.addItem(item);
		// 向地图添加Overlay
		this.overlayItems = new ArrayList();
		this.overlayItems.addAll(this.shopOverlay.getAllItem());

		this.mapView.getOverlays().add(this.shopOverlay);
		// refresh redraws the map so the newly added overlay appears.
		this.mapView.refresh();

		// UI相关
		this.popupView = this.getLayoutInflater().inflate(R.layout.overlay_popup, null);
		this.popinfoView = popupView.findViewById(R.id.popinfo);
		this.cacheText = (TextView)popupView.findViewById(R.id.textcache);
        this.phoneText = (TextView)popupView.findViewById(R.id.tv_phone);
		this.myLocationView = popupView.findViewById(R.id.myLocation);
		// 点击气泡的回调
		PopupClickListener popListener = new ShopOverlayPopupListener(this);
		this.popupOverlay = new PopupOverlay(this.mapView, popListener);
	}

	/**
	 * 手动触发定位的时候，需要将UI和locating标志置位
	 */
	public void startLocating() {
		// Only this method sets locating; requestLocation needs the client started in onCreate.
		this.locating = true;
		this.locationClient.requestLocation();
		Toast.makeText(this, "正在定位…", Toast.LENGTH_SHORT).show();
	}

	/**
	 * 初始化气泡
	 */
	public void initPopup() {
		this.popupView = this.getLayoutInflater().inflate(R.layout.overlay_popup, null);
		this.cacheText = (TextView)popupView.findViewById(R.id.textcache);

		PopupClickListener popListener = new ShopOverlayPopupLogListener(this);
		this.popupOverlay = new PopupOverlay(this.mapView, popListener);

		// 记录供外部地图使用
		MyLocationMapView.popupOverlay = this.popupOverlay;
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.overlay);

        this.shopInfo = (Location) getIntent().getSerializableExtra("shopInfo");
		// A zero latitude or longitude is treated as missing; finish() does not return, so the
		// rest of onCreate still runs before the activity closes.
		if (this.shopInfo.getLongitude() == 0 || this.shopInfo.getLatitude() == 0) {
			MiscUtils.showToast(this, "抱歉，地址信息有误");
			this.finish();
		}

		this.setTitle("定位功能");

		this.locationButton = (Button)this.findViewById(R.id.button1);
		ShopOverlayClickListener listener = new ShopOverlayClickListener(this);
		this.locationButton.setOnClickListener(listener);

        this.backButton = (ImageView)this.findViewById(R.id.iv_back);
        ShopOverlayCloseListener closeListener = new ShopOverlayCloseListener(this);
        this.backButton.setOnClickListener(closeListener);

		this.mapView = (MyLocationMapView)this.findViewById(R.id.bmapView);
		this.mapController = this.mapView.getController();
		this.mapView.getController().setZoom(16);
		this.mapView.getController().enableClick(true);
		this.mapView.setBuiltInZoomControls(true);

		// initPopup uses mapView, so it must run after the map view is looked up.
		this.initPopup();

		// The client is given the application context rather than the activity.
		this.locationClient = new LocationClient(this.getApplicationContext());
		this.locationData = new LocationData();
		this.locationClient.registerLocationListener(this.locationListener);

		LocationClientOption mOption = new LocationClientOption();
		mOption.setOpenGps(true);// 打开gps
		mOption.setCoorType("bd09ll"); // 设置坐标类型
		// A scan span of 5000 ms asks for a position about every five seconds once start is
		// called.
		mOption.setScanSpan(5000);
		this.locationClient.setLocOption(mOption);
		this.locationClient.start();

		this.myLocationOverlay = new ShopOverlayLocationOverlay(this, this.mapView);
		// The overlay receives the same locationData object created above.
		this.myLocationOverlay.setData(this.locationData);

		Drawable markerIcon = this.getResources().getDrawable(R.drawable.nav_turn_via_1);
		this.myLocationOverlay.setMarker(markerIcon);
		this.mapView.getOverlays().add(this.myLocationOverlay);
		this.myLocationOverlay.enableCompass();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without adding items, so the menu is created empty.
		return true;
	}

	@Override
	protected void onDestroy() {
		// 退出时销毁定位	
		if (this.locationClient != null) {
			// The location client is stopped before the map view is destroyed.
			this.locationClient.stop();
		}
		this.paused = true;
		this.mapView.destroy();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		this.paused = true;
		// The map view must see each pause and resume of the activity; paused mirrors that state.
		this.mapView.onPause();

		super.onPause();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Map view state is read back from the same Bundle the activity restores from.
		this.mapView.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume() {
		this.paused = false;
		this.mapView.onResume();
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Map view state is written into the same Bundle as the activity's own state.
		this.mapView.onSaveInstanceState(outState);
	}
}
