/*
 * Runs the main screen shown after login: four tab fragments share one content container and are
 * switched by hiding and showing them, with a header bar and a left drawer menu around them.
 * onCreate sends three requests through HttpApiPostUtil: version check, unread count and share
 * info. Each result returns to handler as a Message whose what code picks the branch. A positive
 * version check leads to a background download of an APK, whose signature must match the installed
 * app before the installer is launched. Session, message and share data live in static
 * SanShangUtil fields, which this class reads and clears when the user leaves.
 */
package com.ss.wisdom.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.daltavio.api.entity.Message_Center;
import com.daltavio.api.request.CheckVersionRequest;
import com.daltavio.api.request.Heima_get_app_share_infoReuqest;
import com.daltavio.api.request.Heima_message_user_Ms_DeleteRequest;
import com.daltavio.api.request.Sys_User_PermissionRequest;
import com.daltavio.api.request.heima_message_user_totalnumRequest;
import com.daltavio.api.response.CheckVersionResponse;
import com.daltavio.api.response.Heima_get_app_share_infoResponse;
import com.daltavio.api.response.Message_user_totalnumResponse;
import com.daltavio.api.response.Sys_User_PermissionResponse;
import com.nineoldandroids.view.ViewHelper;
import com.ss.wisdom.engine.HttpApiPostUtil;
import com.ss.wisdom.fragments.CustomerFrag;
import com.ss.wisdom.fragments.FinanceFrag;
import com.ss.wisdom.fragments.HomeFrag;
import com.ss.wisdom.fragments.MeFrag;
import com.ss.wisdom.util.SanShangUtil;
import com.ss.wisdoms.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

