/*
 * Shows the card packets passed in the launching intent, lets the user pick Alipay or WeChat
 * payment, and buys them. refresh_selectCardData turns the selection into display text, a total
 * and a request string. The buy button posts an order-create request, and the reply arrives as
 * handler case 1, which starts either Alipay or WeChat. A successful payment (Alipay code in case
 * 2, or WeChat errCode 0 in onResp) posts a confirm request, whose reply in case 3 shows the
 * success dialog. pay_type, select_Card and cardorderResponse are shared across these steps, and
 * the confirm step needs the response saved by the create step.
 */
package com.ss.wisdoms.wxapi;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.daltavio.api.entity.Card_Packet;
import com.daltavio.api.request.CardOrderCreateRequest;
import com.daltavio.api.request.CardOrderDoPayRequest;
import com.daltavio.api.response.CardOrderCreateResponse;
import com.daltavio.api.response.CardOrderDoPayResponse;
import com.ss.wisdom.UI.XListView;
import com.ss.wisdom.activity.CardPacketListActivity;
import com.ss.wisdom.activity.CompanyCardListActivity;
import com.ss.wisdom.activity.MainActivity;
import com.ss.wisdom.adapter.CardPacketBuyAdapter;
import com.ss.wisdom.alipayutil.PayResult;
import com.ss.wisdom.util.AliPay_Service;
import com.ss.wisdom.util.SanShangUtil;
import com.ss.wisdoms.R;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

public class WXPayEntryActivity extends MainActivity implements View.OnClickListener,XListView.IXListViewListener,IWXAPIEventHandler {

	
	/**
	 * Set in onCreate and cleared in onDestroy only while it still points to this instance, so
	 * destroying an older instance leaves a newer one registered.
	 */
	public static WXPayEntryActivity userbuyCardActivity;
	private TextView tv_card_packet_select;//已选择的次卡名称
	private LinearLayout ll_user_select_packet_click;//选择次卡布局
	private LinearLayout ll_user_pay_select_alipay;//选中支付宝支付布局
	private LinearLayout ll_wechatpay_click;//微信支付
	private ImageView iv_wechat_select;//微信支付标记
	private ImageView iv_alipay_select;//支付宝支付标记
	private Button btn_order_buy;//支付按钮
	private TextView tv_card_buy_total_money;//支付总金额
	
	private XListView lv_packet_select_list;//已选择次卡列表
	private CardPacketBuyAdapter cardbuyAdapter;
	/**
	 * Sum of buy_num times packet_money over the selection, recomputed from zero on each refresh.
	 */
	private float total_money;
	
	private Context mContext;
	/**
	 * Saved in handler case 1; Order_do_pay_success reads its order id and order number, so
	 * confirmation needs a create reply first.
	 */
	private CardOrderCreateResponse cardorderResponse;
	
	private IWXAPI api;
	private Intent dataintent;
	/**
	 * Read when building both the create and the confirm requests.
	 */
	private int pay_type = 1;//1:支付宝支付;2:微信支付
	public List<Card_Packet> selectPacketList = new ArrayList<Card_Packet>();
	/**
	 * Semicolon-separated "packetid,buy_num" pairs; packet 5 with quantity 2 and packet 7 with
	 * quantity 1 give "5,2;7,1".
	 */
	private String select_Card = "";
	/**
	 * Stays empty when nothing is selected, and onClick then refuses to create an order.
	 */
	private String card_names = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SetMainContentView(R.layout.activity_user_buy_card,this);
		mContext = this;
		userbuyCardActivity = this;
		
