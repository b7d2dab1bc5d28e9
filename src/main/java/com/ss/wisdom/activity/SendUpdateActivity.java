/*
 * Loads an existing shipment document from the server, lets the user edit it, and posts it back as
 * an update. onCreate binds the views, reads documentid and document_status from the intent, and
 * requests the document; every server or upload reply comes back through handler, keyed by
 * msg.what. Picking a sending shop, receiving company, goods or logistics company opens another
 * screen, and its answer is applied in onActivityResult. Choosing a receiver also queries the
 * partner's first-deal status, which shows or hides the opening-arrears row and turns the inputs
 * on or off. Receipt photos live in the static mDataList, which the grid adapter and the zoom
 * screen share, and the static flag records which number field the next uploaded photo belongs to.
 */
package com.ss.wisdom.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.daltavio.api.entity.Document;
import com.daltavio.api.entity.Document_Itme;
import com.daltavio.api.request.Document_info_selectRequest;
import com.daltavio.api.request.Document_updateRequest;
import com.daltavio.api.request.ImageSelectRequest;
import com.daltavio.api.request.QueryCompanyFirstStatusRequest;
import com.daltavio.api.response.Document_info_selectResponse;
import com.daltavio.api.response.Document_updateResponse;
import com.daltavio.api.response.ImageSelectResponse;
import com.daltavio.api.response.QueryCompanyFirstStatusResponse;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ss.wisdom.UI.CircleImageView;
import com.ss.wisdom.UI.MyGridView;
import com.ss.wisdom.UI.MyListView;
import com.ss.wisdom.adapter.ImagePublishAdapter;
import com.ss.wisdom.entity.GoodsInfo;
import com.ss.wisdom.entity.ImageItem;
import com.ss.wisdom.entity.Img_Upload_Result;
import com.ss.wisdom.util.SanShangUtil;
import com.ss.wisdoms.R;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发货
 */
public class SendUpdateActivity extends MainActivity implements View.OnClickListener {
    /**
     * ll_qichu_qiankuan is the opening-arrears row, shown only when is_first is nonzero;
     * return_ll_button is shown or hidden by the first-status reply.
     */
    private LinearLayout ll_baoguo, Rlayout_sendinfo, Linear_send_number, select_logis,
            send_rl_selectshop,return_ll_button,ll_qichu_qiankuan;
    private Button btn_cancel, btn_send,btn_Photo;
    public TextView send_logis, tv_myshop, tv2_send_shop,send_good_number,send_infonumber,tv_startdate;
    /**
     * Static, so one copy is shared by all instances and outlives each one; initView reassigns
     * them every time the screen is created.
     */
    public static TextView tv_danhaophoto, tv_wuliuphoto;
    private EditText send_receive_username,et_send_date,send_money,et_qichu_qiankuan;
    private MyListView lv_baoguo;

    private ImageView iv_logistics, send_photo_add,iv_date;
    private CircleImageView send_my_logo,send_you_logo;// 我的公司logo
    /**
     * Request codes checked in onActivityResult: camera, logistics picker and goods picker; the
     * sending-shop and receiving-company pickers use the literal codes 3 and 4.
     */
    private static final int TAKE_PICTURE = 0x000000;
    private static final int SELECT_LOGIST = 0x000001;//物流
    private static final int SELECT_GOODS = 0x000002;//商品
    private String path = "";
    /**
     * Set in onCreate, so it points to the most recently created instance.
     */
    public static SendUpdateActivity sendUpdateActivity;
    /**
     * -1 means no logistics company chosen yet; send() refuses to submit while it is -1.
     */
    public int express_id = -1;//物流id
    private List<GoodsInfo> goodsList;
    private List<Document_Itme>itmeList;
    /**
     * -1 means no sending shop has been picked; send() checks it first.
     */
    private int shopids = -1;
    private String shopName = "";
    /**
     * rece_companyid and receive_shopid stay -1 until the document loads or a receiver is picked;
     * the sending-shop result re-queries first status only when neither is -1.
     */
    private int rece_companyid = -1;
    private String companyname = "";
    private int receive_shopid = -1;
    private String receive_username = "";
    private String receive_shopname = "";
    /**
     * Goods details as "itemid,name,count,unit" entries joined by ';', with no trailing ';'; it is
     * sent as goodsdetails and passed to the goods picker.
     */
    private String datails = "";
    /**
     * Built with a trailing ';' while the document loads; datails is this string minus its last
     * character.
     */
    private String befordatails = "";
    /**
     * Package count as text; it comes from the loaded document or from the goods picker's
     * totlenum.
     */
    private String znumber = "";
    private String infonumber = "";//货物详情
    private String logis = "";
    /**
     * Both are overwritten from intent extras in initView, each defaulting to 0.
     */
    private int documentid = 0;
    private int document_status = 3;
    public static EditText send_danhao, send_logis_danhao;
    public static ImageButton btn_takePhoto, btn_logois_takePhoto;
    private int num = 0;
    /**
     * Gets "name+number+unit;" appended for each loaded item and is shown in send_infonumber
     * without its last ';'.
     */
    private String info = "";
    private String nums = "";
    private int mid = -1;
    /**
     * Filled from the loaded document, whose images it asks for; send() builds its own id list
     * from mDataList.
     */
    private String imgids = "";
    private Time time;
    /**
     * Today's date from initData, used to seed the date picker; month is zero-based (0-11), just
     * as DatePickerDialog expects.
     */
    private int year, month, date;
    private MyGridView mGridView;
    private ImagePublishAdapter mAdapter;
    /**
     * Static image list, shared with the grid adapter by reference and handed to
     * ImageZoomActivity. Clearing it or adding to it updates the grid after notifyDataChanged;
     * assigning a new list would not. It is cleared after a successful send and on confirmed exit.
     */
    public static List<ImageItem> mDataList = new ArrayList<ImageItem>();
    /**
     * senddatasp is assigned only inside clearsp.
     */
    private SharedPreferences senddatasp, cominfosp;
    /**
     * Which field the next uploaded photo fills: 1 is the outbound-stock number, 2 is the
     * logistics number, -1 is neither. The photo buttons and view labels set it, and the upload
     * reply reads it and resets it to -1.
     */
    public static int flag = -1;
    private String rece_logo = "";
    /**
     * One map per package row (name, "x"+count), backing lv_baoguo through adapter.
     */
    private List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
    private QueryCompanyFirstStatusRequest QueryCompanyFirstStatusRequest;
    private QueryCompanyFirstStatusResponse QueryCompanyFirstStatusResponse;
    /**
     * -1 until the document or a first-status reply sets it. 0 hides the opening-arrears row; any
     * other value shows it and makes the arrears amount required in send().
     */
    int is_first = -1;
    /**
     * Arrears loaded with the document; send() compares the typed value against it to set the
     * change flag.
     */
    double begin_money = 0;//原初期欠款