@SuppressLint({ "CommitTransaction", "NewApi" })
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class HomepageActivity extends FragmentActivity {
	// The four tab fragments are created once in initViews and stored in the fragments array in
	// tab order: 0 home, 1 customer, 2 finance, 3 me.
	private HomeFrag homefrag;
	private CustomerFrag contactfrag;
	private FinanceFrag financefrag;
	private MeFrag mefrag;
	// Set to the instance being created in onCreate, so it refers to the most recently created
	// HomepageActivity.
	public static HomepageActivity homepageActivity;
	// Read from the "showMy" intent extra in onCreate; when true, initViews opens on tab 3 instead
	// of tab 0.
	public static boolean showMy = false;
	// fragments, imagebuttons and textviews are parallel arrays, so one tab index selects the
	// matching fragment, icon and label.
	private Fragment[] fragments;
	private ImageView[] imagebuttons;
	private TextView[] textviews;
	private CheckVersionRequest checkVersionRequest;
	private CheckVersionResponse checkVersionResponse;
	private HttpApiPostUtil apiPostUtil = null;

	// Index of the fragment now shown: 0 after a normal start, 3 when showMy is set. MyOnClick
	// compares it with index to decide whether fragments must be swapped.
	private int currentTabIndex;
	private RelativeLayout home_layout;
	private RelativeLayout contact_layout;
	private RelativeLayout finance_layout;
	private RelativeLayout me_layout;
	private ImageView home_img, contact_img, finance_img, me_img, img_home_menu,
			image_right_add;
	private TextView home_tv, contact_tv, finance_tv, me_tv, tv_home_title,
			tv_companyName, tv_msg_number;
	private RelativeLayout rl_home_message;
	public FragmentManager fManager;
	private FragmentTransaction fragmentTransaction;
	// what codes for the permission and version replies; the handler also uses literal codes 5, 8,
	// 9 and 10.
	private static final int QUERY_PERMISSION = 1;
	private static final int CHECK_VERSION = 2;
	// Created in onCreate and reused for the APK download; the download thread calls setMax and
	// setProgress on it.
	private ProgressDialog pd = null;
	private DrawerLayout mDrawerLayout;
	private LinearLayout left_Rlayout;
	private Sys_User_PermissionRequest sys_User_PermissionRequest = null;
	private Sys_User_PermissionResponse sys_User_PermissionResponse;
	// Display width in pixels, used to size the drawer panel to three quarters of the screen.
	private int screenWidth = 0;
	// Created on the main thread in onCreate, so runnables posted by the download thread run on
	// the UI thread.
	private Handler m_mainHandler;
	private Button btn_right_add;
	private AlertDialog.Builder builder;
	// Opaque gray ARGB color applied to every unselected tab icon and label.
	private int Gray = 0xff999999;
	// sp is the "config" preferences, whose "pwd" entry is blanked on exit; senddatasp is the
	// "Mysenddata" preferences, which are emptied when the exit dialog is confirmed.
	private SharedPreferences sp, senddatasp;

	// Receives parsed responses from doPostParse; msg.obj is cast to the response type that
	// matches msg.what. It is built in a field initializer, so it is bound to the thread that
	// constructs the activity.
	@SuppressLint("HandlerLeak")
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case QUERY_PERMISSION:
				stopProgressDialog();
				sys_User_PermissionResponse = (Sys_User_PermissionResponse) msg.obj;
				// An is_continue value of 1 means the user may add contacts and opens
				// AddContactActivity; any other value only shows a toast.
				if (sys_User_PermissionResponse.getIs_continue() == 1) {
					startActivity(new Intent(HomepageActivity.this,
							AddContactActivity.class));
				} else {
					Toast.makeText(HomepageActivity.this, "该用户没有此权限！", Toast.LENGTH_SHORT)
							.show();
				}
				break;
			case CHECK_VERSION:
				checkVersionResponse = (CheckVersionResponse) msg.obj;
				int is_download = checkVersionResponse.getIs_download();
				// Only is_download == 1 prompts for an update; any other value ends the check
				// silently.
				if (is_download == 1) {
					AlertDialog.Builder builder = new AlertDialog.Builder(HomepageActivity.this);
					builder.setTitle("更新提醒");
					builder.setMessage("新版三商助手，更快！更稳！更出色！");
					builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

						@Override
						public void onCancel(DialogInterface dialog) {
							// Cancelling the prompt dismisses pd, the same dialog that the
							// download later reuses.
							HomepageActivity.this.pd.dismiss();

						}
					});
					builder.setNegativeButton("下次再说", null);
					builder.setPositiveButton("立即更新",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// pd is switched to a horizontal bar before it is shown,
									// because the download thread reports progress as a percentage
									// from 0 to 100.
									HomepageActivity.this.pd
											.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
									HomepageActivity.this.pd.setTitle("下载");
									HomepageActivity.this.pd
											.setMessage("正在玩命的为您下载...");
									HomepageActivity.this.pd.show();

									HomepageActivity.this.download();
								}
							});
					builder.show();

				}
				break;
			// message list refreshed
			case 5:

				// Message 5 rebuilds the unread badge from SanShangUtil.msglist: a null or empty
				// list hides it, and otherwise only a nonzero unaccessed count changes the badge.
				if (SanShangUtil.msglist == null
						|| SanShangUtil.msglist.size() == 0) {

					tv_msg_number.setVisibility(View.GONE);
					img_home_menu.setBackgroundResource(R.drawable.home_3);
				} else {
					int count = get_Message_count();
					if (count != 0) {
						tv_msg_number.setVisibility(View.VISIBLE);
						tv_msg_number.setText(count + "");
						img_home_menu.setBackgroundResource(R.drawable.home_3_red);
					}

				}
				break;
			// push registration removed
			case 8:

				// Message 8 answers the push-removal request sent by safeExit. It clears the
				// stored registration id and finishes this activity, which leaves the
				// LoginActivity that safeExit started.
				SanShangUtil.push_registid = "";
				finish();
				break;

			// unread message count
			case 9:
				if (msg.obj != null) {
					// The new instance is replaced at once by the cast; the branch relies only on
					// msg.obj being non-null.
					Message_user_totalnumResponse usertotalnum = new Message_user_totalnumResponse();
					usertotalnum = (Message_user_totalnumResponse) msg.obj;
					// A total of 0 hides the badge and restores the plain menu icon; for example,
					// a total of 3 shows "3" and the red icon.
					if (usertotalnum.getTotal_num() == 0) {
						tv_msg_number.setVisibility(View.GONE);
						img_home_menu.setBackgroundResource(R.drawable.home_3);
					} else {
						int count = usertotalnum.getTotal_num();
						if (count != 0) {
							tv_msg_number.setVisibility(View.VISIBLE);
							tv_msg_number.setText(count + "");
							img_home_menu.setBackgroundResource(R.drawable.home_3_red);
						}

					}
				}
				break;
			// share info
			case 10:
				if (msg.obj != null) {
					Heima_get_app_share_infoResponse shareinfo = new Heima_get_app_share_infoResponse();
					shareinfo = (Heima_get_app_share_infoResponse) msg.obj;
					if (shareinfo != null) {
						// The copied fields feed showOnekeyshare and messageInvite, so sharing
						// before this reply arrives uses whatever SanShangUtil already held.
						SanShangUtil.Share_Title = shareinfo.getTitle();
						SanShangUtil.Share_Content = shareinfo.getContent();
						SanShangUtil.Share_Img_Path = shareinfo.getImg_path();
						SanShangUtil.Share_DownUrl = shareinfo.getDown_url();
					}
				}
				break;
			default:
				break;
			}
		}

	};

	// Counts list entries whose getAccessed() is 0; accessed values [0, 1, 0] give 2. msglist must
	// be non-null, because the for-each loop dereferences it, and the message-5 branch checks this
	// before calling.
	public int get_Message_count() {
		int count = 0;
		for (Message_Center obj : SanShangUtil.msglist) {
			if (obj.getAccessed() == 0) {
				count++;
			}
		}
		return count;

	}

	// Sends the current company and user ids; the reply comes back to handler as what 9.
	public void get_unread_messageCount() {
		heima_message_user_totalnumRequest message_user_total = new heima_message_user_totalnumRequest(
				SanShangUtil.companyid, SanShangUtil.userid);
		apiPostUtil.doPostParse(message_user_total, handler,
				9, handler);
	}

	// initViews must run after setContentView because it looks up views. The three requests are
	// sent last because their replies touch views that initViews assigns, and apiPostUtil and pd
	// must already exist.
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_homepage);
		homepageActivity = this;

		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		apiPostUtil = new HttpApiPostUtil(this);
		m_mainHandler = new Handler();
		pd = new ProgressDialog(HomepageActivity.this);
		sp = getSharedPreferences("config", MODE_PRIVATE);
		ShareSDK.initSDK(this);
		showMy = getIntent().getBooleanExtra("showMy", false);
		initViews();
		initEvents();

		checkVersion();
		get_unread_messageCount();
		GetShareInfo();

	}

	// Sends the installed versionCode so the server can set is_download in the CHECK_VERSION
	// reply.
	private void checkVersion() {
		checkVersionRequest = new CheckVersionRequest(getVersionCode());
		apiPostUtil.doPostParse(checkVersionRequest, handler,
				HomepageActivity.CHECK_VERSION, handler);
	}

	// Returns -1 when the package lookup throws NameNotFoundException.
	private int getVersionCode() {
		PackageManager packageManager = getPackageManager();
		PackageInfo packageInfo;
		int versionCode = -1;
		try {
			packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
			versionCode = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	// Each call starts a new thread that GETs SanShangUtil.download_Url and writes the body to
	// SanShang_Wisdom.apk in the external storage root, replacing any earlier copy.
	protected void download() {
		new Thread() {
			@Override
			public void run() {
				HttpClient client = new DefaultHttpClient();

				HttpGet get = new HttpGet(SanShangUtil.download_Url);
				try {
					HttpResponse response = client.execute(get);
					HttpEntity entity = response.getEntity();
					// HttpEntity reports a negative length when the size is unknown; the length >
					// 0 check then skips progress updates and leaves the bar where it is.
					long length = entity.getContentLength();
					HomepageActivity.this.pd.setMax(100);
					InputStream is = entity.getContent();
					FileOutputStream fileOutputStream = null;
					try {
					if (is != null) {

						File file = new File(
								Environment.getExternalStorageDirectory(),
								"SanShang_Wisdom.apk");

						fileOutputStream = new FileOutputStream(file);

						byte[] buf = new byte[1024];
						int ch = -1;
						int count = 0;
						// Progress is count * 100 / length, computed in long through 100L so it
						// cannot overflow int once count passes about 21 MB; for example, 500,000
						// of 2,000,000 bytes gives 25.
						while ((ch = is.read(buf)) != -1) {
							fileOutputStream.write(buf, 0, ch);
							count += ch;
							if (length > 0) {
								HomepageActivity.this.pd
										.setProgress((int) (count * 100L / length));
							}

						}
					}
					if (fileOutputStream != null) {
						fileOutputStream.flush();
					}
					} finally {
						// The nested finally blocks close the input stream even if closing the
						// output stream throws.
						try {
							if (fileOutputStream != null) {
								fileOutputStream.close();
							}
						} finally {
							if (is != null) {
								is.close();
							}
						}
					}

					// down() runs only after both streams are closed, so the file that is checked
					// and installed is complete. Either exception routes to downloadFailed
					// instead.
					down();
				} catch (ClientProtocolException e) {
					e.printStackTrace();
					downloadFailed();
				} catch (IOException e) {
					e.printStackTrace();
					downloadFailed();
				}

			}
		}.start();
	}

	// Posts to m_mainHandler so that cancelling pd and starting the installer happen on the UI
	// thread rather than on the download thread.
	private void down() {
		m_mainHandler.post(new Runnable() {
			@Override
			public void run() {
				HomepageActivity.this.pd.cancel();
				update();
			}
		});
	}

	private void downloadFailed() {
		m_mainHandler.post(new Runnable() {
			@Override
			public void run() {
				HomepageActivity.this.pd.dismiss();
				Toast.makeText(HomepageActivity.this, "下载失败，请稍后重试！", Toast.LENGTH_SHORT)
						.show();
			}
		});
	}

	// The downloaded file is deleted and the install is refused unless isSignedAsThisApp accepts
	// it; otherwise the system package installer is opened on the file.
	private void update() {
		File apk = new File(Environment.getExternalStorageDirectory(),
				"SanShang_Wisdom.apk");
		if (!isSignedAsThisApp(apk)) {
			apk.delete();
			Toast.makeText(HomepageActivity.this, "安装包校验失败，请重新下载！", Toast.LENGTH_SHORT)
					.show();
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setDataAndType(Uri.fromFile(apk),
				"application/vnd.android.package-archive");
		// Request code 0; onActivityResult only calls super, so the installer result is not used.
		startActivityForResult(intent, 0);
	}

	// Rejects the archive if it cannot be parsed, carries no signatures, or declares a different
	// package name. It then compares the signatures with those of the installed app using
	// Arrays.equals, which needs the same count and order.
	private boolean isSignedAsThisApp(File apk) {
		try {
			PackageManager pm = getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(),
					PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null
					|| archive.signatures.length == 0
					|| !getPackageName().equals(archive.packageName)) {
				return false;
			}
			Signature[] own = pm.getPackageInfo(getPackageName(),
					PackageManager.GET_SIGNATURES).signatures;
			return own != null && Arrays.equals(own, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return false;
		}
	}

	// The click listeners are created first because the tab and header views are wired to them
	// below. All four fragments are added in one transaction that shows only the starting tab.
	private void initViews() {
		myclick = new MyOnClick();
		myImgClick = new MyImgClick();
		fManager = this.getSupportFragmentManager();
		fragmentTransaction = fManager.beginTransaction();
		homefrag = new HomeFrag();
		contactfrag = new CustomerFrag();
		financefrag = new FinanceFrag();
		mefrag = new MeFrag();
		left_Rlayout = (LinearLayout) findViewById(R.id.left_Rlayout);
		home_layout = (RelativeLayout) findViewById(R.id.home_layout);
		contact_layout = (RelativeLayout) findViewById(R.id.contact_layout);
		finance_layout = (RelativeLayout) findViewById(R.id.finance_layout);
		me_layout = (RelativeLayout) findViewById(R.id.me_layout);

		home_img = (ImageView) findViewById(R.id.home_img);
		contact_img = (ImageView) findViewById(R.id.contact_img);
		finance_img = (ImageView) findViewById(R.id.finance_img);
		image_right_add = (ImageView) findViewById(R.id.image_right_add);
		me_img = (ImageView) findViewById(R.id.me_img);
		img_home_menu = (ImageView) findViewById(R.id.img_home_menu);
		rl_home_message = (RelativeLayout) findViewById(R.id.rl_home_message);
		tv_home_title = (TextView) findViewById(R.id.tv_home_title);
		tv_companyName = (TextView) findViewById(R.id.tv_companyName);
		tv_msg_number = (TextView) findViewById(R.id.tv_msg_number);
		tv_companyName.setText(SanShangUtil.companyName);
		home_tv = (TextView) findViewById(R.id.home_tv);
		contact_tv = (TextView) findViewById(R.id.contact_tv);
		finance_tv = (TextView) findViewById(R.id.finance_tv);
		me_tv = (TextView) findViewById(R.id.me_tv);
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		ViewGroup.LayoutParams lp = left_Rlayout.getLayoutParams();
		// Integer division happens before the multiplication, so a width of 1082 gives 1082 / 4 =
		// 270, times 3 = 810 pixels.
		lp.width = screenWidth / 4 * 3;
		left_Rlayout.setLayoutParams(lp);
		btn_right_add = (Button) findViewById(R.id.btn_right_add);
		home_layout.setOnClickListener(myclick);
		contact_layout.setOnClickListener(myclick);
		finance_layout.setOnClickListener(myclick);
		me_layout.setOnClickListener(myclick);

		fragments = new Fragment[] { homefrag, contactfrag, financefrag, mefrag };
		imagebuttons = new ImageView[] { home_img, contact_img, finance_img,
				me_img };
		textviews = new TextView[] { home_tv, contact_tv, finance_tv, me_tv };
		// All tabs are grayed first, and then the starting tab alone is tinted blue below.
		clearChioce();

		fragmentTransaction.add(R.id.content, homefrag);
		fragmentTransaction.add(R.id.content, contactfrag);
		fragmentTransaction.add(R.id.content, financefrag);
		// For the "me" start, index and currentTabIndex are both set to 3, so the next tab click
		// hides mefrag. The header controls are hidden to match the "me" tab state set in
		// MyOnClick.
		if (showMy) {
			MeFrag.meFrag.getdata();
			index = 3;
			currentTabIndex = 3;
			tv_home_title.setText("我的");
			img_home_menu.setVisibility(View.GONE);
			tv_home_title.setVisibility(View.GONE);
			btn_right_add.setVisibility(View.GONE);
			rl_home_message.setVisibility(View.GONE);
			image_right_add.setVisibility(View.GONE);
			imagebuttons[3].setColorFilter(getResources()
					.getColor(R.color.blue));
			textviews[3].setTextColor(getResources().getColor(R.color.blue));
			fragmentTransaction.add(R.id.content, mefrag).hide(contactfrag)
					.hide(financefrag).show(mefrag).hide(homefrag).commit();
		} else {
			imagebuttons[0].setColorFilter(getResources()
					.getColor(R.color.blue));
			textviews[0].setTextColor(getResources().getColor(R.color.blue));
			fragmentTransaction.add(R.id.content, mefrag).hide(contactfrag)
					.hide(financefrag).hide(mefrag).show(homefrag).commit();
		}
		img_home_menu.setOnClickListener(myImgClick);
		image_right_add.setOnClickListener(myImgClick);
		btn_right_add.setOnClickListener(myImgClick);
		rl_home_message.setOnClickListener(myImgClick);

	}

	// Re-reads SanShangUtil.companyName into the drawer header.
	public void refresh_ui() {
		tv_companyName.setText(SanShangUtil.companyName);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	// Checks permission code 7010 for the current user. The loading dialog stays up until the
	// QUERY_PERMISSION reply stops it.
	protected void isHave_ContactPermission() {
		showProgressDialog();
		sys_User_PermissionRequest = new Sys_User_PermissionRequest(
				SanShangUtil.userid, 7010);
		apiPostUtil.doPostParse(sys_User_PermissionRequest, handler,
				HomepageActivity.QUERY_PERMISSION, handler);

	}

	// Company info counts as unfinished while companyName equals the placeholder text; companyName
	// must be non-null, because equals is called on it.
	protected Boolean isFinishCompanyInfo() {
		if (SanShangUtil.companyName.equals("未完善")) {
			return false;
		}
		return true;

	}

	// A custom-layout dialog: cancel only dismisses it, and OK opens RegCompanyActivity before
	// dismissing.
	protected void showFinishDialog() {
		builder = new AlertDialog.Builder(this);
		final AlertDialog dialog_re = builder.create();
		View view_dialog = View.inflate(this, R.layout.dialog_finish_companyinfo,
				null);
		view_dialog.findViewById(R.id.bt_cancel).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog_re.dismiss();

					}
				});
		view_dialog.findViewById(R.id.bt_ok).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(HomepageActivity.this,
								RegCompanyActivity.class);
						startActivity(intent);
						dialog_re.dismiss();
					}
				});
		dialog_re.setView(view_dialog, 0, 0, 0, 0);
		dialog_re.show();
	}

	@Override
	public void onBackPressed() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("退出应用");
		builder.setMessage("您确定要退出三商助手吗？");
		builder.setNegativeButton("取消", null);
		// Confirming clears the "Mysenddata" preferences, the session key, the company id, the
		// message list and the saved password, then finishes. Unlike safeExit, it sends no
		// push-removal request.
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				senddatasp = getSharedPreferences("Mysenddata", 0);
				senddatasp.edit().clear().commit();
				SanShangUtil.sessionKey = "";
				SanShangUtil.companyid = 0;
				SanShangUtil.msglist = null;
				sp.edit().putString("pwd", "").commit();
				finish();
			}
		});
		Dialog dialog = builder.create();
		dialog.show();
	}

	// Resets every tab icon and label to Gray; callers then tint the selected tab.
	public void clearChioce() {
		home_img.setColorFilter(Gray);
		contact_img.setColorFilter(Gray);
		finance_img.setColorFilter(Gray);
		me_img.setColorFilter(Gray);
		home_tv.setTextColor(Gray);
		contact_tv.setTextColor(Gray);
		finance_tv.setTextColor(Gray);
		me_tv.setTextColor(Gray);
	}

	// Tab chosen by the latest click, or set during initViews; MyOnClick compares it with
	// currentTabIndex.
	public int index;
	public MyOnClick myclick;
	public MyImgClick myImgClick;

	// Handles header controls. The menu icon opens and unlocks the left drawer. Both add buttons
	// first require finished company info and then run the permission check that leads to
	// AddContactActivity.
	class MyImgClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.img_home_menu:
				mDrawerLayout.openDrawer(Gravity.LEFT);
				mDrawerLayout.setDrawerLockMode(
						DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.LEFT);
				break;
			case R.id.image_right_add:
			case R.id.btn_right_add:
				if (!isFinishCompanyInfo()) {
					showFinishDialog();
				} else {
					isHave_ContactPermission();
				}

				break;
			case R.id.rl_home_message:
				startActivity(new Intent(HomepageActivity.this,
						MessageActivity.class));
				break;
			default:
				break;
			}
		}

	}

	// Handles tab-bar clicks: sets index and the header controls for that tab, triggers any data
	// loading, then swaps the visible fragment and moves the blue highlight.
	public class MyOnClick implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			clearChioce();
			switch (view.getId()) {
			case R.id.home_layout:
				index = 0;
				img_home_menu.setVisibility(View.VISIBLE);
				tv_home_title.setVisibility(View.VISIBLE);
				rl_home_message.setVisibility(View.VISIBLE);
				tv_home_title.setText("三商助手");
				btn_right_add.setVisibility(View.GONE);
				image_right_add.setVisibility(View.GONE);
				break;
			case R.id.contact_layout:
				index = 1;
				img_home_menu.setVisibility(View.VISIBLE);
				tv_home_title.setVisibility(View.VISIBLE);
				image_right_add.setVisibility(View.VISIBLE);
				rl_home_message.setVisibility(View.GONE);
				tv_home_title.setText("联系人");
				btn_right_add.setVisibility(View.GONE);
				// The customer tab loads its data on the first visit only, guarded by the
				// fragment's is_load flag.
				if (!CustomerFrag.customerFrag.is_load) {
					CustomerFrag.customerFrag.load_Data();
					CustomerFrag.customerFrag.is_load = true;
				}

				break;
			case R.id.finance_layout:
				index = 2;
				img_home_menu.setVisibility(View.VISIBLE);
				tv_home_title.setVisibility(View.VISIBLE);
				image_right_add.setVisibility(View.GONE);
				rl_home_message.setVisibility(View.GONE);
				btn_right_add.setVisibility(View.GONE);
				tv_home_title.setText("账务");
				break;
			case R.id.me_layout:
				index = 3;
				img_home_menu.setVisibility(View.GONE);
				tv_home_title.setVisibility(View.GONE);
				image_right_add.setVisibility(View.GONE);
				rl_home_message.setVisibility(View.GONE);
				btn_right_add.setVisibility(View.GONE);
				tv_home_title.setText("我的");
				img_home_menu.setVisibility(View.GONE);
				tv_home_title.setVisibility(View.GONE);
				// The "me" tab refetches its data on every visit.
				MeFrag.meFrag.getdata();
				MeFrag.meFrag.is_load = true;
				break;
			default:
				break;
			}
			// A transaction is built only when the tab changes, so clicking the current tab only
			// recolors it. The isAdded check guards the add, since initViews normally adds all
			// four fragments.
			if (currentTabIndex != index) {
				FragmentTransaction trx = getSupportFragmentManager()
						.beginTransaction();
				trx.hide(fragments[currentTabIndex]);
				if (!fragments[index].isAdded()) {
					trx.add(R.id.content, fragments[index]);
				}
				trx.show(fragments[index]).commit();
			}
			// Only the selected state is cleared here; colors were already reset by clearChioce at
			// the start of onClick.
			imagebuttons[currentTabIndex].setSelected(false);

			imagebuttons[index].setColorFilter(getResources().getColor(
					R.color.blue));
			textviews[index].setTextColor(getResources().getColor(R.color.blue));
			currentTabIndex = index;
		}
	}

	@SuppressLint("NewApi")
	private void initEvents() {
		mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
			@Override
			public void onDrawerStateChanged(int arg0) {

			}

			@Override
			public void onDrawerSlide(View arg0, float arg1) {
				View mContent = mDrawerLayout.getChildAt(0);
				View mMenu = arg0;
				// arg1 is the slide offset from 0 (closed) to 1 (open). leftScale works out to 1
				// for every offset, so the menu keeps its size, while the content shifts right by
				// menu width times offset; an 810-pixel menu at 0.5 moves it 405 pixels.
				float scale = 1 - arg1;
				float leftScale = (float) (1 - 0.0 * scale);
				ViewHelper.setScaleX(mMenu, leftScale);
				ViewHelper.setTranslationX(mContent,
						mMenu.getMeasuredWidth() * (1 - scale));
				ViewHelper.setPivotX(mContent, 0);
			}

			@Override
			public void onDrawerOpened(View arg0) {

			}

			@Override
			public void onDrawerClosed(View arg0) {
				// Each time the drawer closes, the right-gravity drawer is locked closed.
				mDrawerLayout.setDrawerLockMode(
						DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);

			}
		});

	}

	// Loading dialog, created lazily by showProgressDialog and set to null by stopProgressDialog,
	// so the next show builds a fresh one.
	private Dialog progressDialog = null;

	private void showProgressDialog() {
		if (progressDialog == null)
			progressDialog = HomepageActivity.this.createLoadingDialog(
					HomepageActivity.this, "正在加载...");
		progressDialog.show();
	}

	private void stopProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	// Inflates loading_dialog, sets the tip text, and places the dialog_view layout inside a
	// Dialog styled with loading_dialog at wrap-content size.
	private Dialog createLoadingDialog(Context context, String msg) {

		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.loading_dialog, null);
		LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);
		TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);
		tipTextView.setText(msg);
		Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);
		loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		return loadingDialog;
	}

	public void newsinfo(View v) {

		startActivity(new Intent(this, MessageActivity.class));
	}

	public void helpinfo(View v) {

		startActivity(new Intent(this, HelpActivity.class));
	}

	public void xieyi(View v) {
		Intent intent = new Intent(this, HelpActivity.class);
		intent.putExtra("xieyi", "xieyi");
		startActivity(intent);
	}

	// Opens an SMS composer with no recipient. The body joins SanShangUtil.username with
	// Share_DownUrl, which depends on the share-info reply having arrived.
	public void messageInvite(View v) {
		Uri smsToUri = Uri.parse("smsto:");
		Intent intent = new Intent(android.content.Intent.ACTION_SENDTO,
				smsToUri);
		intent.putExtra("sms_body",
				"【" + SanShangUtil.username + "】" + "邀请您使用三商助手移动互联网对账软件,"
						+ SanShangUtil.Share_DownUrl);
		startActivity(intent);
	}

	// Sends the request with no parameters; the reply comes back to handler as what 10.
	public void GetShareInfo() {
		Heima_get_app_share_infoReuqest sharerequest = new Heima_get_app_share_infoReuqest();
		apiPostUtil.doPostParse(sharerequest, handler,
				10, handler);
	}

	public void appInfo(View v) {
		showOnekeyshare();
	}

	@SuppressWarnings("deprecation")
	private void showShare() {
		// Shows the share interface with fixed content and with SSO disabled during authorization.
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();

		oks.setTitle("标题");
		oks.setTitleUrl("http://sharesdk.cn");
		oks.setText("我是分享文本");
		oks.setImageUrl("http://f1.sharesdk.cn/imgs/2014/02/26/owWpLZo_638x960.jpg");
		oks.setUrl("http://sharesdk.cn");
		oks.setComment("我是测试评论文本");
		oks.setSite("ShareSDK");
		oks.setSiteUrl("http://sharesdk.cn");

		// 启动分享GUI
		oks.show(this);
	}

	// Fills every share field from the SanShangUtil values stored by the message-10 branch. The
	// callback replaces the text only when the chosen platform is named "Twitter".
	public void showOnekeyshare() {
		OnekeyShare oks = new OnekeyShare();
		oks.setAddress("12345678901");
		oks.setTitle(SanShangUtil.Share_Title);
		oks.setTitleUrl(SanShangUtil.Share_DownUrl);
		oks.setText(SanShangUtil.Share_Content);
		oks.setImageUrl(SanShangUtil.Share_Img_Path);
		oks.setUrl(SanShangUtil.Share_DownUrl);
		oks.setComment(SanShangUtil.Share_Content);
		oks.setSite(SanShangUtil.Share_Title);
		oks.setSiteUrl(SanShangUtil.Share_DownUrl);

		oks.setSilent(false);
		oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {

			@Override
			public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
				if ("Twitter".equals(platform.getName())) {
					paramsToShare.setText("jich");
				}
			}
		});
		// 启动分享GUI
		oks.show(this);
	}

	// aboutinfo, contactInfo and feedback each reinstall the drawer listener and then open their
	// own activity.
	public void aboutinfo(View v) {
		initEvents();
		startActivity(new Intent(this, AboutActivity.class));
	}

	public void contactInfo(View v) {
		initEvents();
		startActivity(new Intent(this, ContactWeActivity.class));
	}

	public void feedback(View v) {
		initEvents();
		startActivity(new Intent(this, FeedBackActivity.class));
	}

	public void safeExit(View v) {
		// The removal request must be built before companyid is zeroed below, because it reads the
		// current ids. Its reply, what 8, finishes this activity.
		remove_user_push_info();
		SanShangUtil.sessionKey = "";
		SanShangUtil.companyid = 0;
		SanShangUtil.msglist = null;
		startActivity(new Intent(this, LoginActivity.class));
		sp.edit().putString("pwd", "").commit();
	}

	// Sends the company id, user id and push registration id as they stand at call time; the reply
	// arrives as what 8.
	public void remove_user_push_info() {
		Heima_message_user_Ms_DeleteRequest user_ms_remove = new Heima_message_user_Ms_DeleteRequest(
				SanShangUtil.companyid, SanShangUtil.userid,
				SanShangUtil.push_registid);
		apiPostUtil.doPostParse(user_ms_remove, handler,
				8, handler);
	}

}
