/*
 * Holds the shared logic for post-composing screens: a photo grid, topic tags, mentioned users,
 * location lookup and soft-keyboard tracking, with subclasses filling in layout and hook methods.
 * initView builds the photo list, the topic and mention adapters and the keyboard listener. It
 * also asks for storage and camera access, and a grant can lead straight into the photo picker.
 * Child screens for pictures, topics, users, visibility, city and place are started with request
 * codes, and onActivityResult folds their results back into the shared lists. It then calls
 * protected hooks such as onSelectCity or onLocationCallback. While the screen is resumed, a
 * Handler loop redraws the photo grid every two seconds until all photos are uploaded.
 */
package com.solvetro.activity.issue;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.AutocompletePredictionBufferResponse;
import com.google.android.gms.location.places.GeoDataClient;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.joker.api.Permissions4M;
import com.joker.api.wrapper.ListenerWrapper;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.solvetro.R;
import com.solvetro.SolveTroApplication;
import com.solvetro.activity.common.CityCollageSelectionActivity;
import com.solvetro.activity.common.ImagePreviewActivity;
import com.solvetro.activity.discovery.AtUserActivity;
import com.solvetro.activity.issue.adapter.AtUserTagAdapter;
import com.solvetro.activity.issue.adapter.PublishAddAdapter;
import com.solvetro.activity.issue.adapter.TopicTagAdapter;
import com.solvetro.activity.publish.LocationSelectionActivity;
import com.solvetro.activity.publish.PublishPicturesActivity;
import com.solvetro.activity.publish.TopicActivity;
import com.solvetro.base.BaseActivity;
import com.solvetro.bean.CommonBean;
import com.solvetro.bean.common.AtUserBean;
import com.solvetro.bean.discovery.DiscoveryLabelBean;
import com.solvetro.bean.discovery.ReplyUserBean;
import com.solvetro.bean.publish.LocationBean;
import com.solvetro.utils.CommonUtils;
import com.solvetro.utils.PermissionUtils;
import com.solvetro.utils.PublishUtils;
import com.solvetro.utils.SoftInputHandleUtil;
import com.solvetro.view.MyScrollView;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * Subclasses need a view with id parent for keyboard tracking to start, and must set type to a
 * non-zero value before picked photos are accepted in onActivityResult.
 */
public abstract class BasePublishActivity extends BaseActivity{
	
	/**
	 * Protected key strings for subclasses; none of them is read inside this class.
	 */
	protected static final String SP_PUBLISH_IDLE_MOBIKE = "sp_publish_idle_mobike";
	protected static final String SP_PUBLISH_IDLE_CAR = "sp_publish_idle_car";
	protected static final String SP_PUBLISH_IDLE_OTHER = "sp_publish_idle_other";
	protected static final String SP_PUBLISH_RENT_HOUSE = "sp_publish_rent_house";
	protected static final String SP_PUBLISH_RENT_CAR = "sp_publish_rent_car";
	protected static final String SP_PUBLISH_OTHERS = "sp_publish_others";
	protected static final String SP_PUBLISH_NOTE = "sp_publish_note";
	protected static final String SP_PUBLISH_BUSINESS = "sp_publish_business";
	protected static final String SP_PUBLISH_LOCAL_SERVICE = "sp_publish_local_service";
	protected static final String SP_PUBLISH_RECRUIT = "sp_publish_recruit";
	protected static final String SP_PUBLISH_SEEKING_RENT = "sp_publish_seeking_rent";
	protected static final String SP_PUBLISH_ACTIVITY = "sp_publish_activity";

	/**是否首次添加图片*/
	protected boolean isFirst;
	/**
	 * Forwarded to the picture picker as isNote; initView resets it to false.
	 */
	protected boolean isNote;
	/**默认类型*/
	protected int type;
	/**图片是否为1:1比例*/
	protected boolean ratio;
	/**图片列表*/
	protected PublishAddAdapter photoAdapter;
	/**
	 * Always ends with one blank CommonBean that acts as the add cell, so loops over real photos
	 * stop at size() - 1. Photo state 0 is a local file, 1 is uploading (delete is refused), and 2
	 * is uploaded with a name.
	 */
	private List<CommonBean> photoData = new ArrayList<>();

	/** 话题  */
	protected TopicTagAdapter mTagAdapter;
	protected List<DiscoveryLabelBean> mTopicList = new ArrayList<>();
	/**
	 * Read from the topic intent extra in getIntentData, which the startAction(Context, Class,
	 * String) overload sets. initView then adds it as the first tag.
	 */
	private String topic;//默认话题
	/** 提到谁  */
	protected AtUserTagAdapter mAtUserAdapter;
	protected List<ReplyUserBean> mUserList = new ArrayList<>();
	//位置信息
	protected FusedLocationProviderClient fusedLocationProviderClient;
	protected LatLng mLatlng;
	protected LocationBean mLocationBean;

	/**
	 * Request codes for the child screens. ADD_TOPIC is also reused as the message id for the
	 * photo refresh loop in handler.
	 */
	private static final int CITY_SELECT = 1;
	private static final int ADD_TOPIC = 257;
	private static final int ADD_USER = 258;
	private static final int CAN_LOOK = 259;
	private static final int CHOOSE_LOCATION = 260;
	private int num;
	private RelativeLayout parentLayout;
	@Override
	protected void getIntentData() {
		super.getIntentData();
		// Runs before initView uses topic, so initView can add it as a tag.
		topic = getIntent().getStringExtra("topic");
	}