		this.setRightImgGONE(true);
		this.setTitleTextView("购买认证码");
		dataintent = getIntent();
		if (dataintent != null) {
			// A missing extra yields null, replaced by an empty list so later loops and the
			// adapter see zero items.
			selectPacketList = (List<Card_Packet>) dataintent
					.getSerializableExtra("select_pack");
			if (selectPacketList == null) {
				selectPacketList = new ArrayList<Card_Packet>();
			}
		}
		this.setRightBtnGONE(true);
		initView();
		
	}

	@Override
	protected void onDestroy() {
		if (userbuyCardActivity == this) {
			userbuyCardActivity = null;
		}
		super.onDestroy();
	}

	private void initView() {
		ll_back.setOnClickListener(this);
		tv_card_packet_select = (TextView)findViewById(R.id.tv_card_packet_select);
		ll_user_select_packet_click = (LinearLayout)findViewById(R.id.ll_user_select_packet_click);
		ll_user_select_packet_click.setOnClickListener(this);
		
		ll_user_pay_select_alipay = (LinearLayout)findViewById(R.id.ll_user_pay_select_alipay);
		ll_user_pay_select_alipay.setOnClickListener(this);
		ll_wechatpay_click = (LinearLayout)findViewById(R.id.ll_wechatpay_click);
		ll_wechatpay_click.setOnClickListener(this);
		
		iv_alipay_select = (ImageView)findViewById(R.id.iv_alipay_select);
		iv_wechat_select = (ImageView)findViewById(R.id.iv_wechat_select);
		
		btn_order_buy = (Button)findViewById(R.id.btn_order_buy);
		tv_card_buy_total_money =(TextView)findViewById(R.id.tv_card_buy_total_money);
		
		btn_order_buy.setOnClickListener(this);
		lv_packet_select_list =(XListView)findViewById(R.id.lv_packet_select_list);
		lv_packet_select_list.setXListViewListener(this);
		lv_packet_select_list.setPullRefreshEnable(false);
		lv_packet_select_list.setPullLoadEnable(false);

		
		// Must follow the findViewById calls, because it writes to the text views and the list.
		refresh_selectCardData();

	}
	
	/**
	 * 调用订单生成接口,生成次卡购买订单
	 */
	private void Card_Order_Create() {
		showProgressDialog();
		CardOrderCreateRequest cardOrderRequest = new CardOrderCreateRequest(SanShangUtil.companyid, SanShangUtil.userid,pay_type,select_Card);
		 // The code 1 routes the parsed reply to case 1 of handler.
		 apiPostUtil.doPostParse(cardOrderRequest,handler,1,mhandlers);
	}
	
	/**
	 * 调用订单确认支付接口
	 */
	private void Order_do_pay_success() {
		showProgressDialog();
		CardOrderDoPayRequest dopayRequest = new CardOrderDoPayRequest(cardorderResponse.getOrderid(),cardorderResponse.getOrder_no(),pay_type,SanShangUtil.companyid);
		 // The code 3 routes the reply to case 3 of handler.
		 apiPostUtil.doPostParse(dopayRequest,handler,3,mhandlers);
	}

	  /**
     * 显示次卡购买成功信息对话框
     */
    protected void showCardPayDialog() {
    	AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		final AlertDialog dialog_re = builder.create();
		View view_dialog = View.inflate(mContext,
				R.layout.dialog_finish_card_dopay, null);
		
		view_dialog.findViewById(R.id.bt_cancel).setOnClickListener(new View.OnClickListener() {
			 public void onClick(View v) {
				 dialog_re.dismiss();
			 }
		});
		view_dialog.findViewById(R.id.bt_ok).setOnClickListener(new View.OnClickListener() {
			 public void onClick(View v) {
				 // Confirming opens the company card list; cancelling only closes the dialog.
				 startActivity(new Intent(mContext,CompanyCardListActivity.class));
				 dialog_re.dismiss();
			 }
		});
		// Zero spacing lets the inflated layout fill the dialog.
		dialog_re.setView(view_dialog, 0, 0, 0, 0);
		dialog_re.show();
    }
    
    public int Dp2Px(Context context, float dp) {     
        final float scale = context.getResources().getDisplayMetrics().density;     
        // Adding 0.5 before truncating rounds to the nearest pixel; 3 dp at density 1.5 gives 4.5
        // + 0.5 = 5.
        return (int) (dp * scale + 0.5f);     
   }

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.ll_back:
			finish();
			break;
		case R.id.ll_user_select_packet_click://点击进入选择次卡套餐界面
			Intent intent = new Intent(mContext,CardPacketListActivity.class);
			startActivity(intent);
			// The current screen closes after the packet list opens, so this instance keeps no
			// selection.
			finish();
			break;
		case R.id.ll_user_pay_select_alipay://选择支付宝支付
			iv_wechat_select.setImageResource(R.drawable.pay_no_select);
			iv_alipay_select.setImageResource(R.drawable.pay_select);
			pay_type = 1;
			break;
		case R.id.ll_wechatpay_click://选择微信支付
			iv_alipay_select.setImageResource(R.drawable.pay_no_select);
			iv_wechat_select.setImageResource(R.drawable.pay_select);
			pay_type = 2;
			break;
		case R.id.btn_order_buy://立即购买/确认付款
			// card_names is rebuilt from the selection in refresh_selectCardData, so an empty
			// value means no order can be made.
			if (card_names.equals("")) {//判断是否选择了购买的套餐
				toastMsg("请选择需要购买的套餐!");
			}else {
				Card_Order_Create();
			}
			break;
		}
		
	}

	public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
                switch (msg.what) {
                case 1://生成预订单
                	stopProgressDialog();
                	if (msg.obj != null) {
                		cardorderResponse = (CardOrderCreateResponse)msg.obj;
                		// This handler goes to AliPay_Service, and case 2 parses the Alipay result
                		// string.
                		if (pay_type == 1) {
                			 new AliPay_Service(WXPayEntryActivity.this,handler, "购买认证码", 
                					 "购买云帆助手认证码", cardorderResponse.getTotal_money()	//总金额	
                					 , cardorderResponse.getOrder_no(), 2,"http://notify.example/fagent_alipay_result.php");
                		}else {
							// For WeChat the result does not come back through this handler but
							// through onResp.
							wechat_pay(cardorderResponse);
						}
					}else {
						toastMsg("生成订单失败,请稍后再试!");
					}
                        break;
                case 2: // 支付宝支付结果信息
					// Here msg.obj is expected to be the raw Alipay result string.
					PayResult payResult = new PayResult((String) msg.obj);

					payResult.getResult();

					String resultStatus = payResult.getResultStatus();

					// 判断resultStatus 为“9000”则代表支付成功
					if (TextUtils.equals(resultStatus, "9000")) {
						Order_do_pay_success();//订单支付成功
					} else {
						// “8000”代表支付结果还在等待确认
						if (TextUtils.equals(resultStatus, "8000")) {
							toastMsg("支付结果确认中");
						} else {
							// 其他值判断为支付失败
							toastMsg("支付失败");
						}
					}
					break;
                case 3://订单确认支付结果
                	stopProgressDialog();
                	if (msg.obj != null) {
                		CardOrderDoPayResponse dopayResponse = new CardOrderDoPayResponse();
                		dopayResponse = (CardOrderDoPayResponse)msg.obj;
                		// Only an is_update of 1 counts as recorded; any other value reports
                		// payment done but the data update failed.
                		if (dopayResponse.getIs_update() == 1) {
                			toastMsg("购买成功!");
                			showCardPayDialog();
                		}else {
                			toastMsg("支付成功, 数据更新失败请联系客服人员!");
                		}
					}else {
						// A null reply gets the same message, since payment had already been
						// reported successful before this request.
						toastMsg("支付成功, 数据更新失败请联系客服人员!");
					}
                	break;

                }
        }
};

