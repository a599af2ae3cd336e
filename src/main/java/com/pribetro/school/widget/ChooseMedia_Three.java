/*
 * A horizontal bar of five equal-width icon buttons that opens a media source from a host
 * Activity: record a video, choose videos, choose images, record audio or pick files. Call init
 * first; it stores the Activity and builds the buttons. Each button's tag is its index in icons,
 * and the click listener switches on that index to start a screen with one of the REQUEST_CODE
 * constants. The host then passes its onActivityResult to a handOnActivityResult overload. That
 * overload compresses images or videos where needed, uploads through ALiUploadHelper, turns the
 * upload results into maps, and reports them through CallBack, showing loading until the upload's
 * onCompleted.
 */
package com.pribetro.school.widget;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pribetro.school.R;
import com.pribetro.school.aliupload.ALiUploadHelper;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.L;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.compress.img_compress.ImgCompressHelper;
import com.pribetro.school.compress.video_compress.VideoCompressHelper;
import com.pribetro.school.imgselector.ImgSelector;
import com.pribetro.school.media_scan.MediaContainerLX;
import com.pribetro.school.permission.PermissionHelper;
import com.pribetro.school.util.VideoUtil;
import com.pribetro.school.view.ActvivityRecordAudio;
import com.pribetro.school.view.oa.filepicker.FilePickerActivity;
import com.pribetro.school.view.oa.filepicker.PickerManager;
import com.pribetro.school.view.oa.filepicker.model.FileEntity;
import com.pribetro.school.view.oa.lx.ActivityAddWorkLog;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sight.ActivitySightVideo;