	@Override
	protected void initView(Bundle savedInstanceState) {

		// Stays true until the first picker result arrives; a back press in that first picker
		// closes this screen as well.
		isFirst = true;
		// When any of these is granted, the read and camera requests call startAddPhoto(false,
		// ""). That call opens the picker once all three permissions are held.
		applyForSDCardReadPermission(false, "");
		applyForSDCardWritePermission(false, "");
		applyForCameraPermission(false, "");
		
		//图片设置
		type = 0;
		isNote = false;
		// Resets the list to only the add cell.
		photoData.clear();
		photoData.add(new CommonBean());
		photoAdapter = new PublishAddAdapter(R.layout.item_publish_add_photo, photoData);
		photoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				ArrayList<String> mList = new ArrayList<>();
				// Collects the path of each real photo and skips the trailing add cell. It uses
				// the uploaded name when one is set and the local source otherwise. The tapped
				// position is sent as the preview start index.
				for (int i = 0; i < photoData.size() - 1; i++) {
					if (!TextUtils.isEmpty(photoData.get(i).getName())) {
						mList.add(photoData.get(i).getName());
					} else {
						mList.add(photoData.get(i).getSource());
					}
				}
				Intent intent = new Intent(BasePublishActivity.this, ImagePreviewActivity.class);
				intent.putExtra("extra", mList);
				intent.putExtra("type", position);
				startActivity(intent);
			}
		});
		photoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				switch (view.getId()) {
					case R.id.rl_add:
						startAddPhoto();
						break;
					case R.id.iv_delete:
						// Only photos with state 1 are protected; local and uploaded photos are
						// removed at once.
						if (1 != photoData.get(position).getState()) {
							photoData.remove(position);
							photoAdapter.notifyDataSetChanged();
						} else {
							CommonUtils.showShortToast(BasePublishActivity.this, "正在上传，不能删除");
						}
						break;
				}
			}
		});
		//话题设置
		mTagAdapter = new TopicTagAdapter(this, mTopicList);
		if (!TextUtils.isEmpty(topic)) {
			addTopic(topic);
		}
		//提到设置
		mAtUserAdapter = new AtUserTagAdapter(mUserList);

		addOnSoftKeyBoardVisibleListener();
	}
	/**
	 * 添加图片
	 */
	protected void startAddPhoto() {
		startAddPhoto(false, "");
	}

	/**
	 *
	 * @param isShow	是否是展示状态
	 * @param label	传给选图页的sp_key
	 */
	protected void startAddPhoto(boolean isShow, String label) {
		// Adds nothing once the adapter holds ten or more items.
		if (10 - photoAdapter.getItemCount() > 0) {
			RxPermissions rxPermission = new RxPermissions(this);
			// Permissions are checked in the order read, write, camera. Only the first missing one
			// is requested, and its grant callback may call back into this method to check the
			// next one.
			if (rxPermission.isGranted(READ_EXTERNAL_STORAGE)) {
				if(rxPermission.isGranted(WRITE_EXTERNAL_STORAGE)){
					if(rxPermission.isGranted(CAMERA)){
						Intent intent = new Intent();
						intent.setClass(this, PublishPicturesActivity.class);
						// The picker gets isFirst true only when the list holds just the add cell.
						intent.putExtra("isFirst", photoData.size() == 1);
						intent.putExtra("isNote",isNote);
						intent.putExtra("isShow",isShow);
						if(isShow && !TextUtils.isEmpty(label)){
							intent.putExtra("sp_key",label);
						}
						// Free slots count the add cell as used. Example: three photos plus the
						// add cell give size 4, so maxSelected is 6.
						intent.putExtra("maxSelected", 10 - photoData.size());
						// The first batch is never forced square; later batches follow the ratio
						// the picker returned last time.
						intent.putExtra("isOneToOne", photoData.size() == 1 ? false : ratio);
						startActivityForResult(intent, 777);

					}else{
						applyForCameraPermission(isShow, label);
					}
				}else{
					applyForSDCardWritePermission(isShow, label);
				}
			} else {
				applyForSDCardReadPermission(isShow, label);
			}
		}
	}

	/**
	 * 照片拖拽
	 * @param rvPhoto
	 */
	public void addPhotoDrag(RecyclerView rvPhoto) {
		// Does nothing when no RecyclerView is given.
		if (rvPhoto == null) return;
		//拖拽排序
		ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(photoAdapter) {
			@Override
			public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
				return super.onMove(recyclerView, source, target);
			}
		};
		ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);

		itemTouchHelper.attachToRecyclerView(rvPhoto);

		photoAdapter.enableDragItem(itemTouchHelper);
		photoAdapter.setOnItemDragListener(new OnItemDragListener() {
			@Override
			public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
			}

			@Override
			public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
				// Each move step notifies the adapter and swaps the two entries in the adapter
				// data, so the list order follows the drag one step at a time.
				int fromPosition = source.getAdapterPosition();
				int toPosition = target.getAdapterPosition();
				photoAdapter.notifyItemMoved(fromPosition, toPosition);
				Collections.swap(photoAdapter.getData(), source.getAdapterPosition(), target.getAdapterPosition());
			}

			@Override
			public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
			}
		});

	}

	/**
	 * Returns a comma-joined list of the real photos, or "" when only the add cell exists.
	 * Uploaded photos contribute their name, and others their local source. Example: uploaded
	 * a.jpg, then local /sd/b.jpg, gives "a.jpg,/sd/b.jpg".
	 */
	public String getImages() {
		if(photoData != null && photoData.size() > 1){

			StringBuilder images = new StringBuilder();
			for (int i = 0; i < photoData.size() - 1; i++) {
				CommonBean photo = photoData.get(i);
				if(photo.getState() == 2 && !TextUtils.isEmpty(photo.getName())){
					if (TextUtils.isEmpty(images.toString())) {
						images.append(photo.getName());
					} else {
						images.append("," + photo.getName());
					}
				} else if(!TextUtils.isEmpty(photo.getSource())){
					if(TextUtils.isEmpty(images.toString())){
						images.append(photo.getSource());
					}else {
						images.append("," + photo.getSource());
					}
				}
			}
			return images.toString();
		}
		return "";
	}

	/**
	 * Returns true when every real photo has state 2, and also when the list is null or holds only
	 * the add cell.
	 */
	public boolean isAllUpload(){
		if(photoData != null && photoData.size() > 1){
			for (int i = 0; i < photoData.size() - 1; i++) {
				CommonBean photo = photoData.get(i);
				if(photo.getState() != 2)return false;
			}
		}
		return true;
	}

	/**
	 * Rebuilds the photo list from a comma-joined string. Empty or null input leaves the current
	 * list unchanged.
	 */
	protected void setImages(String images){
		if(TextUtils.isEmpty(images)){
			return;
		}
		String[] photos = null;
		try {
			photos = images.split("\\,");
		} catch (Exception e) {}
		if (photos == null || photos.length == 0)
			return;
		photoData.clear();
		for (int i = 0; i < photos.length; i++) {
			if(TextUtils.isEmpty(photos[i])) continue;
			CommonBean photo = new CommonBean();
			// Any entry containing "http" is taken as already uploaded (state 2); other entries
			// are local paths and are skipped unless the file exists.
			if (photos[i].contains("http")) {
				photo.setName(photos[i]);
				photo.setType(type);
				photo.setState(2);
			} else {
				if (!new File(photos[i]).exists()){
					continue;
				}
				photo.setSource(photos[i]);
				photo.setType(type);
				photo.setState(0);
			}
			// Each photo is appended through the adapter at the current end; the add cell is put
			// back last after the loop.
			photoAdapter.addData(photoData.size(), photo);
		}
		photoData.add(new CommonBean());
		photoAdapter.notifyDataSetChanged();
	}

	/**
	 * 启动添加话题页
	 */
	public void startTopic() {
		Intent intent = new Intent(this, TopicActivity.class);
		startActivityForResult(intent, ADD_TOPIC);
	}
	/**
	 * Adds the topic only when it is not empty and not already present, then refreshes the tag
	 * view.
	 */
	private void addTopic(String topic){
		if (!isContainTopic(mTopicList, topic)) {
			mTopicList.add(new DiscoveryLabelBean(topic));
			mTagAdapter.notifyDataChanged();
		}
	}
	/**
	 * 获取话题
	 *
	 * @return
	 */
	public String getTopic() {
		// Joins the topic names with commas, for example "a,b"; it returns "" when there are none.
		if (mTopicList == null || mTopicList.isEmpty()) {
			return "";
		}
		StringBuilder topics = new StringBuilder();
		for (DiscoveryLabelBean label : mTopicList) {
			if (TextUtils.isEmpty(topics.toString())) {
				topics.append(label.getName());
			} else {
				topics.append("," + label.getName());
			}
		}
		return topics.toString();
	}

	/**
	 * 是否包含话题
	 *
	 * @return
	 */
	private boolean isContainTopic(List<DiscoveryLabelBean> list, String topic) {
		// Returns true for an empty topic or a null list, which makes addTopic skip those cases.
		if (TextUtils.isEmpty(topic) || list == null) {
			return true;
		}
		if (list.isEmpty()) {
			return false;
		}
		for (DiscoveryLabelBean bean : list) {
			if (TextUtils.equals(bean.getName(), topic)) {
				return true;
			}
		}
		return false;
	}
	/**
	 * Replaces all topics with the given ones; null or empty input keeps the current tags.
	 */
	protected void setTopic(List<DiscoveryLabelBean> data){
		if(data == null || data.isEmpty()){
			return;
		}
		mTopicList.clear();
		for (DiscoveryLabelBean bean:data) {
			mTopicList.add(bean);
		}
		mTagAdapter.notifyDataChanged();
	}

	/**
	 * 启动提到用户页
	 */
	public void startAddUser() {
		Intent intent = new Intent(this, AtUserActivity.class);
		startActivityForResult(intent, ADD_USER);
	}

	/**
	 * Returns true only when the bean has a username not yet in mUserList and was appended.
	 * onActivityResult fires onAtUserAdd only in that case.
	 */
	public boolean addUser(ReplyUserBean bean){
		if (bean == null || TextUtils.isEmpty(bean.getUserName())) {
			return false;
		}
		if (mUserList == null) {
			mUserList = new ArrayList<>();
		}
		if (!isContainUser(bean.getUserName())) {
			mUserList.add(bean);
			return true;
		}
		return false;
	}
	/**
	 * 是否包含用户
	 *
	 * @return
	 */
	private boolean isContainUser(String nickname) {
		// Matches by username against mUserList.
		if (mUserList == null || mUserList.isEmpty()) {
			return false;
		}
		for (ReplyUserBean bean : mUserList) {
			if (TextUtils.equals(bean.getUserName(), nickname)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 获取@用户
	 *
	 * @return
	 */
	public String getAtUsers() {
		// Joins the visittoken of each mentioned user with commas. Entries with an empty username,
		// or with a username already seen in this pass, are skipped.
		if(mUserList == null){
			return "";
		}
		StringBuilder users = new StringBuilder();
		List<ReplyUserBean> userList = new ArrayList<>();
		for (ReplyUserBean bean : mUserList) {
			if(isContainUser(userList, bean.getUserName()) || TextUtils.isEmpty(bean.getUserName())){
				continue;
			}
			userList.add(bean);
			users.append(TextUtils.isEmpty(users.toString()) ?bean.getVisittoken() : "," + bean.getVisittoken());
		}
		return users.toString();
	}
	public String getAtUsers(String content) {
		if(mUserList == null || TextUtils.isEmpty(content)){
			return "";
		}
		StringBuilder users = new StringBuilder();
		List<ReplyUserBean> userList = new ArrayList<>();
		for (ReplyUserBean bean : mUserList) {
			if(isContainUser(userList, bean.getUserName()) || TextUtils.isEmpty(bean.getUserName())){
				continue;
			}
			if(content.contains("@" + bean.getUserName() + " ")){
				userList.add(bean);
				users.append(TextUtils.isEmpty(users.toString()) ?bean.getVisittoken() : "," + bean.getVisittoken());
			}
		}
		return users.toString();
	}

	/**
	 * Same filter as getAtUsers(String), but returns the matching beans instead of their tokens,
	 * with one entry per username.
	 */
	public List<ReplyUserBean> getAtUsersList(String content){
		List<ReplyUserBean> userList = new ArrayList<>();
		if(mUserList == null || TextUtils.isEmpty(content)){
			return userList;
		}
		for (ReplyUserBean bean : mUserList) {
			if(isContainUser(userList, bean.getUserName()) || TextUtils.isEmpty(bean.getUserName())){
				continue;
			}
			if(content.contains("@" + bean.getUserName() + " ")){
				userList.add(bean);
			}
		}
		return userList;
	}
	/**
	 * Matches by username against the given list; a null or empty list, or an empty name, gives
	 * false.
	 */
	private boolean isContainUser(List<ReplyUserBean> users, String nickname) {
		if(users == null || users.size() == 0 || TextUtils.isEmpty(nickname)){
			return false;
		}
		for (ReplyUserBean bean :users) {
			if(TextUtils.equals(nickname, bean.getUserName())){
				return true;
			}
		}
		return false;
	}
	/**
	 * Replaces the mention list with the given users; null clears it.
	 */
	protected void setAtUsers(List<ReplyUserBean> users){
		if(mUserList == null){
			mUserList = new ArrayList<>();
		}
		mUserList.clear();
		if(users != null){
			mUserList.addAll(users);
		}
	}

	/**
	 * 启动谁能看页
	 */
	protected void startCanLook() {
		Intent intent = new Intent(this, CanLookActivity.class);
		startActivityForResult(intent, CAN_LOOK);
	}
	/**
	 * Hook for subclasses. onActivityResult calls it only with a non-zero type and a non-empty
	 * name.
	 */
	protected void onSelectCanLook(int type,String canLook){

	}

	protected void startCitySelect(){
		Intent intent = new Intent(this, CityCollageSelectionActivity.class);
		startActivityForResult(intent, CITY_SELECT);
	}
	/**
	 * Hook for subclasses, called with a non-empty city from the city selection screen.
	 */
	protected void onSelectCity(String city){}

	protected void startLocation(){
		// Opens place selection only when location service and permission are both on, passing the
		// current street as extra. With no permission it requests it, and case 73 of
		// onRequestPermissionsResult continues from there.
		if (CommonUtils.isLocationServiceEnabled(this)) {
			if (PermissionUtils.getInstance().hasLocationPermission(this)) {
				Intent intent = new Intent(this, LocationSelectionActivity.class);
				intent.putExtra("extra", mLocationBean == null ? null : mLocationBean.getStreet());
				startActivityForResult(intent, CHOOSE_LOCATION);
			} else {
				PermissionUtils.getInstance().requestLocation(this);
			}
		} else {
			AlertDialog dialog = new AlertDialog.Builder(this).setMessage(R.string.please_enabled_location_service).setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			}).create();
			dialog.show();
		}
	}
	@SuppressLint("MissingPermission")
	private void getFusedLocation(){
		// Without permission it only requests it and returns; no location is fetched on this call.
		if (!PermissionUtils.getInstance().hasLocationPermission(this)) {
			PermissionUtils.getInstance().requestLocation(this);
			return;
		}

		// Fetches the last known location only once; after that the coordinate stays cached in
		// mLatlng.
		if(mLatlng == null){
			fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
			fusedLocationProviderClient.getLastLocation()
					.addOnCompleteListener(this, new OnCompleteListener<Location>() {
						@Override
						public void onComplete(@NonNull Task<Location> task) {
							// A failed task or a null location leaves mLatlng and the application
							// coordinate unchanged.
							Location location = task.isSuccessful() ? task.getResult() : null;
							if (location != null) {
								mLatlng = new LatLng(location.getLatitude(), location.getLongitude());
								SolveTroApplication.setLatLng(location.getLatitude(), location.getLongitude());
							}
						}
					}).addOnFailureListener(this, new OnFailureListener() {
				@Override
				public void onFailure(@NonNull Exception e) {
					finishRefresh();
				}
			});
		}
	}

	/**
	 * Ends in onLocationCallback, with null for every failure path and with the resolved
	 * LocationBean on success.
	 */
	protected void loadCurrentPlace() {
		if(GoogleApiAvailability.getInstance() == null){
			onLocationCallback(null);
			return;
		}
		final int code = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(SolveTroApplication.getContext());
		// When Play services is not ready, the error dialog is shown and the location is cleared.
		if(code !=  ConnectionResult.SUCCESS){
			GoogleApiAvailability.getInstance().showErrorDialogFragment(this, code, 0);
			onLocationCallback(null);
			return;
		}
		// Starts the asynchronous last-location fetch. The geocoding below reads whatever
		// coordinate the application holds at that moment.
		getFusedLocation();
		if (!CommonUtils.isLocationServiceEnabled(this) || !PermissionUtils.getInstance().hasLocationPermission(this)) {
			onLocationCallback(null);
			return;
		}
		io.reactivex.Observable.create(new ObservableOnSubscribe<LocationBean>() {
			@Override
			public void subscribe(final ObservableEmitter<LocationBean> emitter) throws Exception {
				Geocoder mGeocoder = new Geocoder(BasePublishActivity.this, Locale.getDefault());
				// Always true here, because any code other than SUCCESS, which is 0, has already
				// returned.
				if(code == 0){
					try {
						// Reverse-geocodes on the io scheduler, asking for one address. Geocoder
						// performs a blocking lookup, which is why this runs off the main thread.
						List<Address> addressList = mGeocoder.getFromLocation(SolveTroApplication.getLatLng().latitude, SolveTroApplication.getLatLng().longitude, 1);
						if (addressList != null && addressList.size() > 0) {
							final LocationBean b = new LocationBean();
							b.setCity(addressList.get(0).getLocality());
							b.setDistrict(addressList.get(0).getSubLocality());
							b.setStreet(addressList.get(0).getThoroughfare());
							b.setLatLng(new LatLng(addressList.get(0).getLatitude(), addressList.get(0).getLongitude()));
							final GeoDataClient geoDataClient = Places.getGeoDataClient(BasePublishActivity.this);
							if(geoDataClient != null){
								// The search box runs from the geocoded point 0.3 degrees north
								// and east. Example: 30.0, 120.0 gives a corner at about 30.3,
								// 120.3.
								LatLngBounds boundsGreat = new LatLngBounds(b.getLatLng(), new LatLng(b.getLatLng().latitude + 0.3f, b.getLatLng().longitude + 0.3f));
								// The query is getAddress(b). Name is still empty at this point,
								// so it uses the street, or else the district.
								geoDataClient.getAutocompletePredictions(getAddress(b), boundsGreat, null)
										.addOnCompleteListener(new OnCompleteListener<AutocompletePredictionBufferResponse>() {
											@Override
											public void onComplete(@NonNull Task<AutocompletePredictionBufferResponse> task) {
												if (task.isSuccessful()) {
													AutocompletePredictionBufferResponse autocompletePredictions = task.getResult();
													if(autocompletePredictions != null){
														for (AutocompletePrediction prediction : autocompletePredictions) {
															// Each prediction overwrites the same bean with its
															// primary text, secondary text and place id before
															// emitting it.
															b.setName(prediction.getPrimaryText(null).toString());
															b.setDescription(prediction.getSecondaryText(null).toString());
															b.setLocationId(prediction.getPlaceId());
															emitter.onNext(b);
															emitter.onComplete();
														}
													}
													autocompletePredictions.release();
												}
											}
										}).addOnFailureListener(new OnFailureListener() {
									@Override
									public void onFailure(@NonNull Exception e) {
										emitter.onError(e);
									}
								});
							}else {
								// Without a Places client, the geocoded address is emitted as is,
								// with no name or place id.
								emitter.onNext(b);
								emitter.onComplete();
							}
						} else {
							// An empty geocoder result is reported as an error carrying the
							// location_failed text.
							emitter.onError(new Throwable(getResources().getString(R.string.location_failed)));
						}
					} catch (IOException e) {
						emitter.onError(e);
					}
				}else{
					emitter.onError(new Throwable(getResources().getString(R.string.location_failed)));
				}
			}
		}).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.unsubscribeOn(Schedulers.io())
				.subscribe(new Observer<LocationBean>() {

					@Override
					public void onSubscribe(Disposable d) {

					}

					@Override
					public void onNext(LocationBean locationBean) {
						// Runs on the main thread because of observeOn.
						onLocationCallback(locationBean);
					}

					@Override
					public void onError(Throwable e) {
						onLocationCallback(null);
					}

					@Override
					public void onComplete() {

					}
				});
	}
	/**
	 * Subclasses override this to show the place; the base version only stores it.
	 */
	protected void onLocationCallback(LocationBean bean) {
		mLocationBean = bean;
	}

	/**
	 * Display order is name, then street, then district, then city, and then the location_failed
	 * text. The location_failed text is also shown for a null bean, while a null view is ignored.
	 */
	public void showLocationText(LocationBean bean,TextView tvLocation){
		if(tvLocation == null){
			return;
		}
		if (bean == null) {
			tvLocation.setText(getResources().getString(R.string.location_failed));
			return;
		}
		if (!TextUtils.isEmpty(bean.getName())) {
			tvLocation.setText(bean.getName());
		} else if (!TextUtils.isEmpty(bean.getStreet())) {
			tvLocation.setText(bean.getStreet());
		} else if (!TextUtils.isEmpty(bean.getDistrict())){
			tvLocation.setText(bean.getDistrict());
		} else if (!TextUtils.isEmpty(bean.getCity())){
			tvLocation.setText(bean.getCity());
		}
		else {
			tvLocation.setText(getResources().getString(R.string.location_failed));
		}
	}
	/**
	 * Same order as showLocationText but without city, and returns null when all three are empty.
	 * Expects a non-null bean.
	 */
	protected String getAddress(LocationBean bean){
		if (!TextUtils.isEmpty(bean.getName())) {
			return bean.getName();
		} else if (!TextUtils.isEmpty(bean.getStreet())) {
			return bean.getStreet();
		} else if (!TextUtils.isEmpty(bean.getDistrict())){
			return bean.getDistrict();
		}
		return null;
	}

	/**
	 * Blocking lookup on the calling thread of the city for the application coordinate. When Play
	 * services is unavailable, no address is found or an IOException occurs, it falls back to
	 * getCity.
	 */
	public String location(){
		Geocoder mGeocoder = new Geocoder(this, Locale.getDefault());
		String city = "";
		if(GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(SolveTroApplication.getContext()) == ConnectionResult.SUCCESS){
			try {
				List<Address> addressList = mGeocoder.getFromLocation(SolveTroApplication.getLatLng().latitude, SolveTroApplication.getLatLng().longitude, 1);
				if (addressList != null && addressList.size() > 0) {
					city = addressList.get(0).getLocality();
				}else {
					city = getCity();
				}
			} catch (IOException e) {
				city = getCity();
			}
		}else {
			city = getCity();
		}
		return city;
	}

	/**
	 * Returns the city of getUser_2(), or "" when that object or its city is missing.
	 */
	private String getCity() {
		if(SolveTroApplication.getUser_2() != null){
			if(TextUtils.isEmpty(SolveTroApplication.getUser_2().getCity())){
				return "";
			}else {
				return SolveTroApplication.getUser_2().getCity();
			}
		}else {
			return "";
		}
	}
	/**
	 * Starts at -1 so that the first layout pass always reports a height, even 0.
	 */
	protected int realKeyboardHeight = -1;//键盘高度
	/**
	 * Needs a view with id parent in the layout; without it no listener is added and
	 * onKeybroadChangeListener never fires.
	 */
	public void addOnSoftKeyBoardVisibleListener() {
		parentLayout = findViewById(R.id.parent);
		View decorView = getWindow().getDecorView();

		if (parentLayout == null || decorView == null){
			return;
		}

		parentLayout.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						Rect rect = new Rect();
						parentLayout.getWindowVisibleDisplayFrame(rect);

						//屏幕高度
						final int screenHeight = decorView.getRootView().getHeight();

						//计算差值，动态获取键盘的高度。如果有虚拟键盘的话，这个高度将包含虚拟键盘的高度
						int heightDifference = screenHeight - rect.bottom;
						Log.d("ceshi_keybroad", "屏幕高度:" + screenHeight);
						Log.d("ceshi_keybroad", "键盘高度:" + heightDifference);
						Log.d("ceshi_keybroad", "底部高度:" + rect.bottom);
						Log.d("ceshi_keybroad", "是否全面:" + PublishUtils.isAllScreenDevice());

						//获取虚拟键盘高度
						int virtualKeyboardHeight = PublishUtils.getNavigationBarHeight(BasePublishActivity.this);
						// The navigation bar height is removed when the bar is shown and the
						// device either is not full-screen or reports a bar of at least 140.
						// Example: screen 2340, visible bottom 1500 and a 130 bar on a
						// non-full-screen device give 840 - 130 = 710.
						if (PublishUtils.isNavigationBarShow(BasePublishActivity.this)
								&& (!PublishUtils.isAllScreenDevice() || virtualKeyboardHeight >= 140)){
							heightDifference -= virtualKeyboardHeight;
						}
						Log.d("ceshi_keybroad", "是否全面展示:" + PublishUtils.isNavigationBarShow(BasePublishActivity.this));
						Log.d("ceshi", "虚拟键盘：" + virtualKeyboardHeight);

						//变化过程会调用多次，添加变量进行判断，高度真实变化后处理高度
						if (realKeyboardHeight != heightDifference) {
							realKeyboardHeight = heightDifference;
							Log.d("ceshi_keybroad", "真实高度:" + realKeyboardHeight);
							onKeybroadChangeListener(realKeyboardHeight);
						}
					}
				});
	}
	/**
	 * Hook for subclasses, called with the keyboard height in pixels; 0 or less means the keyboard
	 * is not taking space.
	 */
	protected void onKeybroadChangeListener(int height){}

	/**
	 * Does nothing when already granted. Unlike the read and camera requests, a grant here does
	 * not call startAddPhoto again.
	 */
	private void applyForSDCardWritePermission(boolean isShow, String label) {
		RxPermissions rxPermissions = new RxPermissions(this);
		if(!rxPermissions.isGranted(WRITE_EXTERNAL_STORAGE)){
			// On API 23 and below, Permissions4M forces the request with request code 17. It shows
			// custom rationale and settings dialogs, and the settings dialog opens the intent that
			// Permissions4M supplies.
			if(android.os.Build.VERSION.SDK_INT <= 23){
				Permissions4M.get(this).requestForce(true).requestUnderM(true)
						.requestPermissions(WRITE_EXTERNAL_STORAGE).requestCodes(17)
						.requestListener(new ListenerWrapper.PermissionRequestListener() {
							@Override
							public void permissionGranted(int requestCode) {
							}
							@Override
							public void permissionDenied(int requestCode) {
							}
							@Override
							public void permissionRationale(int requestCode) {
							}
						})
						.requestCustomRationaleListener(requestCode -> new AlertDialog.Builder(BasePublishActivity.this)
								.setCancelable(false)
								.setTitle("授权")
								.setMessage("是否授予SD卡的写入权限?\n（不授予该权限会导致部分功能无法使用）")
								.setPositiveButton("同意", (di, which) -> {
									di.cancel();
									Permissions4M.get(BasePublishActivity.this).requestOnRationale().requestPermissions(WRITE_EXTERNAL_STORAGE).requestCodes(17).request();
								})
								.setNegativeButton("拒绝", (di, which) -> di.cancel())
								.show())
						.requestPageType(0)
						.requestPage((requestCode, intent) -> new AlertDialog.Builder(BasePublishActivity.this)
								.setCancelable(false)
								.setTitle("授权")
								.setMessage("是否授予SD卡的写入权限?\n（不授予该权限会导致部分功能无法使用）")
								.setPositiveButton("去设置", (di, which) -> {
									di.cancel();
									startActivity(intent);
								})
								.setNegativeButton("取消", (di, which) -> di.cancel())
								.show())
						.request();
			}else {
				// On newer versions RxPermissions asks once; a denial is ignored here.
				rxPermissions
						.requestEach(WRITE_EXTERNAL_STORAGE)
						.subscribe(permission -> { // will emit 1 Permission object
							if (permission.granted) {
							} else if (permission.shouldShowRequestPermissionRationale) {
								// Denied permission without ask never again
							} else {
								// Denied permission with ask never again
								// Need to go to the settings
							}
						});
			}

		}
	}
	/**
	 * Request code 13 on the Permissions4M path. A grant on either path calls startAddPhoto with
	 * the same isShow and label, so the picker flow resumes.
	 */
	private void applyForCameraPermission(boolean isShow, String label) {
		RxPermissions rxPermissions = new RxPermissions(this);
		if(!rxPermissions.isGranted(CAMERA)){
			if(android.os.Build.VERSION.SDK_INT <= 23){
				Permissions4M.get(this).requestForce(true).requestUnderM(true)
						.requestPermissions(CAMERA).requestCodes(13)
						.requestListener(new ListenerWrapper.PermissionRequestListener() {
							@Override
							public void permissionGranted(int requestCode) {
								startAddPhoto(isShow, label);
							}
							@Override
							public void permissionDenied(int requestCode) {
							}
							@Override
							public void permissionRationale(int requestCode) {
							}
						})
						.requestCustomRationaleListener(requestCode -> new AlertDialog.Builder(BasePublishActivity.this)
								.setCancelable(false)
								.setTitle("授权")
								.setMessage("是否授予摄像机的使用权限?\n（不授予该权限会导致部分功能无法使用）")
								.setPositiveButton("同意", (di, which) -> {
									di.cancel();
									Permissions4M.get(BasePublishActivity.this).requestOnRationale().requestPermissions(CAMERA).requestCodes(13).request();
								})
								.setNegativeButton("拒绝", (di, which) -> di.cancel())
								.show())
						.requestPageType(0)
						.requestPage((requestCode, intent) -> new AlertDialog.Builder(BasePublishActivity.this)
								.setCancelable(false)
								.setTitle("授权")
								.setMessage("是否授予摄像机的使用权限?\n（不授予该权限会导致部分功能无法使用）")
								.setPositiveButton("去设置", (di, which) -> {
									di.cancel();
									startActivity(intent);
								})
								.setNegativeButton("取消", (di, which) -> di.cancel())
								.show())
						.request();
			}else {
				rxPermissions.requestEach(CAMERA)
						.subscribe(permission -> { // will emit 1 Permission object
							if (permission.granted) {
								startAddPhoto(isShow, label);
							} else if (permission.shouldShowRequestPermissionRationale) {
								// Denied permission without ask never again
							} else {
								// Denied permission with ask never again
								// Need to go to the settings
							}
						});
			}

		}
	}
	/**
	 * Request code 16 on the Permissions4M path. A grant calls startAddPhoto, which then checks
	 * write and camera in turn.
	 */
	private void applyForSDCardReadPermission(boolean isShow, String label) {
		RxPermissions rxPermissions = new RxPermissions(this);
		if(!rxPermissions.isGranted(READ_EXTERNAL_STORAGE)){
			if(android.os.Build.VERSION.SDK_INT <= 23){
				Permissions4M.get(this).requestForce(true).requestUnderM(true)
						.requestPermissions(READ_EXTERNAL_STORAGE).requestCodes(16)
						.requestListener(new ListenerWrapper.PermissionRequestListener() {
							@Override
							public void permissionGranted(int requestCode) {
								startAddPhoto(isShow, label);
							}
							@Override
							public void permissionDenied(int requestCode) {
							}
							@Override
							public void permissionRationale(int requestCode) {
							}
						})
						.requestCustomRationaleListener(requestCode -> new AlertDialog.Builder(BasePublishActivity.this)
								.setCancelable(false)
								.setTitle("授权")
								.setMessage("需要读取手机SD卡的内容，是否授予SD卡的读取权限?\n（不授予该权限会导致部分功能无法使用）")
								.setPositiveButton("同意", (di, which) -> {
									di.cancel();
									Permissions4M.get(BasePublishActivity.this).requestOnRationale().requestPermissions(READ_EXTERNAL_STORAGE).requestCodes(16).request();
								})
								.setNegativeButton("拒绝", (di, which) -> di.cancel())
								.show())
						.requestPageType(0)
						.requestPage((requestCode, intent) -> new AlertDialog.Builder(BasePublishActivity.this)
								.setCancelable(false)
								.setTitle("授权")
								.setMessage("需要读取手机SD卡的内容，是否授予SD卡的读取权限?\n（不授予该权限会导致部分功能无法使用）")
								.setPositiveButton("去设置", (di, which) -> {
									di.cancel();
									startActivity(intent);
								})
								.setNegativeButton("取消", (di, which) -> di.cancel())
								.show())
						.request();
			}else {
				rxPermissions
						.requestEach(READ_EXTERNAL_STORAGE)
						.subscribe(permission -> { // will emit 1 Permission object
							if (permission.granted) {
								startAddPhoto(isShow, label);
							} else if (permission.shouldShowRequestPermissionRationale) {
								// Denied permission without ask never again
							} else {
								// Denied permission with ask never again
								// Need to go to the settings
							}
						});
			}

		}
	}
	@Override
	@SuppressLint("MissingPermission")
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
			// Handles the location permission result that follows PermissionUtils.requestLocation.
			case 73:
				if (PermissionUtils.getInstance().isPermissionPermitted(permissions, grantResults)) {
					// On grant it fetches the last location if none is cached, and opens place
					// selection without waiting for that fetch.
					if(mLatlng == null){
						fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
						fusedLocationProviderClient.getLastLocation()
								.addOnSuccessListener(new OnSuccessListener<Location>() {
									@Override
									public void onSuccess(Location location) {
										if (location != null) {
											mLatlng = new LatLng(location.getLatitude(), location.getLongitude());
											SolveTroApplication.setLatLng(location.getLatitude(), location.getLongitude());
										}
									}
								}).addOnFailureListener(this, new OnFailureListener() {
							@Override
							public void onFailure(@NonNull Exception e) {
								finishRefresh();
							}
						});
					}
					startActivityForResult(new Intent(BasePublishActivity.this, LocationSelectionActivity.class), CHOOSE_LOCATION);
				} else {
					// On denial it clears the stored location. If the system will no longer show a
					// rationale for fine location, it explains the denial in a dialog.
					onLocationCallback(null);
					if (!ActivityCompat.shouldShowRequestPermissionRationale(this, ACCESS_FINE_LOCATION)) {
						new AlertDialog.Builder(BasePublishActivity.this).setMessage(R.string.publish_permission_alert_msg)
								.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										dialog.dismiss();
									}
								}).show();
					}
				}
				break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result that is not RESULT_OK is ignored, including cancelled picker runs.
		if(resultCode == Activity.RESULT_OK){
			switch (requestCode) {
				case CITY_SELECT:
					if (data != null) {
						String city = data.getStringExtra("extra");
						if(!TextUtils.isEmpty(city)){
							onSelectCity(city);
						}
					}
					break;
				case ADD_TOPIC:
					if (data != null) {
						String topic = data.getStringExtra("extra");
						if (!TextUtils.isEmpty(topic)) {
							addTopic(topic);
						}
					}
					break;
				case ADD_USER:
					if (data != null) {
						AtUserBean bean = data.getParcelableExtra("extra");
						// onAtUserAdd is only called when addUser actually added a new user.
						if (bean != null && addUser(bean)) {
							onAtUserAdd(bean);
						}
					}
					break;
				case CAN_LOOK:
					if(data != null){
						int intType = data.getIntExtra("type", 0);
						String canLook = data.getStringExtra("name");
						// A type of 0 (the default when the extra is absent) or an empty name
						// drops the result.
						if(intType !=0 && !TextUtils.isEmpty(canLook)){
							onSelectCanLook(intType,canLook);
						}
					}
					break;
				case CHOOSE_LOCATION:
					if (data != null) {
						// The London shortcut answers the place name as a String, not a LocationBean.
						String place = data.getStringExtra("extra");
						// When no string is present, the same key is read as a parcelable
						// LocationBean; a string builds a new bean with both city and name set to
						// it.
						LocationBean bean = TextUtils.isEmpty(place) ? data.getParcelableExtra("extra") : new LocationBean();
						if (!TextUtils.isEmpty(place)) {
							bean.setCity(place);
							bean.setName(place);
						}
						if (bean != null) {
							onLocationCallback(bean);
						}
					}
					break;
				case 777:
					if (resultCode == Activity.RESULT_OK && data != null) {
						// A back result from the very first picker closes this screen too. After
						// that, isFirst is false, so later backs only return here.
						if (data.getBooleanExtra("isBack", false) && isFirst) {
							isFirst = false;
							finish();
							return;
						}
						isFirst = false;
						// An edit request goes to the onGetEditinfo hook and adds no photos.
						if(data.getBooleanExtra("isneededit", false)){
							onGetEditinfo();
							return;
						}
						String path = data.getStringExtra("path");
						// Saved for the next picker run as isOneToOne.
						ratio = data.getBooleanExtra("ratio", false);
						// A zero type means the subclass never set one, so the paths are dropped
						// and a toast is shown.
						if (type == 0) {
							CommonUtils.showShortToast(BasePublishActivity.this, "图片类型未设置");
							return;
						}
						if (TextUtils.isEmpty(path)) return;
						String[] photos = null;
						try {
							photos = path.split("\\,");
						} catch (Exception e) {
						}
						if (photos == null || photos.length == 0)
							return;
						for (String p : photos) {
							// Only paths whose file exists are inserted, each just before the add
							// cell, as local photos with state 0.
							if(new File(p).exists()){
								CommonBean photo = new CommonBean();
								photo.setSource(p);
								photo.setType(type);
								photo.setState(0);
								photoData.add(photoData.size() - 1, photo);
							}
							photoAdapter.notifyDataSetChanged();
						}
					}
					break;
			}
		}
	}
	/**
	 * Hook for subclasses when the picker asks for editing.
	 */
	protected void onGetEditinfo(){}
	/**
	 * Hook for subclasses, called after a newly picked user joins the mention list.
	 */
	protected void onAtUserAdd(ReplyUserBean bean){}

	public void addScrollHideKeyborad(MyScrollView myScrollView,Activity activity){
		if(myScrollView == null || activity == null)
			return;
		myScrollView.setOnScrollListener(new MyScrollView.OnScrollListener() {
			@Override
			public void onScrollChanged(Boolean scrollStoped, ScrollView scrollView, int x, int y, int oldx, int oldy) {
				// Hides the keyboard only once scrolling has stopped and only if it is showing.
				if(scrollStoped){
					if (SoftInputHandleUtil.isSoftShowing(activity)) {
						SoftInputHandleUtil.hideSoftKeyboard(activity);
					}
				}
			}
		});
	}

	public static void startAction(Context context, final Class clazz) {
		context.startActivity(new Intent(context, clazz));
	}
	/**
	 * Sends the object as a Gson JSON string under data, and starts the screen without extras when
	 * the JSON is empty.
	 */
	public static void startAction(Context context, final Class clazz, Object object) {
		String data = new Gson().toJson(object);
		if(!TextUtils.isEmpty(data)){
			context.startActivity(new Intent(context, clazz).putExtra("data", data));
		}else {
			startAction(context,clazz);
		}
	}
	/**
	 * The topic extra is read back by getIntentData on the new screen.
	 */
	public static void startAction(Context context, final Class clazz, String topic) {
		context.startActivity(new Intent(context, clazz).putExtra("topic", topic));
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Starts the photo refresh loop that handler keeps going.
		handler.sendEmptyMessage(ADD_TOPIC);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Created on the main thread with the no-argument constructor, so messages run on the main
	 * looper.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case ADD_TOPIC:
					// Redraws the grid only while some photo is not yet uploaded, so upload
					// progress shows.
					if(!isAllUpload()){
						//刷新图片上传
						if (photoAdapter != null) {
							photoAdapter.notifyDataSetChanged();
						}
					}
					// Posts the next tick two seconds later. Nulling the field in onDestroy stops
					// further posts, because this check reads the field each time.
					if(handler != null){
						handler.sendEmptyMessageDelayed(ADD_TOPIC, 2000);
					}
				default:
					break;
			}
		}
	};
	@Override
	protected void onDestroy() {
		if(handler != null){
			// Setting the field to null makes the next tick stop re-posting itself.
			handler = null;
		}
		super.onDestroy();
	}
}