public void refresh_selectCardData() {
	cardbuyAdapter = new CardPacketBuyAdapter(selectPacketList,mContext);
	lv_packet_select_list.setAdapter(cardbuyAdapter);
	setListViewHeightBasedOnChildren();
	// Reset before the loop so repeated calls rebuild the strings and total instead of appending.
	card_names = "";
	total_money = 0;
	for (Card_Packet card_Packet : selectPacketList) {
		if (card_names.equals("")) {
			card_names = card_Packet.getPacket_name();
			// The first packet starts both strings with no separator; each later one adds "," to
			// the names and ";" before its pair.
			select_Card = card_Packet.getPacketid()+","+card_Packet.getBuy_num();
		}else {
			card_names = card_names +","+ card_Packet.getPacket_name();
			select_Card = select_Card +";"+ card_Packet.getPacketid() +","+ card_Packet.getBuy_num();
		} 
		// Float arithmetic; 3 units at 19.9 add 59.7, subject to float rounding in the displayed
		// total.
		total_money = total_money + (card_Packet.getBuy_num() * card_Packet.getPacket_money());
	}
	tv_card_packet_select.setText(card_names);
	tv_card_buy_total_money.setText("合计："+total_money);
}

   //将listview测量的真实高度设置给listview，解决ScrollView跟listview共存的问题
    public void setListViewHeightBasedOnChildren() {  
        // 获取ListView对应的Adapter  
        ListAdapter listAdapter = lv_packet_select_list.getAdapter();  
        if (listAdapter == null) {  
            return;  
        }  
        int totalHeight = 0;  
        // Iterates the same list handed to the adapter, so each index has a view.
        for (int i = 0, len = selectPacketList.size(); i < len; i++) {
            View listItem = cardbuyAdapter.getView(i, null, lv_packet_select_list);  
            // measure(0, 0) passes UNSPECIFIED for both dimensions, giving each row its natural
            // height.
            listItem.measure(0, 0);// 计算子项View 的宽高  
            totalHeight += listItem.getMeasuredHeight();// 统计所有子项的总高度 
        }  
        ViewGroup.LayoutParams params = lv_packet_select_list.getLayoutParams();  
        // Adds one divider between each pair of rows; three rows of 100 px with a 2 px divider
        // give 304 px.
        params.height = totalHeight  
                + (lv_packet_select_list.getDividerHeight() * (listAdapter  
                        .getCount() - 1));  
        lv_packet_select_list.setLayoutParams(params);  
    }



	/**
	 * Left empty because pull refresh is disabled in initView.
	 */
	@Override
	public void onRefresh() {
		
	}

	/**
	 * Left empty because load-more is disabled in initView.
	 */
	@Override
	public void onLoadMore() {
		
	}
	
	/**
	 * 微信支付
	 * @param resultResponse 提交订单返回对象
	 */
	public void wechat_pay(final CardOrderCreateResponse resultResponse) {
		PayReq req = new PayReq();
		Toast.makeText(WXPayEntryActivity.this, "获取订单中...", Toast.LENGTH_SHORT).show();
		try {
			api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
			// 将该app注册到微信
			api.registerApp("YOUR_WECHAT_APP_ID");
			// Passes the current intent so a WeChat result carried by it is delivered to onReq or
			// onResp.
			api.handleIntent(getIntent(), this);
			// A code of 0 means the server returned prepay fields to sign and send; anything else
			// only shows an error toast.
			if (resultResponse != null && resultResponse.getCode() == 0) {
				req.appId = resultResponse.getAppid();
				req.partnerId = resultResponse.getPartnerid();
				req.prepayId = resultResponse.getPrepayid();
				req.nonceStr = resultResponse.getNoncestr();
				req.timeStamp = resultResponse.getTimestamp();
				// The fixed package value used by WeChat app payment requests.
				req.packageValue = "Sign=WXPay";
				req.sign = resultResponse.getSign();
				req.extData = "app data";
				Toast.makeText(WXPayEntryActivity.this, "正常调起支付", Toast.LENGTH_SHORT).show();
				// Hands the request to WeChat; the result comes back as a new intent handled in
				// onNewIntent.
				api.sendReq(req);
			} else {
				Toast.makeText(WXPayEntryActivity.this, "返回错误", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			Log.e("PAY_GET", "异常：" + e.getMessage());
			Toast.makeText(WXPayEntryActivity.this, "异常：" + e.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Stores the new intent so later getIntent calls return it rather than the launching one.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq baseReq) {
		
	}

	@Override
	public void onResp(BaseResp resp) {
		// Only errCode 0 confirms the order; every other code, cancellation included, shows a
		// failure toast.
		if (resp.errCode == 0) {
			Order_do_pay_success();
		}else {
			toastMsg("支付失败!");
		}
	}
}
