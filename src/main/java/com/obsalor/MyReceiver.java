/*
 * Handles JPush broadcasts for two actions and ignores any others. When a notification arrives, it
 * refreshes unread counts and message lists through the static instance fields of screens that are
 * currently alive. When the user opens a notification, it sends a user whose companyid is 0 to
 * SplashActivity. Otherwise it reads message_type and documentid from the JSON extras, writes a
 * list marker into the "config" preferences for some types, and starts the matching activity.
 * Nothing is stored or kept between broadcasts except those preference values.
 */
package com.obsalor;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.ss.wisdom.activity.CompanyCardListActivity;
import com.ss.wisdom.activity.CustomerInfoActivity;
import com.ss.wisdom.activity.HomepageActivity;
import com.ss.wisdom.activity.MessageActivity;
import com.ss.wisdom.activity.MsgInfoActivity;
import com.ss.wisdom.activity.PayDocumentActivity;
import com.ss.wisdom.activity.SendInfoActivity;
import com.ss.wisdom.activity.SplashActivity;
import com.ss.wisdom.fragments.HomeFrag;
import com.ss.wisdom.fragments.MeFrag;
import com.ss.wisdom.util.SanShangUtil;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver{

	private static final String TAG = "JPush";

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		if(JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())){
			// The home screen pair is refreshed only when HomepageActivity's static field is set,
			// and the other screens are refreshed only when their own fields are set.
			if(HomepageActivity.homepageActivity!=null){
				HomepageActivity.homepageActivity.get_unread_messageCount();
				HomeFrag.homeFrag.get_unread_messageCount();
			}
			if(MessageActivity.messageActivity!=null){
				MessageActivity.messageActivity.refreshListView();
			}
			if(MsgInfoActivity.msginfoActivity!=null){
				MsgInfoActivity.msginfoActivity.load_message_list();
			}
			Log.d(TAG, "[MyReceiver] 接收Registration Id : " );
		} else if(JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())){
			// A companyid of 0 skips parsing entirely and always restarts at SplashActivity,
			// whatever the notification holds.
			if(SanShangUtil.companyid==0){
				Intent i = new Intent(context, SplashActivity.class);
	             i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
	             context.startActivity(i);
			}else{
				String extr = bundle.getString(JPushInterface.EXTRA_EXTRA);
	            // These defaults matter: an empty message_type matches no branch, so i stays null
	            // and nothing starts, and a missing documentid is passed on as 0.
	            String message_type = "";
	            Integer documentid = 0;
	            try {
	                // 解析Json
	            	JSONObject jsonObject = new JSONObject(extr);
	                Iterator<String> iter = jsonObject.keys();
	                while (iter.hasNext()) {
	                    String key = iter.next();
	                    // Only these two keys are read and any other key in the extras is ignored;
	                    // a non-numeric documentid makes getInt throw, which lands in the catch
	                    // below.
	                    if (key.equals("message_type")) {
	                        message_type = jsonObject.getString(key);
	                    } else if (key.equals("documentid")) {
	                        documentid = jsonObject.getInt(key);
	                    }
	                }
	                Intent i = null;
	                // commit writes synchronously, so each marker below is stored before
	                // startActivity is called.
	                SharedPreferences sp = context.getSharedPreferences("config",Context.MODE_PRIVATE);
	                // 根据message_type进行对应的操作
	                if (message_type.equals("document_mess")) {
	                    i = new Intent(context, SendInfoActivity.class);
	                    i.putExtra("documentid", documentid);
	                    sp.edit().putString("sdan", "rece").commit();
	                } else if (message_type.equals("pay_document_mess")) {
	                    i = new Intent(context, PayDocumentActivity.class);
	                    i.putExtra("pay_documentid", documentid);
	                    sp.edit().putString("listinfo","receive").commit();
	                } else if (message_type.equals("contact_mess")) {
	                    i = new Intent(context, CustomerInfoActivity.class);
	                    // For contact_mess the same numeric value is passed on under the companyid
	                    // extra instead.
	                    i.putExtra("companyid", documentid);
	                } else if (message_type.equals("receive_document_mess")) {
	                	// This case and the next open the same SendInfoActivity as document_mess;
	                	// the stored sdan value ("rece", "send" or "return") is the only
	                	// difference between the three.
	                	sp.edit().putString("sdan", "send").commit();
					    i = new Intent(context, SendInfoActivity.class);
					    i.putExtra("documentid", documentid);
				    } else if (message_type.equals("receive_back_document_mess")) {
		                sp.edit().putString("sdan", "return").commit();
		                i = new Intent(context, SendInfoActivity.class);
		                i.putExtra("documentid", documentid);
	            	} else if (message_type.equals("receive_pay_document_mess")) {
	            		// This mirrors pay_document_mess, differing only in the listinfo value:
	            		// "pay" here and "receive" there.
	            		sp.edit().putString("listinfo","pay").commit();
	            		i = new Intent(context, PayDocumentActivity.class);
		                i.putExtra("pay_documentid", documentid);
	                } else if (message_type.equals("sgin_status_mess")) {
	                	// This type starts no activity and only asks the live MeFrag instance to
	                	// reload its sign data.
	                	MeFrag.meFrag.notify_GetSignData();
	                }else if (message_type.equals("card_buy_mess")) {
	                	i = new Intent(context, CompanyCardListActivity.class);
	                	// The sign_status passed on is read from the current MeFrag instance at
	                	// the moment of the tap.
	                	i.putExtra("sign_status", MeFrag.meFrag.sign_status);
	                }else if (message_type.equals("version_update_mess")) {
	                	Uri content_url = Uri.parse("http://download.vendor.example/app_download/apk_download.html");
	                	// Opens the download page in whichever app handles ACTION_VIEW for that
	                	// URI.
	                	i = new Intent(Intent.ACTION_VIEW, content_url);
	                }

	                if (i != null) {
	                    // NEW_TASK is required because a receiver's context is not an activity;
	                    // without it, startActivity from here throws.
	                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
	                    context.startActivity(i);
	                }
	            } catch (Exception e) {
	                // Malformed extras, a bad value type or any other exception is only logged, so
	                // the tap then opens nothing.
	                Log.e(TAG, "[MyReceiver] open notification failed", e);
	             
	            }
			}
		}
	}

	@SuppressLint("NewApi")
	private static String printBundle(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			}else if(key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)){
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			}else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
				if (bundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty()) {
					Log.i(TAG, "This message has no Extra data");
					continue;
				}
					JSONObject json;
					try {
						json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
						
						Iterator<String> it =  json.keys();
						 
		                while (it.hasNext()) {
		                    String myKey = it.next().toString();
		                    sb.append("\nkey:" + key + ", value: [" +
		                               myKey + " - " +json.optString(myKey) + "]");
		                }

					} catch (JSONException e) {
						Log.e(TAG, "Get message extra JSON error!");
					}

			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}


	private void processCustomMessage(Context context, Bundle bundle) {
	}
}