    //定义接口
    private ImageSelectRequest imageSelectRequest;
    private ImageSelectResponse imageSelectResponse;
    private Document_updateRequest document_updateRequest;
    private Document_updateResponse document_updateResponse;
    private Document_info_selectRequest document_info_selectRequest;
    private Document_info_selectResponse document_info_selectResponse;
    private Document document;
    SimpleAdapter adapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before getdata: it reads documentid from the intent, and the detail
        // reply writes into the views it binds.
        super.onCreate(savedInstanceState);
        SetMainContentView(R.layout.activity_send, this);
        sendUpdateActivity = this;
        setRightImgGONE(true);
        setTitleTextView("发货");
        SanShangUtil.configImageLoader(this);
        setRightBtnGONE(true);
        initView();
        getdata();
        initData();
        // 请求默认物流信息
        QueryDefaultLogistics(2);
    }

    /**
     * Created on the main thread, so replies posted by apiPostUtil and img_upload are handled on
     * the UI thread. what: 0 update result, 1 document detail, 3 image lookup, 4 first-deal
     * status, 20 photo upload result.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    stopProgressDialog();
                    if (msg.obj != null) {
                        document_updateResponse = (Document_updateResponse) msg.obj;
                        // Code 0 means the update was accepted; any other code shows the server's
                        // message and keeps the screen open.
                        int code = document_updateResponse.getCode();
                        if (code == 0) {
                            mDataList.clear();//清空图片数据源
                            // The list screen is refreshed and reopened only when its static
                            // instance exists; this screen finishes either way.
                            if (SendListActivity.sendListActivity != null) {
                                SendListActivity.sendListActivity.onRefresh();
                                startActivity(new Intent(SendUpdateActivity.this, SendListActivity.class));
                            }
                            Toast.makeText(SendUpdateActivity.this, "发货成功，请等待对方确认", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            toastMsg(document_updateResponse.getMessage());
                        }

                    }
                    break;
                case 1:
                    if (msg.obj != null) {
                        stopProgressDialog();
                        document_info_selectResponse = (Document_info_selectResponse) msg.obj;
                        // Copies every field of the loaded document into the member fields and
                        // views, so later edits start from the saved values.
                        document = document_info_selectResponse.getDocument();
                        itmeList = document.getItmeList();
                        imgids = document.getImgids();

                        receive_username = document.getReceive_username();
                        send_receive_username.setText(receive_username);

                        shopName = document.getDeliver_shopname(); //发出公司
                        shopids = document.getDeliver_shopid();
                        tv_myshop.setText(shopName);
                        companyname = document.getReceive_company_name();
                        rece_companyid = document.getReceive_companyid();
                        receive_shopname = document.getReceive_shopname();
                        receive_shopid = document.getReceive_shopid();
                        tv2_send_shop.setText(receive_shopname);

                        tv_startdate.setText(SanShangUtil.dateToStringAll(document.getConsign_date()));

                        // A nonzero is_first shows the arrears row with the saved amount, and
                        // begin_money keeps that amount so send() can tell whether it changed.
                        is_first = document.getIs_first();
                        if(is_first!=0){
                            ll_qichu_qiankuan.setVisibility(View.VISIBLE);
                            et_qichu_qiankuan.setText(String.valueOf(document.getArrears_money()));
                            begin_money = document.getArrears_money();
                        }
                        String str = "";
                        String strnum = "";
                        // Builds parallel strings from the items. For example, items (11,A,2,box)
                        // and (12,B,5,bag) give befordatails "11,A,2,box;12,B,5,bag;", str "A;B;"
                        // and strnum "2;5;". Counts are cast to int in these strings but not in
                        // info.
                        for (Document_Itme obj:itmeList) {
                            info += obj.getItem_name() + obj.getItem_number() + obj.getUnitname() + ";";
                            befordatails += obj.getItemid() + "," + obj.getItem_name() + "," + (int) obj.getItem_number() + "," + obj.getUnitname() + ";";
                            str += obj.getItem_name() + ";";
                            strnum += (int) obj.getItem_number() + ";";

                        }
                        // split drops trailing empty strings, so "A;B;" becomes ["A","B"] and the
                        // trailing ';' adds no extra row.
                        String[] arr_name = str.split(";");

                        String[] arr_number = strnum.split(";");

                        // Clears the old rows before rebuilding, so a second load does not append
                        // duplicates.
                        if (lv_baoguo.getAdapter() != null) {
                            list.removeAll(list);
                        }
                        if (arr_name.length > 0) {
                            lv_baoguo.setVisibility(View.VISIBLE);
                            for (int i = 0; i < arr_name.length; i++) {
                                Map<String, Object> map = new HashMap<String, Object>();
                                map.put("bao_name", arr_name[i]);
                                map.put("bao_number", "x" + arr_number[i]);
                                map.put("bao_images", i);
                                list.add(map);
                            }
                            adapter = new SimpleAdapter(SendUpdateActivity.this, list,
                                    R.layout.item_send_baoguo, new String[] {"bao_name", "bao_number",
                                    "bao_image" },
                                    new int[] {R.id.bao_name, R.id.bao_number, R.id.bao_image });
                            lv_baoguo.setAdapter(adapter);
                        }
                        //详情
                        datails = befordatails.substring(0, befordatails.length()-1);

                        if ("".equals(info) || info.length() <= 0) {

                        } else {
                            send_infonumber.setText(info.substring(0, info.length() - 1));
                        }

                        // The package label and znumber are set only when the document has a goods
                        // number.
                        if (!TextUtils.isEmpty(document.getGoods_number())) {
                            ll_baoguo.setVisibility(View.VISIBLE);
                            send_good_number.setText("包裹 :" + document.getGoods_number() + " 件");
                            znumber = document.getGoods_number();
                        }

                        if ("".equals(document.getReceive_company_logo())) {
                            int size = document.getReceive_company_logo().length();
                        }
                        send_money.setText(document.getTotalprice());

                        // An outbound number containing SanShangUtil.IMGURL is an image path, not
                        // a typed number. The text box is hidden, the "photo" label is shown, the
                        // path is kept as both text and tag (until the image list gives its id), the
                        // button tag is set to 1, and mDataList is replaced by that single image
                        // flagged 1.
                        if (document.getOutstocks().contains(SanShangUtil.IMGURL)) {
                            tv_danhaophoto.setVisibility(View.VISIBLE);
                            send_danhao.setVisibility(View.GONE);
                            send_danhao.setText(document.getOutstocks());
                            send_danhao.setTag(document.getOutstocks());
                            btn_takePhoto.setTag(1);
                            mDataList.clear();
                            ImageItem imageItem = new ImageItem();
                            imageItem.id = send_danhao.getTag().toString();
                            imageItem.path = SanShangUtil.imgUrl+document.getOutstocks();
                            mDataList.add(imageItem);
                            mDataList.get(0).setFlag(1);
                        } else {
                            send_danhao.setText(document.getOutstocks());
                        }
                        send_logis.setText(document.getExpress_name());
                        express_id = document.getExpressid();
                        // Same handling for the logistics number, flagged 2. mDataList is cleared
                        // here only when the outbound number is not a photo, so when both numbers
                        // are photos both stay in the list.
                        if (document.getExpress_no().contains(SanShangUtil.IMGURL)) {
                            tv_wuliuphoto.setVisibility(View.VISIBLE);
                            send_logis_danhao.setVisibility(View.GONE);
                            send_logis_danhao.setText(document.getExpress_no());
                            send_logis_danhao.setTag(document.getExpress_no());
                            btn_logois_takePhoto.setTag(1);
                            if (!document.getOutstocks().contains(SanShangUtil.IMGURL)) {
                                mDataList.clear();
                            }
                            ImageItem imageItem = new ImageItem();
                            imageItem.id = send_logis_danhao.getTag().toString();
                            imageItem.path = SanShangUtil.imgUrl+document.getExpress_no();
                            mDataList.add(imageItem);
                            imageItem.setFlag(2);
                        } else {
                            send_logis_danhao.setText(document.getExpress_no());
                        }
                        // The attached images come back as case 3, which gives each their id.
                        showimg(imgids);
                    }
                    break;
                // Appends each returned image to the shared list and refreshes the grid; a
                // number photo already listed takes its id instead. A non-zero code is ignored.
                case 3:
                    if (msg.obj != null) {
                        stopProgressDialog();
                        imageSelectResponse = (ImageSelectResponse) msg.obj;
                        if (imageSelectResponse.getCode() == 0) {
                            List<ImageItem> imgList = imageSelectResponse.getImgList();
                            for (ImageItem obj : imgList) {
                                // A number photo was loaded with its path as id and tag: it takes
                                // its image id here instead of being listed twice.
                                boolean number = false;
                                for (ImageItem item : mDataList) {
                                    if (obj.getPath().equals(item.id)) {
                                        item.id = obj.id;
                                        number = true;
                                    }
                                }
                                for (EditText field : new EditText[] { send_danhao, send_logis_danhao }) {
                                    if (obj.getPath().equals(field.getTag())) {
                                        field.setTag(obj.id);
                                    }
                                }
                                obj.setPath(SanShangUtil.imgUrl + obj.getPath());
                                if (!number) {
                                    mDataList.add(obj);
                                }
                                notifyDataChanged();
                            }
                        }
                    }
                    break;

                // is_first 0 with is_status 1 hides the arrears row and enables editing. is_first
                // 0 with any other status calls FirstDeal with the server message and type, hides
                // the buttons and locks the inputs. Any nonzero is_first shows the arrears row,
                // prompts via Prompt_First with the receiving shop name, and enables editing.
                case 4:
                    QueryCompanyFirstStatusResponse = (QueryCompanyFirstStatusResponse) msg.obj;

                    is_first = QueryCompanyFirstStatusResponse.getIs_first();
                    if (QueryCompanyFirstStatusResponse.getIs_first() == 0) {
                        if (QueryCompanyFirstStatusResponse.getIs_status() == 1) {
                            ll_qichu_qiankuan.setVisibility(View.GONE);
                            return_ll_button.setVisibility(View.VISIBLE);
                            SetBoolean(true);
                        } else {
                            FirstDeal(QueryCompanyFirstStatusResponse.getMessage(),QueryCompanyFirstStatusResponse.getType());
                            return_ll_button.setVisibility(View.GONE);
                            SetBoolean(false);
                        }
                    } else {
                        ll_qichu_qiankuan.setVisibility(View.VISIBLE);
                        return_ll_button.setVisibility(View.VISIBLE);
                         Prompt_First(tv2_send_shop.getText().toString());
                        SetBoolean(true);

                    }

                    break;
                // Upload reply. The image is added with its id and full URL (imgUrl + returned
                // path), then flag picks which number field switches to photo mode. The returned
                // path goes into that field's text and the image id into its tag.
                case 20:

                    if (msg.obj != null) {
                        stopProgressDialog();
                        Img_Upload_Result imgResult = (Img_Upload_Result) msg.obj;
                        ImageItem imageItem = new ImageItem();
                        imageItem.id = imgResult.getImgid();
                        imageItem.path = SanShangUtil.imgUrl+imgResult.getImg_path();
                        mDataList.add(imageItem);
                        if (flag == 1) {
                            tv_danhaophoto.setVisibility(View.VISIBLE);
                            send_danhao.setVisibility(View.GONE);
                            send_danhao.setText(imgResult.getImg_path());
                            send_danhao.setTag(imgResult.getImgid());
                            btn_takePhoto.setTag(1);
                            // setFlag is applied to the entry just added.
                            imageItem.setFlag(1);
                        } else if (flag == 2) {
                            tv_wuliuphoto.setVisibility(View.VISIBLE);
                            send_logis_danhao.setVisibility(View.GONE);
                            send_logis_danhao.setText(imgResult.getImg_path());
                            send_logis_danhao.setTag(imgResult.getImgid());
                            btn_logois_takePhoto.setTag(1);
                            imageItem.setFlag(2);
                        }
                        // Resets so a later upload is not tied to this field.
                        flag = -1;
                        notifyDataChanged();
                    }
                    break;
            }
        }

        ;
    };

    /**
     * Turns all editable shipment inputs on or off together; only the first-status reply calls it.
     * The parameter hides the static flag field.
     */
    private void SetBoolean(boolean flag){
        et_qichu_qiankuan.setEnabled(flag);
        tv_startdate.setEnabled(flag);
        send_danhao.setEnabled(flag);
        btn_takePhoto.setEnabled(flag);
        select_logis.setEnabled(flag);
        send_logis.setEnabled(flag);
        send_logis_danhao.setEnabled(flag);
        btn_logois_takePhoto.setEnabled(flag);
        send_money.setEnabled(flag);
        Linear_send_number.setEnabled(flag);
        ll_baoguo.setEnabled(flag);
    }

    /**
     * Skips an empty or single-space id; otherwise it asks the server for the images, and the
     * reply arrives as what=3.
     */
    private void showimg(String imgid) {
        if (" ".equals(imgid) || TextUtils.isEmpty(imgid)) {
            return;
        } else {
            showProgressDialog();
            imageSelectRequest = new ImageSelectRequest(imgid);
            apiPostUtil.doPostParse(imageSelectRequest, handler, 3, mhandlers);
        }


    }

    /**
     * Requests the document for the current company and documentid; the reply (what=1) fills the
     * form.
     */
    private void getdata() {
        showProgressDialog();
        document_info_selectRequest = new Document_info_selectRequest(
                SanShangUtil.companyid, documentid);
        apiPostUtil.doPostParse(document_info_selectRequest, handler, 1,
                mhandlers);
    }

    /**
     * 点击添加商品调到添加商品页面
     *
     * @param view
     */
    public void addGoods(View view) {
        // Unlike the package row, which waits for a result under SELECT_GOODS, this opens the
        // goods screen plainly and closes the edit screen.
        startActivity(new Intent(this, SelectGoodsActivity.class));
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves the image list as a draft whenever the screen leaves the foreground.
        saveTempToPref();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        saveTempToPref();
    }

    /**
     * 保存草稿
     */
    private void saveTempToPref() {
        // mDataList is stored as JSON under "pref_temp_images" in the "myApp" preferences;
        // commit() writes synchronously.
        SharedPreferences sp = getSharedPreferences("myApp", MODE_PRIVATE);
        String prefStr = JSON.toJSONString(mDataList);
        sp.edit().putString("pref_temp_images", prefStr).commit();
    }

    /**
     * 获取草稿
     */
    private void getTempFromPref() {
        String prefStr = getSharedPreferences("myApp", MODE_PRIVATE).getString(
                "pref_temp_images", null);
        if (!TextUtils.isEmpty(prefStr)) {
            List<ImageItem> tempImages = JSON
                    .parseArray(prefStr, ImageItem.class);
            // Assigns a new list instead of refilling the old one, so an adapter already bound to
            // the old list will not show these items.
            mDataList = tempImages;
        }
    }

    /**
     * Drops the saved image draft; only the Cancel dialog calls it.
     */
    private void removeTempFromPref() {
        SharedPreferences sp = getSharedPreferences("myApp", MODE_PRIVATE);
        sp.edit().remove("pref_temp_images").commit();
    }

    private void initData() {
        time = new Time();
        time.setToNow();
        year = time.year;
        month = time.month;
        date = time.monthDay;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the grid when the screen returns, since the static image list may have changed
        // while another screen was on top.
        notifyDataChanged();
    }

    private void initView() {
        send_my_logo= (CircleImageView) findViewById(R.id.send_my_logo);
        btn_logois_takePhoto = (ImageButton) findViewById(R.id.btn_logois_takePhoto);
        // Tag 0 means no photo for this number yet; it becomes 1 once a photo is attached.
        btn_logois_takePhoto.setTag(0);
        // Shows the user's own logo from imgUrl + head_url.
        ImageLoader.getInstance().displayImage(SanShangUtil.imgUrl + SanShangUtil.head_url, send_my_logo);
        send_you_logo = (CircleImageView) findViewById(R.id.send_you_logo);
        Intent intent = getIntent();
        // Both extras default to 0 when absent.
        documentid = intent.getIntExtra("documentid", 0);
        document_status = intent.getIntExtra("document_status", 0);
        send_rl_selectshop = (LinearLayout) findViewById(R.id.send_rl_selectshop);
        Rlayout_sendinfo = (LinearLayout) findViewById(R.id.Rlayout_sendinfo);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        btn_send = (Button) findViewById(R.id.btn_send);
        btn_takePhoto = (ImageButton) findViewById(R.id.btn_takePhoto);
        btn_takePhoto.setTag(0);
        select_logis = (LinearLayout) findViewById(R.id.select_logis);
        tv_startdate = (TextView) findViewById(R.id.tv_startdate);
//        收货人
        send_receive_username = (EditText) findViewById(R.id.send_receive_username);
        //数量
        send_good_number = (TextView) findViewById(R.id.send_good_number);
        // 货物详情
        send_infonumber = (TextView) findViewById(R.id.send_infonumber);

        send_money = (EditText) findViewById(R.id.send_money);
        send_danhao = (EditText) findViewById(R.id.send_danhao);
        send_logis = (TextView) findViewById(R.id.send_logis);
        send_logis_danhao = (EditText) findViewById(R.id.send_logis_danhao);
        Linear_send_number = (LinearLayout) findViewById(R.id.Linear_send_number);
        return_ll_button = (LinearLayout) findViewById(R.id.return_ll_button);

        tv_myshop = (TextView) findViewById(R.id.tv_myshop);
        tv2_send_shop = (TextView) findViewById(R.id.tv2_send_shop);
//提示是否上传
        tv_danhaophoto = (TextView) findViewById(R.id.tv_danhaophoto);
        tv_wuliuphoto = (TextView) findViewById(R.id.tv_wuliuphoto);

        btn_takePhoto.setOnClickListener(this);
        select_logis.setOnClickListener(this);
        ll_back.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        btn_send.setOnClickListener(this);
        send_logis.setOnClickListener(this);
        Rlayout_sendinfo.setOnClickListener(this);
        send_rl_selectshop.setOnClickListener(this);
        Linear_send_number.setOnClickListener(this);
        tv_startdate.setOnClickListener(this);
        btn_logois_takePhoto.setOnClickListener(this);
        tv_wuliuphoto.setOnClickListener(this);
        tv_danhaophoto.setOnClickListener(this);

        mGridView = (MyGridView) findViewById(R.id.gridview);
        mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // The adapter holds the same list object as mDataList.
        mAdapter = new ImagePublishAdapter(this, mDataList);
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // 多了一个才显示+号
                if (position == getDataSize()) {
                    new PopupWindows(SendUpdateActivity.this, mGridView);
                } else {
                    Intent intent = new Intent(SendUpdateActivity.this,
                            ImageZoomActivity.class);
                    intent.putExtra("image_list", (Serializable) mDataList);
                    intent.putExtra("current_img_position", position);
                    startActivity(intent);
                }
                // Writes photoback=sendupdate to the inherited sp preferences, on every grid tap
                // and once during setup.
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("photoback", "sendupdate");
                editor.commit();
            }
        });
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("photoback", "sendupdate");
        editor.commit();
        lv_baoguo = (MyListView) findViewById(R.id.lv_baoguo);
        ll_baoguo = (LinearLayout) findViewById(R.id.ll_baoguo);

        ll_qichu_qiankuan = (LinearLayout) findViewById(R.id.ll_qichu_qiankuan);
        et_qichu_qiankuan = (EditText) findViewById(R.id.et_qichu_qiankuan);
    }

    private int getDataSize() {
        // Returns 0 for a null list instead of throwing.
        return mDataList == null ? 0 : mDataList.size();
    }

    private int getAvailableSize() {
        // Free slots, capped at one image: an empty list gives 1, one image gives 0, and two give
        // -1, which is raised to 0. It is sent to the album chooser as can_add_image_size.
        int availSize = 1 - mDataList.size();
        if (availSize < 0) {
            availSize = 0;
        }
        return availSize;
    }

    public String getString(String s) {
        String path = null;
        if (s == null)
            return "";
        for (int i = s.length() - 1; i > 0; i--) {
            s.charAt(i);
        }
        return path;
    }

    /**
     * Opens the camera to write a JPEG into a timestamp-named file under external storage
     * /myimage/. The result returns to onActivityResult as TAKE_PICTURE.
     */
    public void takePhoto() {
        Intent openCameraIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);

        // 创建一个file，用来存储拍照后的图片
        File vFile = new File(Environment.getExternalStorageDirectory()
                + "/myimage/", String.valueOf(System.currentTimeMillis())
                + ".jpg");
        // Creates the folder when the file is new; a file that already exists under that name is
        // deleted so the camera writes fresh.
        if (!vFile.exists()) {
            File vDirPath = vFile.getParentFile();
            vDirPath.mkdirs();
        } else {
            if (vFile.exists()) {
                vFile.delete();
            }
        }

        // The path is kept in a field because with EXTRA_OUTPUT the returned intent need not carry
        // the image location.
        path = vFile.getPath();
        Uri cameraUri = Uri.fromFile(vFile);
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        startActivityForResult(openCameraIntent, TAKE_PICTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Bundle bundle = null;
        switch (requestCode) {
            case TAKE_PICTURE:
                // -1 is RESULT_OK. A photo is uploaded only while fewer than two images are
                // listed: with one image it uploads and the list grows to two, and with two it is
                // ignored.
                if (mDataList.size() < 2) {
                    if (resultCode == -1 && !TextUtils.isEmpty(path)) {
                        showProgressDialog();
                        // The upload reply arrives as what=20, where flag decides which number
                        // field it fills.
                        img_upload("upload.jpg", path, handler, 20);
                    }
                }
                break;
            case SELECT_LOGIST:
                // The logistics picker returns its name and express_id; a missing id becomes 0.
                if (resultCode == -1) {// 返回物流信息
                    bundle = data.getExtras();
                    logis = bundle.getString("logis");
                    send_logis.setText(logis);
                    express_id = bundle.getInt("express_id", 0);
                }
                break;
            case SELECT_GOODS:
                // The goods picker returns ';'-separated parallel lists: bao_name "A;B" with
                // bao_number "2;5" gives rows A x2 and B x5. The package label is updated only
                // when totlenum is non-empty.
                if (resultCode == -1) {
                    bundle = data.getExtras();
                    znumber = bundle.getString("totlenum");
                    if(!TextUtils.isEmpty(znumber)){
                        ll_baoguo.setVisibility(View.VISIBLE);
                        send_good_number.setText("包裹 :"+znumber+" 件");
                    }
                    infonumber = bundle.getString("infonumber");
                    String[] arr_name = bundle.getString("bao_name").toString().split(";");
                    String[] arr_number = bundle.getString("bao_number").toString().split(";");


                    if (lv_baoguo.getAdapter() != null) {
                        list.removeAll(list);
                    }
                    if(arr_name.length>0){
                        lv_baoguo.setVisibility(View.VISIBLE);
                        for (int i = 0; i < arr_name.length; i++) {
                            Map<String, Object> map = new HashMap<String, Object>();
                            map.put("bao_name", arr_name[i]);
                            map.put("bao_number", "x"+arr_number[i]);
                            map.put("bao_images", i);
                            list.add(map);
                        }
                        adapter = new SimpleAdapter(this, list,
                                R.layout.item_send_baoguo, new String[] {"bao_name", "bao_number",
                                "bao_image" },
                                new int[] {R.id.bao_name, R.id.bao_number, R.id.bao_image });
                        lv_baoguo.setAdapter(adapter);
                    }

                    // Replaces the loaded details; this string is what send() submits and what the
                    // picker gets back next time.
                    datails = bundle.getString("datails");
                }
                break;
            case 3:// 发送公司


                // Stores the sending shop, defaulting to 0 if missing. First status depends on
                // both shops, so it is re-queried, but only when a receiver is already known.
                if(resultCode==-1){
                    bundle = data.getExtras();

                    //发货公司
                    shopName = bundle.getString("shopName");
                    shopids = bundle.getInt("shopid",0);
                    tv_myshop.setText(shopName);


                    if(rece_companyid!=-1&&receive_shopid!=-1){
                        //收货门店
                        tv2_send_shop.setText(receive_shopname);
                        //收货人姓名
                        send_receive_username.setText(receive_username);
                        int companyid = SanShangUtil.companyid;
                        QueryCompanyFirstStatusRequest=new QueryCompanyFirstStatusRequest(companyid,
                                rece_companyid,shopids,receive_shopid);
                        apiPostUtil.doPostParse(QueryCompanyFirstStatusRequest,handler,4,mhandlers);
                    }
                }
                break;
            case 4:// 收货公司

                // Stores the receiving company, shop, contact and logo, with ids defaulting to 0.
                // First status is then always re-queried against the current sending shop.
                if(resultCode==-1){

                    bundle = data.getExtras();

                    companyname = bundle.getString("rece_company");

                    receive_shopname = bundle.getString("receive_shopname");

                    receive_username =bundle.getString("receive_username");
                    rece_logo = bundle.getString("rece_logo");
                    rece_companyid = bundle.getInt("rece_companyid",0);
                    receive_shopid = bundle.getInt("receive_shopid",0);

                    tv2_send_shop.setText(receive_shopname);
                    send_receive_username.setText(receive_username);
                    int companyid = SanShangUtil.companyid;
                    QueryCompanyFirstStatusRequest=new QueryCompanyFirstStatusRequest(companyid,
                            rece_companyid,shopids,receive_shopid);
                    apiPostUtil.doPostParse(QueryCompanyFirstStatusRequest,handler,4,mhandlers);
                }
                break;
            default:

                break;
        }
        // The base class sees every result after this screen has handled it.
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void notifyDataChanged() {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 获取sharepreferences的数据
     */
    private void intnSpData(){
        String send_date = tv_startdate.getText().toString();
        String name = send_receive_username.getText().toString();
        String infonumber = send_infonumber.getText().toString();
        String money = send_money.getText().toString();
        String danhao = send_danhao.getText().toString();
        String logis = send_logis.getText().toString();
        String logis_danhao = send_logis_danhao.getText().toString();
        SharedPreferences.Editor editor = senddatasp.edit();
        if ("".equals(send_date)||send_date.length()<=0) {
            editor.putString("date", "请选择日期");
        }else{
            editor.putString("date", send_date);
        }
        if ("".equals(name)||name.length()<=0) {
            editor.putString("name", "姓名");
        }else{
            editor.putString("name", name);
        }
        if ("".equals(znumber)||znumber.length()<=0) {
            editor.putString("znumber", "货物数量");
        }else{
            editor.putString("znumber", znumber);
        }
        if ("".equals(infonumber)||infonumber.length()<=0) {
            editor.putString("infonumber", "货物详情");
        }else{
            editor.putString("infonumber", infonumber);
        }
        if ("".equals(money)||money.length()<=0) {
            editor.putString("money", "请输入金额");
        }else{
            editor.putString("money", money);
        }
        if ("".equals(danhao)||danhao.length()<=0) {
            editor.putString("danhao", "请输入单号");
        }else{
            editor.putString("danhao", danhao);
        }
        if ("".equals(logis)||logis.length()<=0) {
            editor.putString("logis", "请选择发货公司");
        }else{
            editor.putString("logis", logis);
        }
        if ("".equals(logis_danhao)||logis_danhao.length()<=0) {
            editor.putString("logis_danhao", "请输入发货单号");
        }else{
            editor.putString("logis_danhao", logis_danhao);
        }
        editor.commit();
    }
    /**
     * Points senddatasp at "Mysenddata" and blanks all eight form keys.
     */
    private void clearsp(){
        senddatasp = getSharedPreferences("Mysenddata", MODE_PRIVATE);
        SharedPreferences.Editor editor = senddatasp.edit();
        editor.putString("date", "");
        editor.putString("name", "");
        editor.putString("znumber","");
        editor.putString("infonumber", "");
        editor.putString("money", "");
        editor.putString("danhao", "");
        editor.putString("logis", "");
        editor.putString("logis_danhao","");
        editor.commit();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 发货
            case R.id.btn_send:
                send();
                break;
            // 取消
            case R.id.btn_cancel:
                // Confirm sits on the negative button and dismiss on the positive one. Confirming
                // clears the images, drops the image draft and opens the list screen; the back
                // arrow and back key clear "Mysenddata" instead.
                AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
                builder1.setTitle("退出发货");
                builder1.setMessage("当前发货信息未保存，确定退出？");
                builder1.setNegativeButton("确定",new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mDataList.clear();//清空图片数据源
                        removeTempFromPref();
                        startActivity(new Intent(SendUpdateActivity.this, SendListActivity.class));
                        finish();
                    }
                });
                builder1.setPositiveButton("取消",null);
                builder1.create().show();
                break;
            // 收货公司
            case R.id.send_rl_selectshop:

                    // issend=1 goes to the company picker, and its answer comes back under code 4.
                    Intent shopintent = new Intent(this, SelectComActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putInt("issend",1);
                    shopintent.putExtras(bundle);
                    startActivityForResult(shopintent, 4);

                break;
            // 发货单号拍照
            case R.id.btn_takePhoto:
                // flag=1 makes the next upload reply fill the outbound-stock number.
                flag = 1;
                new PopupWindows(this, mGridView);
                break;
            // 返回
            case R.id.ll_back:
                // Confirming clears the images and the saved form values, then closes without
                // opening the list screen.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("退出发货");
                builder.setMessage("当前发货信息未保存，确定退出？");
                builder.setNegativeButton("确定",new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mDataList.clear();//清空图片数据源
                        clearsp();

                        finish();
                    }
                });
                builder.setPositiveButton("取消",null);
                builder.create().show();

                break;
            // 发货公司
            case R.id.Rlayout_sendinfo:
                // The answer comes back under code 3.
                Intent myshopintent = new Intent(this, SelectMyShop.class);
                startActivityForResult(myshopintent, 3);
                break;

            case R.id.tv_startdate:
                // Starts at today's date, not the loaded consign date. Android's month is
                // zero-based, so the picker's month index 2 is shown as "-3-", with no zero
                // padding.
                DatePickerDialog datePicke = new DatePickerDialog(this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                tv_startdate.setText(year + "-"
                                        + (monthOfYear + 1) + "-" + dayOfMonth);
                            }
                        }, year, month, date);
                // Shows the dialog full width at the bottom of the screen.
                datePicke.setCanceledOnTouchOutside(true);
                Window window = datePicke.getWindow();
                WindowManager.LayoutParams wlp = window.getAttributes();
                int a = Gravity.BOTTOM;
                wlp.gravity = a;
                wlp.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
                wlp.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
                window.setAttributes(wlp);
                datePicke.show();
                break;
            case R.id.Linear_send_number:// 选择包裹
                // Passes the current details and count so the picker can start from them; the
                // answer comes back under SELECT_GOODS.
                Intent goodsintent = new Intent(this, SelectGoodsActivity.class);
                goodsintent.putExtra("datails",datails);
                goodsintent.putExtra("totlenum",znumber);
                startActivityForResult(goodsintent, SELECT_GOODS);
                break;
            case R.id.send_logis: // 物流公司
                // Passes the current logistics id; the answer comes back under SELECT_LOGIST.
                Intent logisintent = new Intent(this, SelectLogistActivity.class);
                logisintent.putExtra("express_id", express_id);
                startActivityForResult(logisintent, SELECT_LOGIST);
                break;
            case R.id.tv_danhaophoto: // 发货单号查看图片
                // The label is visible only after a photo has set the field's tag, so getTag is
                // not null here. A separate one-item list holds that image, built from the field's
                // path and tag, and flag 1 is passed to the viewer.
                flag = 1;
                Intent in = new Intent(this, ImageZoomActivity.class);
                List<ImageItem> danhaoList = new ArrayList<ImageItem>();
                String danhao_path = send_danhao.getText().toString();
                ImageItem item = new ImageItem();
                item.id = send_danhao.getTag().toString();
                item.path = SanShangUtil.imgUrl+danhao_path;
                danhaoList.add(item);
                in.putExtra("image_list", (Serializable) danhaoList);
                in.putExtra("current_img_position", 0);
                in.putExtra("flag", flag);
                startActivity(in);
                break;
            case R.id.tv_wuliuphoto: // 物流单号查看图片
                // Same as the outbound-number viewer, but for the logistics number with flag 2.
                flag = 2;
                Intent i = new Intent(this, ImageZoomActivity.class);
                List<ImageItem> wuliuList = new ArrayList<ImageItem>();
                String wuliu_path = send_logis_danhao.getText().toString();
                ImageItem item1 = new ImageItem();
                item1.id = send_logis_danhao.getTag().toString();
                item1.path = SanShangUtil.imgUrl+wuliu_path;
                wuliuList.add(item1);
                i.putExtra("image_list", (Serializable) wuliuList);
                i.putExtra("current_img_position", 0);
                i.putExtra("flag", flag);
                startActivity(i);
                break;
            case R.id.btn_logois_takePhoto: // 物流单号拍照
                // flag=2 makes the next upload reply fill the logistics number.
                flag = 2;
                new PopupWindows(this, mGridView);
                break;
            default:
                break;
        }
    }


    /**
     * Joins image ids with commas, checks the form in a fixed order, and posts the update. Ids 7
     * and 9 give "7,9,", which is trimmed to "7,9" before sending.
     */
    private void send() {

        String imgids="";
        if (mDataList.size()>0) {
            for (ImageItem imgobj : mDataList) {
                imgids+=imgobj.id+",";
            }
        } else {
            imgids = "";
        }
        String send_date = tv_startdate.getText().toString().trim();// 发货日期
        String money = send_money.getText().toString().trim();// 输入的金额
        String danhao = send_danhao.getText().toString().trim();// 发货单号
        String logis_danhao = send_logis_danhao.getText().toString().trim();// 物流单号
        String receive_username = send_receive_username.getText().toString().trim();// 收货人
        String good_number = send_good_number.getText().toString().trim();//包裹

        // Only the first failing check shows its message; the order of the else-if chain decides
        // which message appears.
        if (shopids == -1) {
            toastMsg("请选择发货门店");
        }else if(receive_shopid == -1){
            toastMsg("请选择收货公司门店");
        }else if(is_first == -1&&et_qichu_qiankuan.getText().length()==0){
            toastMsg("请输入期初欠款");
        } else if (TextUtils.isEmpty(send_date)) {
            toastMsg("请选择发货日期");
        } else if (TextUtils.isEmpty(receive_username)) {
            toastMsg("请填写收货人");
            send_receive_username.requestFocus();
        }else if (TextUtils.isEmpty(good_number)) {
            toastMsg("请填写包裹件数");
        }else if (TextUtils.isEmpty(datails)) {
            toastMsg("请选择货物");
        } else if (TextUtils.isEmpty(money)) {
            toastMsg("请输入金额");
            send_money.requestFocus();
        } else if (TextUtils.isEmpty(danhao)) {
            toastMsg("请输入出库单号");
            send_danhao.requestFocus();
        } else if (express_id == -1) {
            toastMsg("请选择物流公司");
        } else if (TextUtils.isEmpty(logis_danhao)) {
            toastMsg("请输入物流单号");
            send_logis_danhao.requestFocus();
        } else {
            Date date = SanShangUtil.toDate(send_date);
            showProgressDialog();
            document_updateRequest = new Document_updateRequest();
            document_updateRequest.setDocumentid(documentid);
            // document_type comes from the document_status intent extra.
            document_updateRequest.setDocument_type(document_status);
            document_updateRequest.setCompanyid(SanShangUtil.companyid);
            document_updateRequest.setShopid(shopids);//发货门店id
            document_updateRequest.setUserid(SanShangUtil.userid);
            if (express_id != -1) {
                document_updateRequest.setExpressid(express_id);
            } else {
                document_updateRequest.setExpressid(document.getExpressid());
            }
            document_updateRequest.setExpress_no(logis_danhao);
            document_updateRequest.setTotalprice(money);
            document_updateRequest.setOutstocks(danhao);
            if (!TextUtils.isEmpty(imgids)) {
                document_updateRequest.setImgids(imgids.substring(0, imgids.length()-1));
            } else {
                document_updateRequest.setImgids("");
            }
            document_updateRequest.setRemark(document.getRemark());
            document_updateRequest.setReceive_companyid(rece_companyid);
            document_updateRequest.setReceive_shopid(receive_shopid);
            document_updateRequest.setReceive_username(receive_username);
            document_updateRequest.setGoods_number(znumber);
            document_updateRequest.setConsign_date(date);

            // The goods-changed flag is always 1, so the details are submitted as changed on every
            // send.
            document_updateRequest.setGoosdetails_update(1);//表示货物有变化
            if (!"".equals(datails) && datails.length() > 0) {
                document_updateRequest.setGoodsdetails(datails);
            }

            // Arrears are required for any nonzero is_first. Begin_isUpdate is set only when the
            // parsed amount differs from the loaded one: loaded 100.0 with typed "100" is no
            // change, and typed "120" sets the flag.
            if(is_first!=0){
                if(et_qichu_qiankuan.getText().length()==0){
                    toastMsg("请输入期初应收");
                    et_qichu_qiankuan.requestFocus();
                    stopProgressDialog();
                    return;
                }
                try {
                    document_updateRequest.setBegin_money(Double.parseDouble(et_qichu_qiankuan.getText().toString()));
                } catch (NumberFormatException e) {
                    stopProgressDialog();
                    toastMsg("请输入期初应收");
                    et_qichu_qiankuan.requestFocus();
                    return;
                }
                if(begin_money!=Double.parseDouble(et_qichu_qiankuan.getText().toString())){
                    document_updateRequest.setBegin_isUpdate(1);//金额有变化
                }
            }
            // The reply arrives as what=0.
            apiPostUtil.doPostParse(document_updateRequest, handler, 0,mhandlers);
        }

    }






    /**
     * Bottom sheet with camera, album and cancel buttons. The constructor also shows it, so
     * creating one displays it.
     */
    class PopupWindows extends PopupWindow {

        /**
         * FILL_PARENT is the deprecated alias of MATCH_PARENT, hence the suppression.
         */
        @SuppressWarnings("deprecation")
        public PopupWindows(Context mContext, View parent) {

            View view = View.inflate(mContext, R.layout.item_popupwindow, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext,
                    R.anim.fade_ins));
            LinearLayout ll_popup = (LinearLayout) view
                    .findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,
                    R.anim.push_bottom_in_2));

            setWidth(android.view.ViewGroup.LayoutParams.FILL_PARENT);
            setHeight(android.view.ViewGroup.LayoutParams.FILL_PARENT);
            // Focusable, so it takes key events such as back while shown.
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();

            Button bt1 = (Button) view
                    .findViewById(R.id.item_popupwindows_camera);
            Button bt2 = (Button) view
                    .findViewById(R.id.item_popupwindows_Photo);
            Button bt3 = (Button) view
                    .findViewById(R.id.item_popupwindows_cancel);
            bt1.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    takePhoto();
                    dismiss();
                }
            });
            bt2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The album chooser is told how many slots are free and is started without a
                    // result, so its picks reach this screen only through the shared image list.
                    Intent intent = new Intent(SendUpdateActivity.this,
                            ImageBucketChooseActivity.class);
                    intent.putExtra("can_add_image_size",
                            getAvailableSize());
                    startActivity(intent);

                    dismiss();
                }
            });
            bt3.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dismiss();
                }
            });

        }
    }

    /**
     * super is not called, so back leaves only through the confirm dialog, which clears the images
     * and the saved form values.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("退出发货");
        builder.setMessage("当前发货信息未保存，确定退出？");
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mDataList.clear();//清空图片数据源
                clearsp();
                finish();
            }
        });
        builder.setPositiveButton("取消", null);
        builder.create().show();
    }

}
