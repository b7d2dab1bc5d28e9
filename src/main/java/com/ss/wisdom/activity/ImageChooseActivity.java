/*
 * Lets the user pick up to a limit of images from a list passed in the intent, then uploads them
 * one at a time. Each upload result comes back through the Handler, which starts the next upload
 * until the queue is empty. Once it is, the Handler writes the result into the screen named by the
 * "photoback" preference and finishes both this screen and the bucket chooser. selectedImgs is
 * both the selection and the upload queue, and uploadDataList collects the results across the
 * whole chain.
 */
package com.ss.wisdom.activity;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.ss.wisdom.adapter.ImageGridAdapter;
import com.ss.wisdom.entity.ImageItem;
import com.ss.wisdom.entity.Img_Upload_Result;
import com.ss.wisdom.util.SanShangUtil;
import com.ss.wisdoms.R;

import java.util.ArrayList;
import java.util.List;

public class ImageChooseActivity extends MainActivity {

	// 缓存Adapter
	private ImageGridAdapter mAdapter;
	// 显示数据列表的GridView
	private GridView mGridView;
	// 类别标题
	private String mBucketName;
	/**
	 * Replaced in onCreate by the "image_list" extra, or by a fresh empty list when that extra is
	 * missing.
	 */
	private List<ImageItem> ImgList = new ArrayList<ImageItem>();
	/**
	 * Every uploaded image is appended here in upload order, with its server id and full URL.
	 */
	private List<ImageItem> uploadDataList = new ArrayList<ImageItem>();
	private static final int SELECT_PHOTO = 20;
	// 类别标题TextView
	private TextView mBucketNameTv;
	// 完成按钮
	private Button mFinishBtn;
	// 取消
	private TextView cancelTv;
	// 已选择的图片
	private List<ImageItem> selectedImgs = new ArrayList<ImageItem>();
	// 能再选多少个图片
	private int availableSize;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_image_choose);

		ImgList = (List<ImageItem>) getIntent().getSerializableExtra(
				"image_list");
		if (ImgList == null) {
			ImgList = new ArrayList<ImageItem>();
		}
		mBucketName = getIntent().getStringExtra("buck_name");
		if (TextUtils.isEmpty(mBucketName)) {
			mBucketName = "请选择";
		}

		availableSize = getIntent().getIntExtra("can_add_image_size", 1);
		initView();
		initListener();
	}

	private void initView() {
		mBucketNameTv = (TextView) findViewById(R.id.title);
		mBucketNameTv.setText(mBucketName);

		mGridView = (GridView) findViewById(R.id.gridview);
		// ColorDrawable(0) is fully transparent, so the grid draws no highlight on press.
		mGridView.setSelector(new ColorDrawable(0));
		mAdapter = new ImageGridAdapter(this, ImgList);
		mGridView.setAdapter(mAdapter);

		mFinishBtn = (Button) findViewById(R.id.finish_btn);
		cancelTv = (TextView) findViewById(R.id.action);
		// The label shows the selected count over the limit, for example "完成(2/3)" with two of
		// three picked.
		mFinishBtn.setText("完成(" + selectedImgs.size() + "/" + availableSize
				+ ")");
		mAdapter.notifyDataSetChanged();
	}

	private void initListener() {
		// 完成按钮，逐张上传已选图片
		mFinishBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the first upload starts here; its path is read before it is removed from
				// the queue, and the Handler starts each following upload.
				if (selectedImgs.size() > 0) {
					showProgressDialog();
					img_upload("upload.jpg", selectedImgs.get(0).path, handler,
							SELECT_PHOTO);
					selectedImgs.remove(0);
				} else {
					toastMsg("请选择照片");
					return;
				}
			}
		});

		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ImageItem item = ImgList.get(position);
				boolean isChoose = item.isSelected;
				if (isChoose) {
					item.isSelected = false;
					selectedImgs.remove(item);
				} else {
					// Deselecting is always allowed, but selecting is refused once the count
					// equals the limit; with availableSize 3 and three picked, a fourth tap only
					// shows the toast.
					if (selectedImgs.size() == availableSize) {
						toastMsg("最多选择" + availableSize + "张图片");
						return;
					}

					item.isSelected = true;
					// Inserting at the current size appends, so the tap order is kept.
					selectedImgs.add(selectedImgs.size(), item);
				}
				mFinishBtn.setText("完成(" + selectedImgs.size() + "/"
						+ availableSize + ")");
				mAdapter.notifyDataSetChanged();
			}
		});

		// cancel
		cancelTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When a dialog is showing, the first press dismisses it and clears the field, and
				// only a later press finishes; onBackPressed follows the same rule.
				if (progressDialog != null) {
					progressDialog.dismiss();
					progressDialog = null;
				} else {
					finish();
				}
			}
		});
	}

	@Override
	public void onBackPressed() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		} else {
			finish();
		}
	}
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SELECT_PHOTO:
				// With SELECT_PHOTO as the message code, msg.obj is cast to the upload result.
				Img_Upload_Result imgResult = (Img_Upload_Result) msg.obj;
				ImageItem item = new ImageItem();
				item.id = imgResult.getImgid();
				// The list item stores the full image URL, while the target screens below receive
				// the relative path as text and the id as the tag.
				item.path = SanShangUtil.imgUrl + imgResult.getImg_path();
				uploadDataList.add(item);
				// This is the upload chain: with three images picked, the click uploads the first,
				// leaving two queued; each result starts the next, and the third result lands in
				// the else branch.
				if (selectedImgs.size() > 0) {
					img_upload("upload.jpg", selectedImgs.get(0).path, handler,
							SELECT_PHOTO);
					selectedImgs.remove(0);
				} else {
					stopProgressDialog();
					// The stored "photoback" value selects which screen's static views receive the
					// result.
					if (sp.getString("photoback", null).equals("send")) {
						// flag chooses which number field gets the photo, 1 for the order number
						// and 2 for the logistics number. That field is hidden behind its photo
						// label and holds only the last upload's path and id.
						if (SendActivity.flag == 1) {
							SendActivity.tv_danhaophoto.setVisibility(View.VISIBLE);
							SendActivity.send_danhao.setVisibility(View.GONE);
							SendActivity.send_danhao.setText(imgResult
									.getImg_path());
							SendActivity.send_danhao.setTag(imgResult.getImgid());
						} else if (SendActivity.flag == 2) {
							SendActivity.tv_wuliuphoto.setVisibility(View.VISIBLE);
							SendActivity.send_logis_danhao.setVisibility(View.GONE);
							SendActivity.send_logis_danhao.setText(imgResult
									.getImg_path());
							SendActivity.send_logis_danhao.setTag(imgResult
									.getImgid());
						}
						// Every image uploaded in this chain is added to the caller's list, not
						// just the last one.
						SendActivity.mDataList.addAll(uploadDataList);
						SendActivity.sendActivity.notifyDataChanged();
					} else if (sp.getString("photoback", null).equals("return")) {
						if (ReturnActivity.flag == 1) {
							ReturnActivity.tv_danhaophoto.setVisibility(View.VISIBLE);
							ReturnActivity.send_danhao.setVisibility(View.GONE);
							ReturnActivity.send_danhao.setText(imgResult
									.getImg_path());
							ReturnActivity.send_danhao.setTag(imgResult.getImgid());
						} else if (ReturnActivity.flag == 2) {
							ReturnActivity.tv_wuliuphoto.setVisibility(View.VISIBLE);
							ReturnActivity.send_logis_danhao.setVisibility(View.GONE);
							ReturnActivity.send_logis_danhao.setText(imgResult
									.getImg_path());
							ReturnActivity.send_logis_danhao.setTag(imgResult
									.getImgid());
						}
						ReturnActivity.mDataList.addAll(uploadDataList);
						ReturnActivity.returnActivity.notifyDataChanged();
					} 
					else if (sp.getString("photoback", null).equals("sendupdate")){
						if(SendUpdateActivity.flag==1){
							SendUpdateActivity.tv_danhaophoto.setVisibility(View.VISIBLE);
							SendUpdateActivity.send_danhao.setVisibility(View.GONE);
							SendUpdateActivity.send_danhao.setText(imgResult.getImg_path());
							SendUpdateActivity.send_danhao.setTag(imgResult.getImgid());
						}else if(SendUpdateActivity.flag==2){
							SendUpdateActivity.tv_wuliuphoto.setVisibility(View.VISIBLE);
							SendUpdateActivity.send_logis_danhao.setVisibility(View.GONE);
							SendUpdateActivity.send_logis_danhao.setText(imgResult.getImg_path());
							SendUpdateActivity.send_logis_danhao.setTag(imgResult.getImgid());
						}
						SendUpdateActivity.mDataList.addAll(uploadDataList);
						SendUpdateActivity.sendUpdateActivity.notifyDataChanged();
						
					}else if(sp.getString("photoback", null).equals("returnupdate")){
						if(ReturnUpdateActivity.flag==1){
							ReturnUpdateActivity.tv_danhaophoto.setVisibility(View.VISIBLE);
							ReturnUpdateActivity.send_danhao.setVisibility(View.GONE);
							ReturnUpdateActivity.send_danhao.setText(imgResult.getImg_path());
							ReturnUpdateActivity.send_danhao.setTag(imgResult.getImgid());
						}else if(ReturnUpdateActivity.flag==2){
							ReturnUpdateActivity.tv_wuliuphoto.setVisibility(View.VISIBLE);
							ReturnUpdateActivity.send_logis_danhao.setVisibility(View.GONE);
							ReturnUpdateActivity.send_logis_danhao.setText(imgResult.getImg_path());
							ReturnUpdateActivity.send_logis_danhao.setTag(imgResult.getImgid());
						}
						ReturnUpdateActivity.mDataList.addAll(uploadDataList);
						ReturnUpdateActivity.returnUpdateActivity.notifyDataChanged();
					}
					else if (sp.getString("photoback", null).equals("pay")) {
						// The pay branches only set the serial-number field from the last upload
						// and do not touch any image list.
						PayActivity.payActivity.et_payserialnum.setVisibility(View.GONE);
						PayActivity.payActivity.tv_payrunphoto
								.setVisibility(View.VISIBLE);
						PayActivity.payActivity.et_payserialnum.setText(imgResult
								.getImg_path());
						PayActivity.payActivity.notifyDataChanged();
					} else if (sp.getString("photoback", null).equals("payedit")) {
						PayEditActivity.payEditActivity.et_payserialnum
								.setText(imgResult.getImg_path());
						PayEditActivity.payEditActivity.et_payserialnum
								.setVisibility(View.GONE);
						PayEditActivity.payEditActivity.tv_edit_serialnumphoto
								.setVisibility(View.VISIBLE);
						PayEditActivity.payEditActivity.notifyDataChanged();

					} 
					// Finishing the bucket chooser through its static reference returns the user
					// straight to the calling screen.
					finish();
					ImageBucketChooseActivity.bucketChooseActivity.finish();

				}
				break;
			}
		}
	};

}