public class ChooseMedia_Three extends LinearLayout {
	public ChooseMedia_Three(Context context) {
		super(context);
	}
	public ChooseMedia_Three(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ChooseMedia_Three(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	
	public ChooseMedia_Three(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}
	/**
	 * On every click, this value is copied into the static ActivityAddWorkLog.type, so it must be
	 * set before the user taps a button.
	 */
	private int type=0; public void setType(int type){this.type = type;}
	//----------------------------------------
	private Activity activity;
	/**
	 * Drawable ids in button order. The index of each id becomes the button's tag and the case in
	 * onClick, so reordering the ids changes which action each icon starts.
	 */
	private List<Integer> icons=new ArrayList<>();
	/**
	 * Passed to ImgSelector.select for both the image and the video choosers; defaults to 9.
	 */
	private int maxCount=9;
	//----------------------------------------
	public void init(Activity activity){
		// The Activity is kept because it launches the pickers and permission requests; onClick
		// returns early while it is null.
		this.activity = activity;
		setGravity(Gravity.CENTER);
		setOrientation(HORIZONTAL);
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		float density = dm.density;//当前屏幕数值*密度=像素数
		addIcons();
		// Clearing the views before rebuilding lets init run more than once without stacking
		// duplicate buttons.
		removeAllViews();
		for (int i = 0; i < icons.size(); i++) {
			RelativeLayout layout = new RelativeLayout(getContext());
			addView(layout);
			// The cast works only after addView, because the parent LinearLayout has then given
			// the child its own LayoutParams type.
			LinearLayout.LayoutParams lp=(LayoutParams) layout.getLayoutParams();
			// A width of 0 with weight 1 splits the bar's width evenly across the five cells.
			lp.width = 0;
			lp.height = LayoutParams.MATCH_PARENT;
			lp.weight=1;
			layout.setLayoutParams(lp);
			ImageView img = new ImageView(getContext());
			layout.addView(img);
			RelativeLayout.LayoutParams lpCover=(RelativeLayout.LayoutParams) img.getLayoutParams();
			// Icon height is 20 dp turned into pixels, e.g. density 3.0 gives 60 px;
			// adjustViewBounds then scales the width to keep the drawable's aspect ratio.
			lpCover.height = (int)(20 * density);
			lpCover.addRule(RelativeLayout.CENTER_IN_PARENT);
			img.setLayoutParams(lpCover);
			img.setAdjustViewBounds(true);
			img.setImageResource(icons.get(i));
			// The tag is the cell's index, which onClick reads back as an int to choose the
			// action.
			layout.setTag(i);
			layout.setOnClickListener(onClickListener);
		}
	}
	/**
	 * Clearing first keeps repeated init calls from growing the list past five entries.
	 */
	private void addIcons() {
		icons.clear();
		icons.add(R.drawable.vedio820);
		icons.add(R.drawable.choosevideos);
		icons.add(R.drawable.picture820);
		icons.add(R.drawable.say);
		icons.add(R.mipmap.office_document);
	}
	public int getMaxCount() {
		return maxCount;
	}
	public void setMaxCount(int maxCount) {
		this.maxCount = maxCount;
	}
	private OnClickListener onClickListener = new OnClickListener() {
		@Override
		public void onClick(final View v) {
			
			if (activity == null)return;
			ActivityAddWorkLog.type = type;
			// The tag is always an Integer set in init, so this unboxing cast holds for every
			// cell.
			final int tag = (int) v.getTag();
			switch (tag) {
				case 2: {//点击了图片按钮
					// Image chooser limited to JPEG, PNG and WEBP. Its result comes back to the
					// host with REQUEST_CODE_ALBUM.
					ImgSelector.select(activity, EnumSet.of(MimeType.JPEG, MimeType.PNG, MimeType.WEBP), true, true, false, maxCount, REQUEST_CODE_ALBUM);
				}break;
				case 1: {//点击了视频按钮
					ImgSelector.select(activity, EnumSet.of(MimeType.MP4, MimeType.AVI, MimeType.MKV), true, false, false, maxCount, REQUEST_CODE_CHOOSEVIDEO);
				}break;
				case 0: {//点击了拍摄
					// Camera, storage write and microphone permissions are requested together.
					// Only when they succeed does the capture screen open; otherwise a toast asks
					// the user to enable them.
					PermissionHelper.requestRuntimePermission(activity, new PermissionHelper.PermissionResult() {
								@Override
								public void onResult(Object objJson) {
									ActivitySightVideo.show(activity,REQUEST_CODE_TAKEVIDEO,false,false,activity.getExternalCacheDir().getPath(),10);
								}
							},
							new PermissionHelper.PermissionResult() {
								@Override
								public void onResult(Object objJson) {
									ToastUtil.showToast("请开启相机，读写内存卡以及录音权限！");
								}
							},
							Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
							Manifest.permission.RECORD_AUDIO
					);
				}break;
				case 3: {//点击了录音按钮
					PermissionHelper.requestRuntimePermission(activity, new PermissionHelper.PermissionResult() {
								@Override
								public void onResult(Object objJson) {
									Intent intent = new Intent();
									intent.setClass(getContext(), ActvivityRecordAudio.class);
									// The result goes to the host Activity, not to this view,
									// which is why the host must forward it to
									// handOnActivityResult.
									activity.startActivityForResult(intent, REQUEST_CODE_AUDIO);
								}
							},
							new PermissionHelper.PermissionResult() {
								@Override
								public void onResult(Object objJson) {
									ToastUtil.showToast("请开启读写内存卡和录制音频权限！");
								}
							},
							Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO
					);
				}break;
				case 4: {//点击了文件
					// No permission request here. The picked files are read from PickerManager's
					// shared list by the second handOnActivityResult, not from the returned
					// Intent.
					Intent intent = new Intent(activity, FilePickerActivity.class);
					activity.startActivityForResult(intent, REQUEST_CODE_FILE);
				}
				break;
			}
		}
	};

	//----------------------------------------
	public static final int REQUEST_CODE_ALBUM = 501; //相册
	public static final int REQUEST_CODE_AUDIO = 502;//音频
	public static final int REQUEST_CODE_CHOOSEVIDEO = 503; //选择视频
	public static final int REQUEST_CODE_FILE = 504; //文件
	/**
	 * All five codes are distinct, so the host can route each result by code alone.
	 */
	public static final int REQUEST_CODE_TAKEVIDEO = 500; //摄影视频
	//=================================
	public void handOnActivityResult(
			final MediaContainerLX mediacontainer,
			int requestCode, int resultCode, Intent data, final BaseActivity activity, final CallBack callBack) {
		// Handles the album, capture, audio and chosen-video codes. REQUEST_CODE_FILE is handled
		// only by the other overload, and any result other than RESULT_OK is ignored.
		if (requestCode == REQUEST_CODE_ALBUM && resultCode == Activity.RESULT_OK) {
			if (data != null) {
				//获取选择器返回的数据
				List<String> mSelectData = Matisse.obtainPathResult(data);
				// Returning before showLoading means an empty selection leaves no loading
				// indicator running.
				if (mSelectData == null || mSelectData.size() == 0) {
					return;
				}
				activity.showLoading();
				ImgCompressHelper.compressImgs(activity, mSelectData, new ImgCompressHelper.OnCompressCompleteListener() {
					@Override
					public void OnCompressComplete(List<File> imgs) {
						// Each compressed image is uploaded. On success, every result map's url is
						// stored as img_url in a new type_img entry.
						ALiUploadHelper.getInstance().asyncUpload(activity, imgs, ALiUploadHelper.bucketName, null, new ALiUploadHelper.OSSListResultListener() {
							@Override
							public void onSuccess(List<Map> result) {
								List<Map> list = new ArrayList<>();
								for (int i = 0; i < result.size(); i++) {
									Map map = result.get(i);
									Map _map = new HashMap();
									_map.put("type", "type_img");
									_map.put("img_url", map.get("url") + "");
									list.add(_map);
								}
								// New entries are appended to the container and its adapter is
								// refreshed. The callback then gets the container's whole pure
								// list, not just the items just added.
								mediacontainer.addAll(list);
								mediacontainer.getAdapterImgVideo().notifyDataSetChanged();
								if (callBack != null) callBack.onComplete(mediacontainer.getPureList());
							}
							
							@Override
							public void onFail(List<Map> successed, List<Map> failed) {
								// On failure, nothing is added to the container; only a toast is
								// shown.
								ToastUtil.showToast("上传失败");
							}
							
							@Override
							public void onCompleted() {
								// onCompleted is where loading stops, so showLoading must stay
								// paired with every upload started here.
								activity.stopLoading();
							}
						});
					}
				});
			}
		} else if (requestCode == REQUEST_CODE_TAKEVIDEO && resultCode == Activity.RESULT_OK) {
			if (data != null) {
				// The "" prefix makes fileName a non-null String even when the path extra is
				// absent.
				String fileName = "" + data.getStringExtra("path"), recordTime = data.getStringExtra("recordTime");
				final List<String> list = new ArrayList<>();
				// The single recorded path is wrapped in a list so it can use the same multi-video
				// compression as chosen videos.
				list.add(fileName);
				activity.showLoading();
				// Videos are compressed into the app's internal cache directory before upload.
				VideoCompressHelper.compressVideos(list, activity.getCacheDir().getPath(), new VideoCompressHelper.MultiCompressListener() {
					@Override
					public void onResult(List<String> paths) {
						final List<File> filelist = new ArrayList<>();
						List<File> videolist = new ArrayList<>();
						for (int i = 0; i < paths.size(); i++) {
							filelist.add(new File("" + paths.get(i)));
							// For each compressed video, a first-frame image is written to the
							// external cache. filelist and videolist stay index-aligned, one frame
							// per video.
							videolist.add(new File(VideoUtil.getFirstImgFromVideo(paths.get(i), activity.getExternalCacheDir().getPath())));
						}
						// The video and frame lists are uploaded together. Each result's url1 is
						// stored as video_url and url2 as img_url.
						ALiUploadHelper.getInstance().asyncUpload(activity, filelist, videolist, ALiUploadHelper.bucketName, null, new ALiUploadHelper.OSSListResultListener() {
							@Override
							public void onSuccess(List<Map> result) {
								List<Map> list = new ArrayList<>();
								for (int i = 0; i < result.size(); i++) {
									Map map = result.get(i);
									Map _map = new HashMap();
									_map.put("type", "type_video");
									_map.put("video_url", map.get("url1") + "");
									_map.put("img_url", map.get("url2") + "");
									_map.put("isLocal", false);
									_map.put("title", "");
									list.add(_map);
								}
								mediacontainer.addAll(list);
								mediacontainer.getAdapterImgVideo().notifyDataSetChanged();
								if (callBack != null) callBack.onComplete(mediacontainer.getPureList());
							}
							
							@Override
							public void onFail(List<Map> successed, List<Map> failed) {
								ToastUtil.showToast("上传失败");
							}
							
							@Override
							public void onCompleted() {
								activity.stopLoading();
							}
						});
					}
				});
			}
		} else if (requestCode == REQUEST_CODE_AUDIO && resultCode == Activity.RESULT_OK) {
			if (data != null) {
				// The recorder returns one file path. It is uploaded as is, and its url is stored
				// as audio_url with an empty img_url.
				String fileName = "" + data.getStringExtra("path");
				List<File> filelist = new ArrayList<>();
				filelist.add(new File(fileName));
				activity.showLoading();
				ALiUploadHelper.getInstance().asyncUpload(activity, filelist, ALiUploadHelper.bucketName, null, new ALiUploadHelper.OSSListResultListener() {
					@Override
					public void onSuccess(List<Map> result) {
						List<Map> list = new ArrayList<>();
						for (int i = 0; i < result.size(); i++) {
							Map map = result.get(i);
							Map _map = new HashMap();
							_map.put("type", "type_audio");
							_map.put("img_url", "");
							_map.put("isLocal", false);
							_map.put("audio_url", map.get("url") + "");
							list.add(_map);
						}
						mediacontainer.addAll(list);
						mediacontainer.getAdapterImgVideo().notifyDataSetChanged();
						if (callBack != null) callBack.onComplete(mediacontainer.getPureList());
					}
					
					@Override
					public void onFail(List<Map> successed, List<Map> failed) {
						ToastUtil.showToast("上传失败");
					}
					
					@Override
					public void onCompleted() {
						activity.stopLoading();
					}
				});
			}
		} else if (requestCode == REQUEST_CODE_CHOOSEVIDEO && resultCode == Activity.RESULT_OK) {
			// Same compress, frame and upload sequence as the capture branch, but over every path
			// the chooser returned.
			final List<String> list = Matisse.obtainPathResult(data);
			if (list == null || list.size() == 0) {
				return;
			}
			activity.showLoading();
			VideoCompressHelper.compressVideos(list, activity.getCacheDir().getPath(), new VideoCompressHelper.MultiCompressListener() {
				@Override
				public void onResult(List<String> paths) {
					final List<File> filelist = new ArrayList<>();
					List<File> videolist = new ArrayList<>();
					for (int i = 0; i < paths.size(); i++) {
						filelist.add(new File("" + paths.get(i)));
						videolist.add(new File(VideoUtil.getFirstImgFromVideo(paths.get(i), activity.getExternalCacheDir().getPath())));
					}
					ALiUploadHelper.getInstance().asyncUpload(activity, filelist, videolist, ALiUploadHelper.bucketName, null, new ALiUploadHelper.OSSListResultListener() {
						@Override
						public void onSuccess(List<Map> result) {
							List<Map> list = new ArrayList<>();
							for (int i = 0; i < result.size(); i++) {
								Map map = result.get(i);
								Map _map = new HashMap();
								_map.put("type", "type_video");
								_map.put("video_url", map.get("url1") + "");
								_map.put("img_url", map.get("url2") + "");
								_map.put("isLocal", false);
								_map.put("title", "");
								list.add(_map);
							}
							mediacontainer.addAll(list);
							mediacontainer.getAdapterImgVideo().notifyDataSetChanged();
							if (callBack != null) callBack.onComplete(mediacontainer.getPureList());
						}
						
						@Override
						public void onFail(List<Map> successed, List<Map> failed) {
							ToastUtil.showToast("上传失败");
						}
						
						@Override
						public void onCompleted() {
							activity.stopLoading();
						}
					});
				}
			});
		}
	}
	
	/**
	 * Handles only REQUEST_CODE_FILE with RESULT_OK. callBack is called without a null check, so
	 * it must not be null here.
	 */
	public void handOnActivityResult(final BaseActivity activity, int requestCode, int resultCode, final CallBack callBack) {
		if (requestCode == REQUEST_CODE_FILE && resultCode == Activity.RESULT_OK) {
			// When PickerManager holds no files, nothing is uploaded and no loading is shown.
			if (PickerManager.getInstance().files.size() > 0) {
				activity.showLoading();
				ALiUploadHelper.getInstance().asyncUpload(activity, PickerManager.getInstance().files, ALiUploadHelper.bucketName, new ALiUploadHelper.OSSListResultListener() {
					@Override
					public void onSuccess(List<Map> result) {
						List<Map> list = new ArrayList<>();
						// Entries are built from PickerManager's FileEntity list, not from the
						// result maps. name, size and suffix are added only when they are
						// non-null, and file_url comes from each entity's geturl().
						for (FileEntity file : PickerManager.getInstance().files) {
							Map _map = new HashMap();
							if (file.getName() != null)
								_map.put("name", file.getName());
							if (file.getSize() != null)
								_map.put("size", file.getSize());
							if (file.getFileType() != null && file.getFileType().getTitle() != null)
								_map.put("suffix", file.getFileType().getTitle());
							_map.put("file_url", file.geturl());
							_map.put("type", "type_file");
							list.add(_map);
							L.i(file.getName());
							L.i(file.getSize());
							L.i(_map);
						}
						// The shared list is cleared only after a successful upload; after a
						// failure its entries remain for the next call.
						PickerManager.getInstance().files.clear();
						callBack.onComplete(list);
					}
					
					@Override
					public void onFail(List<Map> successed, List<Map> failed) {
						ToastUtil.showToast("上传失败");
					}
					
					@Override
					public void onCompleted() {
						activity.stopLoading();
					}
				});
			}
		}
	}
	//=================================
	public interface CallBack{
		/**
		 * Gets a list of maps whose type key is type_img, type_video, type_audio or type_file. The
		 * media overload passes the container's full pure list, and the file overload passes only
		 * the newly uploaded files.
		 */
		public void onComplete(List<Map> mediacontainer);
	}
}
